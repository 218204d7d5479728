/*
 * Completes a ColorSubselector once one of its view stubs inflates, with kind choosing the layout:
 * 0 builds the game-list binding, and any other value builds the color-picker binding. Each branch
 * runs only while its binding on the subselector is still null, so a second inflate changes
 * nothing. Required children are found by id, packed into a binding and stored on the subselector
 * before listeners are attached through that stored binding. Each branch ends by calling
 * setEnabled with the subselector's own current value; the picker branch then also calls
 * refreshUi.
 */
package app.ralmenix.controls

import android.view.View
import android.view.ViewStub
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import app.binding.ColorPickerBinding
import app.flag.position.InputWatcher
import app.picker.DisallowInterceptTouchListener
import app.picker.KeyCallbackWrapper
import app.picker.ParentTouchListener
import app.ui.util.ViewHelpers
import app.views.GameListBinding
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector
import com.dalsalor.drawtheflag.widget.view.ColorView
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar

/** Inflates the Color subselector layout **/
class SubselectorInflater(val subselector: ColorSubselector, val kind: Int) :
    ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub, inflated: View) {
        when (kind) {
            0 -> {
                if (subselector.gameListBinding == null) {
                    // the inflated root must be a LinearLayout
                    inflated as LinearLayout
                    // Every lookup throws a NullPointerException naming the resource if the view
                    // is absent, so a broken layout fails here at inflation.
                    val layout1 = requireChild<LinearLayout>(inflated, 2131362516)
                    val layout2 = requireChild<LinearLayout>(inflated, 2131362517)
                    val layout3 = requireChild<LinearLayout>(inflated, 2131362525)
                    val layout4 = requireChild<LinearLayout>(inflated, 2131362526)
                    val radio1 = requireChild<RadioButton>(inflated, 2131362766)
                    val radio2 = requireChild<RadioButton>(inflated, 2131362768)
                    val label1 = requireChild<TextView>(inflated, 2131363035)
                    val label2 = requireChild<TextView>(inflated, 2131363045)
                    // The binding is assigned before the run block below, which reads its views
                    // back from this property.
                    subselector.gameListBinding = GameListBinding(
                        layout1, layout2, layout3, layout4, radio1, radio2, label1, label2
                    )
                    // Codes 0 to 3 tell the four click targets apart; the first radio is wired
                    // through the local, the others through the binding.
                    radio1.setOnClickListener(ColorSubselectorClickListener(subselector, 0))
                    subselector.gameListBinding?.run {
                        (replaceRadio as RadioButton).setOnClickListener(ColorSubselectorClickListener(subselector, 1))
                        (colorizeContainer as LinearLayout).setOnClickListener(ColorSubselectorClickListener(subselector, 2))
                        (replaceContainer as LinearLayout).setOnClickListener(ColorSubselectorClickListener(subselector, 3))
                    }
                    // Calls setEnabled with the subselector's current value once the new views
                    // exist.
                    subselector.setEnabled(subselector.isEnabled)
                }
            }

            else -> {
                if (subselector.pickerBinding == null) {
                    // All lookups run before the root cast below, so a missing view is reported
                    // before a wrong root type would be.
                    val slideBar = requireChild<BrightnessSlideBar>(inflated, 2131361907)
                    val colorPreview = requireChild<ColorView>(inflated, 2131361996)
                    val picker = requireChild<ColorPickerView>(inflated, 2131362059)
                    val input1 = requireChild<EditText>(inflated, 2131362119)
                    val input2 = requireChild<EditText>(inflated, 2131362126)
                    val input3 = requireChild<EditText>(inflated, 2131362129)
                    requireChild<GridLayout>(inflated, 2131362267)
                    val label1 = requireChild<TextView>(inflated, 2131363008)
                    val label2 = requireChild<TextView>(inflated, 2131363056)
                    val label3 = requireChild<TextView>(inflated, 2131363104)
                    // the inflated root must be a ConstraintLayout
                    inflated as ConstraintLayout
                    subselector.pickerBinding = ColorPickerBinding(
                        slideBar, colorPreview, picker, input1, input2, input3, label1, label2, label3
                    )
                    // Links the brightness bar to the color picker before any listener or initial
                    // color is set.
                    picker.attachBrightnessSlider(slideBar)
                    (subselector.binding.root as LinearLayout)
                        .setOnTouchListener(ParentTouchListener(subselector, 1))
                    // Touch listeners with distinct codes go on the root, picker and bar; the
                    // initial color comes from the subselector's selected color; the picker and
                    // bar get layout listeners with codes 0 and 1.
                    subselector.pickerBinding?.run {
                        (colorPicker as ColorPickerView).setOnTouchListener(DisallowInterceptTouchListener(2))
                        (brightnessBar as BrightnessSlideBar).setOnTouchListener(DisallowInterceptTouchListener(3))
                        (colorPicker as ColorPickerView).setColorListener(KeyCallbackWrapper(subselector, 1))
                        // One watcher instance is shared by the red, green and blue inputs, so an
                        // edit in any of them reaches the same watcher.
                        val text = InputWatcher(subselector, 3)
                        (redInput as EditText).addTextChangedListener(text)
                        (greenInput as EditText).addTextChangedListener(text)
                        (blueInput as EditText).addTextChangedListener(text)
                        (colorPicker as ColorPickerView).setInitialColor(subselector.selectedColor.rgb)
                        (colorPicker as ColorPickerView).addOnLayoutChangeListener(
                            ColorSubselectorLayoutListener(
                                subselector,
                                0
                            )
                        )
                        (brightnessBar as BrightnessSlideBar).addOnLayoutChangeListener(
                            ColorSubselectorLayoutListener(
                                subselector,
                                1
                            )
                        )
                    }
                    // Both calls come after the binding is stored, so they run once the new views
                    // exist.
                    subselector.setEnabled(subselector.isEnabled)
                    subselector.refreshUi()
                }
            }
        }
    }

    // Looks up a required child view and fails the same way generated view bindings do.
    private inline fun <reified T : View> requireChild(root: View, id: Int): T {
        // A view that is found but has the wrong class fails the reified cast with a
        // ClassCastException instead of the NullPointerException below.
        val child: View? = ViewHelpers.findChildViewById(root, id)
        return child as T?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
