package app.picker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.AlphaBinding
import app.flag.position.InputWatcher
import app.storage.CustomSymbolDao
import app.util.ViewLookup

/**
 * Two layouts share this class. Mode 0 builds a confirmation dialog with a checkbox, and any other
 * mode builds a text-entry dialog. The mode is fixed at construction and decides which binding
 * type every member casts to.
 */
class AlertBuilder(context: Context, val mode: Int) : Dialog(context) {
    /**
     * Each text property keeps its value even while the dialog is hidden, and show() copies the
     * stored values into the views. They may therefore be set before the first show. The isShowing
     * guard keeps the setters away from binding, which is only assigned in onCreate.
     */
    var title: String = ""
        set(value) {
            when (mode) {
                0 -> {
                    field = value
                    if (isShowing) (binding as AlphaBinding).titleView.setText(value)
                }
                else -> {
                    field = value
                    if (isShowing) (binding as CustomSymbolDao).titleView.setText(value)
                }
            }
        }

    var message: String = ""
        set(value) {
            when (mode) {
                0 -> {
                    field = value
                    if (isShowing) (binding as AlphaBinding).messageView.setText(value)
                }
                else -> {
                    field = value
                    if (isShowing) {
                        val editBinding = binding as CustomSymbolDao
                        // Writing the same text again would fire the text watcher attached in
                        // onCreate for no change, so setText runs only when the text differs.
                        if ((editBinding.editText as EditText).text.toString() != value) {
                            (binding as CustomSymbolDao).editText.setText(value)
                        }
                    }
                }
            }
        }

    var hint: String = ""
        set(value) {
            when (mode) {
                0 -> {
                    field = value
                    if (isShowing) (binding as AlphaBinding).checkBox.setText(value)
                }
                else -> {
                    field = value
                    if (isShowing) (binding as CustomSymbolDao).editText.setHint(value)
                }
            }
        }

    var positiveText: String = ""
        set(value) {
            when (mode) {
                0 -> {
                    field = value
                    if (isShowing) (binding as AlphaBinding).okButton.setText(value)
                }
                else -> {
                    field = value
                    if (isShowing) (binding as CustomSymbolDao).okButton.setText(value)
                }
            }
        }

    var negativeText: String = ""
        set(value) {
            when (mode) {
                0 -> {
                    field = value
                    if (this.isShowing) {
                        (binding as AlphaBinding).cancelButton.setText(value)
                    }
                }
                else -> {
                    field = value
                    if (this.isShowing) {
                        (binding as CustomSymbolDao).cancelButton.setText(value)
                    }
                }
            }
        }

    /**
     * Holds an AlphaBinding in mode 0 and a CustomSymbolDao otherwise. Reading it before onCreate
     * has run throws.
     */
    lateinit var binding: Any

    /**
     * Cleared on every show in both modes.
     */
    var pending = false

