/*
 * Modal dialog for choosing a spinner entry and a beginning or end edge, recording in changed
 * which button closed it. Every setter stores its value and writes to the views only while
 * showing. This is because binding is assigned in onCreate, which Dialog runs on first show.
 * show() then copies all stored values into the views, so values can be set before or during
 * display.
 */
package app.picker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import androidx.core.content.ContextCompat
import app.binding.SettingsBinding
import app.callbacks.ItemSelectListener
import app.data.game.ChooserMode
import com.dalsalor.drawtheflag.R

/**
 * Dialog with a spinner of entries, a beginning/end choice and two buttons.
 */
class PositionDialog(context: Context) : Dialog(context) {

    lateinit var binding: SettingsBinding
        private set

    var items: List<String> = emptyList()
    /**
     * Out-of-range values stay in the field, but the spinner falls back to entry 0. For example,
     * position 5 with three items shows the first item.
     */
    var position: Int = 0
        set(value) {
            field = value
            if (isShowing) {
                if (value >= 0 && value < items.size) {
                    (binding.regionSpinner as Spinner).setSelection(field)
                } else {
                    (binding.regionSpinner as Spinner).setSelection(0)
                }
            }
        }
    /**
     * True only when the secondary button closed the dialog; show() resets it.
     */
    var changed: Boolean = false

    private var heading: String = ""
    private var message: String = ""
    private var note: String = ""
    private var footer: String = ""

    private var chooserMode: ChooserMode = ChooserMode.GAME

    fun setHeading(value: String) {
        heading = value
        if (isShowing) binding.statusText.text = value
    }

    fun setMessage(value: String) {
        message = value
        if (isShowing) binding.subtitleText.text = value
    }

    fun setNote(value: String) {
        note = value
        if (isShowing) binding.titleText.text = value
    }

    fun setFooter(value: String) {
        footer = value
        if (isShowing) binding.hintText.text = value
    }

    var alignment: Edge = Edge.BEGINNING
        set(anchor) {
            field = anchor
            if (isShowing) {
                // Only an unchecked radio gets checked, so a click on the already checked button
                // changes nothing.
                if (alignment == Edge.BEGINNING && !(binding.radioFirst as RadioButton).isChecked) {
                    (binding.radioFirst as RadioButton).isChecked = true
                    return
                }
                if (alignment == Edge.END && !(binding.radioSecond as RadioButton).isChecked) {
                    (binding.radioSecond as RadioButton).isChecked = true
                    return
                }
            }
        }

    fun setChooserMode(value: ChooserMode) {
        chooserMode = value
        if (isShowing) {
            // SYMBOL mode uses one icon and every other mode uses another; the same drawable goes
            // to both image views.
            val iconRes = if (chooserMode == ChooserMode.SYMBOL) {
                R.drawable.loop_channel
            } else {
                R.drawable.loop_closed
            }

            binding.logoView.setImageDrawable(ContextCompat.getDrawable(context, iconRes))

            (binding.iconView as ImageView).setImageDrawable(ContextCompat.getDrawable(context, iconRes))
        }
    }

    fun refreshSpinner() {
        // Rebuilds the adapter from items on each call, so changes to items appear only after this
        // runs.
        val spinnerAdapter = ArrayAdapter(context, R.layout.item_spinner, items).also {
            it.setDropDownViewResource(R.layout.item_spinner_drop)
        }
        (binding.regionSpinner as Spinner).adapter = spinnerAdapter
        if (position >= 0 && position < items.size) {
            (binding.regionSpinner as Spinner).setSelection(position)
        } else {
            (binding.regionSpinner as Spinner).setSelection(0)
        }
        // An empty list disables the secondary button and dims it to one third opacity.
        binding.secondaryButton.isEnabled = items.isNotEmpty()
        binding.secondaryButton.alpha = if (items.isNotEmpty()) 1f else 0.333f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Inflated without a parent; the layout root must be a LinearLayout or the cast throws.
        val root = LayoutInflater.from(context).inflate(
            R.layout.income_settings, null, false
        ) as LinearLayout

        // A missing child view fails with the resource name of its id.
        fun <T : View> requireView(id: Int): T =
            root.findViewById<T>(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(root.resources.getResourceName(id))
                )

        // binding must exist before any setter or show() touches the views.
        binding = SettingsBinding(
            root,
            requireView(R.id.article_more_button),
            requireView(R.id.btn_save_default),
            requireView(R.id.status_chip_icon),
            requireView(R.id.open_cart_icon),
            requireView(R.id.theme_generator_btn),
            requireView(R.id.theme_contrast_btn),
            requireView(R.id.region_spinner),
            requireView(R.id.quality_row_title),
            requireView(R.id.quality_row_subtitle),
            requireView(R.id.create_theme_title),
            requireView(R.id.status_chip_text)
        )
        setContentView(root)

        (binding.regionSpinner as Spinner).onItemSelectedListener = ItemSelectListener(this, 6)

        // Radio clicks go through the alignment setter so the field and the checked state stay in
        // step.
        binding.radioFirst.setOnClickListener {
            alignment = Edge.BEGINNING
        }
        binding.radioSecond.setOnClickListener {
            alignment = Edge.END
        }

        // The secondary button sets changed to true and the primary button clears it; both
        // dismiss.
        binding.secondaryButton.setOnClickListener {
            changed = true
            dismiss()
        }
        binding.primaryButton.setOnClickListener {
            changed = false
            dismiss()
        }
    }

    override fun show() {
        // super.show() comes first because on first display it triggers onCreate, which creates
        // the binding used below.
        super.show()
        binding.statusText.text = heading
        binding.subtitleText.text = message
        binding.titleText.text = note
        binding.hintText.text = footer
        refreshSpinner()
        if (alignment == Edge.BEGINNING) {
            (binding.radioFirst as RadioButton).isChecked = true
        } else {
            (binding.radioSecond as RadioButton).isChecked = true
        }
        // Reapplies the stored mode now that the views exist, since earlier setChooserMode calls
        // skipped them.
        setChooserMode(chooserMode)
        // Reset last so each display starts with changed false until the secondary button is
        // pressed.
        changed = false
    }
}
