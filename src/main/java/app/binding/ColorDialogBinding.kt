/*
 * Binds an already-inflated color dialog view by looking up its twenty-three children through the
 * need extension. need throws a NullPointerException naming the missing id's resource name instead
 * of returning null, so every field is non-null once bind returns. Only the preview and the three
 * RGB inputs are @JvmField; Java reads the others through generated getters.
 */
package app.binding

import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.ColorView
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar

/** The views of the color picker dialog (layout color_dialog). */
class ColorDialogBinding(
    val root: View,
    val scrollView: NestedScrollView,
    val sourceSpinner: Spinner,
    val colorList: RecyclerView,
    val customLayout: View,
    val colorPicker: ColorPickerView,
    val brightnessBar: BrightnessSlideBar,
    @JvmField val colorPreview: ColorView,
    @JvmField val redInput: EditText,
    @JvmField val greenInput: EditText,
    @JvmField val blueInput: EditText,
    val colorizeLayout: View,
    val colorizeRadio: CompoundButton,
    val replaceRadio: CompoundButton,
    val presetGrid: View,
    val customGrid: View,
    val statusLayout: View,
    val statusText: TextView,
    val hintLayout: View,
    val iconView: ImageView,
    val titleText: TextView,
    val footerText: TextView,
    val positiveButton: Button,
    val negativeButton: Button
) {
    companion object {
        /**
         * bind takes a view the caller has already inflated; it neither inflates nor attaches
         * anything, and it keeps root as given. Arguments are positional, so their order must
         * match the constructor: redInput, greenInput and blueInput share the type EditText, and
         * swapping two of them would compile but bind the wrong box.
         */
        @JvmStatic
        fun bind(root: View): ColorDialogBinding = ColorDialogBinding(
            root, root.need(R.id.scrollView), root.need(R.id.sourceSpinner), root.need(R.id.colorList),
            root.need(R.id.customLayout), root.need(R.id.colorPicker), root.need(R.id.brightnessBar),
            root.need(R.id.colorPreview), root.need(R.id.redInput), root.need(R.id.greenInput),
            root.need(R.id.blueInput), root.need(R.id.colorizeLayout), root.need(R.id.colorizeRadio),
            root.need(R.id.replaceRadio), root.need(R.id.presetGrid), root.need(R.id.customGrid),
            root.need(R.id.statusLayout), root.need(R.id.statusText), root.need(R.id.hintLayout),
            root.need(R.id.iconView), root.need(R.id.titleText), root.need(R.id.footerText),
            root.need(R.id.positiveButton), root.need(R.id.negativeButton)
        )
    }
}

/** The view with the given id under this one, or the NullPointerException of a generated binding. */
internal fun <T : View> View.need(id: Int): T =
    findViewById(id) ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