    override fun show() {
        when (mode) {
            0 -> {
                // On the first show, super.show() runs onCreate, so it must come before any use of
                // binding.
                super.show()
                val window = this.window
                val bounds = window?.let { ViewLookup.getWindowBounds(it) }
                if (bounds != null) {
                    // Width is 95% of the shorter window side, so it stays the same in both
                    // orientations. For example, bounds of 1080 x 2400 give 1026 px, and the
                    // height wraps the content.
                    val min = Math.min(bounds.width(), bounds.height())
                    val window2 = this.window
                    window2?.setLayout((min * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                (binding as AlphaBinding).titleView.text = title
                (binding as AlphaBinding).messageView.text = message
                (binding as AlphaBinding).checkBox.text = hint
                // The positive button stays dimmed and disabled until the checkbox is ticked
                (binding as AlphaBinding).checkBox.isChecked = false
                (binding as AlphaBinding).okButton.isEnabled = false
                (binding as AlphaBinding).okButton.alpha = 0.333f
                (binding as AlphaBinding).okButton.text = positiveText
                (binding as AlphaBinding).cancelButton.text = negativeText
                pending = false
            }
            else -> {
                super.show()
                val window = this.window
                val bounds = window?.let { ViewLookup.getWindowBounds(it) }
                if (bounds != null) {
                    val min = Math.min(bounds.width(), bounds.height())
                    val window2 = this.window
                    window2?.setLayout((min * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                (binding as CustomSymbolDao).titleView.text = title
                (binding as CustomSymbolDao).editText.setText(message)
                (binding as CustomSymbolDao).editText.hint = hint
                (binding as CustomSymbolDao).okButton.isEnabled = !(binding as CustomSymbolDao).editText.text.isBlank()
                (binding as CustomSymbolDao).okButton.alpha = if (!(binding as CustomSymbolDao).editText.text.isBlank()) 1.0f else 0.333f
                (binding as CustomSymbolDao).okButton.text = positiveText
                (binding as CustomSymbolDao).cancelButton.text = negativeText
                (binding as CustomSymbolDao).editText.requestFocus()
                pending = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        when (mode) {
            0 -> {
                super.onCreate(savedInstanceState)
                requestWindowFeature(1)
                val view = LayoutInflater.from(context).inflate(2131558446, null, false)
                // missingId is moved to each ID just before its lookup, so the exception below
                // names the first view the layout lacks.
                var missingId = 2131361911
                val cancelButton = ViewLookup.findChildViewById(view, 2131361911) as Button?
                if (cancelButton != null) {
                    missingId = 2131361950
                    val okButton = ViewLookup.findChildViewById(view, 2131361950) as Button?
                    if (okButton != null) {
                        missingId = 2131361976
                        val checkBox = ViewLookup.findChildViewById(view, 2131361976) as CheckBox?
                        if (checkBox != null) {
                            missingId = 2131363075
                            val messageView = ViewLookup.findChildViewById(view, 2131363075) as TextView?
                            if (messageView != null) {
                                missingId = 2131363142
                                val titleView = ViewLookup.findChildViewById(view, 2131363142) as TextView?
                                if (titleView != null) {
                                    // The layout root must be a LinearLayout, or this cast throws.
                                    val layout = view as LinearLayout
                                    binding = AlphaBinding(layout, cancelButton, okButton, checkBox, messageView, titleView)
                                    setContentView(layout)
                                    (binding as AlphaBinding).checkBox.setOnCheckedChangeListener { _, isChecked ->
                                        (binding as AlphaBinding).okButton.isEnabled = isChecked
                                        (binding as AlphaBinding).okButton.alpha = if (isChecked) 1.0f else 0.333f
                                    }
                                    (binding as AlphaBinding).okButton.setOnClickListener { `checkOrDismiss`() }
                                    (binding as AlphaBinding).cancelButton.setOnClickListener { dismiss() }
                                    return
                                }
                            }
                        }
                    }
                }
                // Reached only when one of the lookups above returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                super.onCreate(savedInstanceState)
                // Same lookup chain as mode 0, with the edit text taking the place of the checkbox
                // and message views.
                requestWindowFeature(1)
                val view = LayoutInflater.from(context).inflate(2131558492, null, false)
                var missingId = 2131361911
                val cancelButton = ViewLookup.findChildViewById(view, 2131361911) as Button?
                if (cancelButton != null) {
                    missingId = 2131361950
                    val okButton = ViewLookup.findChildViewById(view, 2131361950) as Button?
                    if (okButton != null) {
                        missingId = 2131362128
                        val editText = ViewLookup.findChildViewById(view, 2131362128) as EditText?
                        if (editText != null) {
                            missingId = 2131363142
                            val titleView = ViewLookup.findChildViewById(view, 2131363142) as TextView?
                            if (titleView != null) {
                                val layout = view as LinearLayout
                                binding = CustomSymbolDao(layout, cancelButton, okButton, editText, titleView)
                                setContentView(layout)
                                (binding as CustomSymbolDao).editText.addTextChangedListener(InputWatcher(this, 2))
                                (binding as CustomSymbolDao).okButton.setOnClickListener { `checkOrDismiss`() }
                                (binding as CustomSymbolDao).cancelButton.setOnClickListener { dismiss() }
                                return
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
        }
    }

    /**
     * Both modes route the positive button here. It always dismisses, with no further check.
     */
    private fun `checkOrDismiss`() {
        dismiss()
    }
}
