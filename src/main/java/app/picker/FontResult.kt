/*
 * Shows a single-choice list of fonts read from a string-array resource. onCreate builds the
 * binding and a ThicknessAdapter in a vertical RecyclerView. Every show() resizes the window,
 * parses the array again into FontData items and passes them, together with the current
 * selectedFont, to the adapter. selectFont records the choice and moves the adapter's highlight
 * only while the dialog is showing; otherwise the choice takes effect at the next show.
 */
package app.picker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPickerBinding
import app.callbacks.CallbackDispatcher
import app.callbacks.LayoutChangeListener2
import androidx.viewbinding.ViewBindings
import app.log.AppLog
import app.storage.ExceptionCreator
import app.ui.adapter.ItemSpacing
import app.ui.adapter.ThicknessAdapter
import app.util.visibleRect
import font.FontData

class FontResult(context: Context) : Dialog(context) {
    /**
     * Kept outside the adapter, so a choice made while the dialog is hidden lasts until show()
     * copies it into fontAdapter.selected.
     */
    var selectedFont: FontData? = null

    lateinit var fontAdapter: ThicknessAdapter
    lateinit var binding: ItemPickerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(1)
        val view = LayoutInflater.from(context).inflate(2131558472, null, false)
        // missingId takes each view's ID just before that view is looked up, so the exception
        // names the first missing child.
        var missingId = 2131362688
        val nestedScrollView = ViewBindings.findChildViewById<android.view.View>(view, 2131362688) as NestedScrollView?
        if (nestedScrollView != null) {
            missingId = 2131362810
            val itemRecyclerView = ViewBindings.findChildViewById<android.view.View>(view, 2131362810) as RecyclerView?
            if (itemRecyclerView != null) {
                missingId = 2131363142
                if ((ViewBindings.findChildViewById<android.view.View>(view, 2131363142) as TextView?) != null) {
                    val layout = view as LinearLayout
                    binding = ItemPickerBinding(layout, nestedScrollView, itemRecyclerView)
                    setContentView(layout)

                    val size = context.resources.getDimensionPixelSize(2131165388)
                    val offset = context.resources.getDimensionPixelOffset(2131165389)
                    fontAdapter = ThicknessAdapter(ItemSpacing(-1, size, 0, 0, offset, 0), CallbackDispatcher(this))
                    binding.recyclerView.isNestedScrollingEnabled = false
                    binding.recyclerView.layoutManager = LinearLayoutManager(context)
                    binding.recyclerView.adapter = fontAdapter
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun show() {
        super.show()

        val window = this.window
        // The width is 95% of the shorter side of the window's visible rect and the height wraps
        // the content; nothing is resized when there is no window.
        val bounds = window?.visibleRect
        if (bounds != null) {
            val min = Math.min(bounds.width(), bounds.height())
            val window2 = this.window
            window2?.setLayout((min * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Each entry must be exactly "name,number": "Serif, 400" splits into two fields and trims
        // to FontData("Serif", 400). "Serif" or "a,1,2" fail the size check, and "Serif,bold"
        // throws NumberFormatException; both kinds are logged and skipped without stopping the
        // loop.
        val resources = context.resources.getStringArray(2130903040)
        val fonts = ArrayList<FontData>()
        for (fontString in resources) {
            val fields = fontString.split(",")
            if (fields.size == 2) {
                try {
                    fonts.add(FontData(fields[0].trim().toString(), fields[1].trim().toString().toInt()))
                } catch (e: NumberFormatException) {
                    AppLog.warning("FontDialog", "Error parsing font data '" + fontString + "'. Font will be ignored.", e, ExceptionCreator(6))
                }
            }
            else {
                AppLog.warning("FontDialog", "Font data '" + fontString + "' not valid. Font will be ignored.", ExceptionCreator(7))
            }
        }

        // The list is rebuilt on every show, so notifyDataSetChanged redraws all rows against the
        // new items and selection.
        fontAdapter.items = fonts
        fontAdapter.selected = selectedFont
        fontAdapter.notifyDataSetChanged()
        binding.scrollView.addOnLayoutChangeListener(LayoutChangeListener2(1, fonts, this))
    }

    fun selectFont(font: FontData?) {
        selectedFont = font
        if (isShowing) {
            // indexOf compares with equals and returns -1 when the font is absent. With items [A,
            // B, C], A selected and selectFont(C), oldIndex is 0 and newIndex is 2, while a font
            // not in the list sets the adapter's selection to null.
            val oldIndex = this.fontAdapter.items.indexOf(this.fontAdapter.selected)
            val newIndex = this.fontAdapter.items.indexOf(font)
            this.fontAdapter.selected = if (newIndex != -1) this.fontAdapter.items[newIndex] else null
            this.fontAdapter.updateSelection(oldIndex, newIndex)
        }
    }

}
