/*
 * Builds a dialog whose layout depends on mode: mode 0 shows a title, a message, a checkbox and
 * two buttons, and any other mode shows a title, an editable text field and two buttons. The five
 * text properties store their value and push it to the matching view only while the dialog is
 * showing. show() copies all five into the views, so values set before the first show are applied
 * then. Dialog.show() runs onCreate on the first show, and onCreate inflates the layout and
 * assigns binding, so binding is usable only from that point. The positive button sets confirmed
 * and dismisses, the negative button only dismisses, and after dismissal confirmed (and text in
 * the entry mode) can be read.
 */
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
import android.graphics.Rect
import app.binding.DialogConfirmBinding
import app.binding.DialogInputBinding
import app.flag.position.InputWatcher

/**
 * mode is fixed for the dialog's lifetime and is checked in every property, in show() and in
 * onCreate, so binding holds a DialogConfirmBinding when mode is 0 and a DialogInputBinding
 * otherwise.
 */
class AlertBuilder(context: Context, val mode: Int) : Dialog(context) {
    /**
     * The isShowing guard keeps this setter, like the other four, from reading binding before
     * onCreate has assigned it.
     */
    var title: String = ""
        set(value) {
            when (mode) {
                0 -> {
                    field = value
                    if (isShowing) (binding as DialogConfirmBinding).titleView.setText(value)
                }
                else -> {
                    field = value
                    if (isShowing) (binding as DialogInputBinding).titleView.setText(value)
                }
            }
        }

    /**
     * In mode 0 this is the message label; in the entry mode it is the starting contents of the
     * text field, which show() writes with setText.
     */
    var message: String = ""
        set(value) {
            when (mode) {
                0 -> {
                    field = value
                    if (isShowing) (binding as DialogConfirmBinding).messageView.setText(value)
                }
                else -> {
                    field = value
                    if (isShowing) {
                        val editBinding = binding as DialogInputBinding
                        // setText is skipped when the field already holds the value, so the
                        // watcher added in onCreate is not fired again and the user's text is not
                        // replaced by an identical string.
                        if ((editBinding.editText as EditText).text.toString() != value) {
                            (binding as DialogInputBinding).editText.setText(value)
                        }
                    }
                }
            }
        }

    /**
     * In mode 0 the hint is the checkbox label, and in the entry mode it is the text field's
     * placeholder.
     */
    var hint: String = ""
        set(value) {
            when (mode) {
                0 -> {
                    field = value
                    if (isShowing) (binding as DialogConfirmBinding).checkBox.setText(value)
                }
                else -> {
                    field = value
                    if (isShowing) (binding as DialogInputBinding).editText.setHint(value)
                }
            }
        }

    var positiveText: String = ""
        set(value) {
            when (mode) {
                0 -> {
                    field = value
                    if (isShowing) (binding as DialogConfirmBinding).okButton.setText(value)
                }
                else -> {
                    field = value
                    if (isShowing) (binding as DialogInputBinding).okButton.setText(value)
                }
            }
        }

    var negativeText: String = ""
        set(value) {
            when (mode) {
                0 -> {
                    field = value
                    if (this.isShowing) {
                        (binding as DialogConfirmBinding).cancelButton.setText(value)
                    }
                }
                else -> {
                    field = value
                    if (this.isShowing) {
                        (binding as DialogInputBinding).cancelButton.setText(value)
                    }
                }
            }
        }

    /**
     * Typed as Any because its class depends on mode, so every access casts it; being lateinit,
     * reading it before onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: Any

    /**
     * Cleared on every show in both modes.
     * Set by the positive button, so the dismiss listeners can tell a confirmation from a cancel.
     */
    var confirmed = false

    /** The text entered in the text-entry mode. */
    val text: String
        get() = (binding as DialogInputBinding).editText.text.toString()

    override fun show() {
        when (mode) {
            0 -> {
                // super.show() must come first because on the first call it runs onCreate, which
                // assigns binding, and every binding access below depends on that.
                super.show()
                val window = this.window
                // The dialog is sized to 95% of the screen's shorter side, and its height wraps
                // the content; a 1080x2400 display gives min 1080 and a width of (1080 *
                // 0.95).toInt() = 1026 pixels.
                val bounds = window?.let { context.resources.displayMetrics.let { m -> Rect(0, 0, m.widthPixels, m.heightPixels) } }
                if (bounds != null) {
                    val min = Math.min(bounds.width(), bounds.height())
                    val window2 = this.window
                    window2?.setLayout((min * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                (binding as DialogConfirmBinding).titleView.text = title
                (binding as DialogConfirmBinding).messageView.text = message
                (binding as DialogConfirmBinding).checkBox.text = hint
                // The positive button stays dimmed and disabled until the checkbox is ticked
                (binding as DialogConfirmBinding).checkBox.isChecked = false
                (binding as DialogConfirmBinding).okButton.isEnabled = false
                (binding as DialogConfirmBinding).okButton.alpha = 0.333f
                (binding as DialogConfirmBinding).okButton.text = positiveText
                (binding as DialogConfirmBinding).cancelButton.text = negativeText
                // Reset on every show, so a confirmation from an earlier showing is not reported
                // again when the same dialog is reused.
                confirmed = false
            }
            else -> {
                // The field is filled with message before it is tested, so the positive button
                // starts enabled at full alpha only when that text is not blank; a message of ""
                // or "   " leaves it disabled at 0.333 alpha.
                super.show()
                val window = this.window
                val bounds = window?.let { context.resources.displayMetrics.let { m -> Rect(0, 0, m.widthPixels, m.heightPixels) } }
                if (bounds != null) {
                    val min = Math.min(bounds.width(), bounds.height())
                    val window2 = this.window
                    window2?.setLayout((min * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                }
                (binding as DialogInputBinding).titleView.text = title
                (binding as DialogInputBinding).editText.setText(message)
                (binding as DialogInputBinding).editText.hint = hint
                (binding as DialogInputBinding).okButton.isEnabled = !(binding as DialogInputBinding).editText.text.isBlank()
                (binding as DialogInputBinding).okButton.alpha = if (!(binding as DialogInputBinding).editText.text.isBlank()) 1.0f else 0.333f
                (binding as DialogInputBinding).okButton.text = positiveText
                (binding as DialogInputBinding).cancelButton.text = negativeText
                (binding as DialogInputBinding).editText.requestFocus()
                confirmed = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        when (mode) {
            0 -> {
                super.onCreate(savedInstanceState)
                requestWindowFeature(1)
                // The layout is inflated without a parent and becomes the content view only once
                // every required child has been found.
                val view = LayoutInflater.from(context).inflate(2131558446, null, false)
                // missingId takes each view's ID just before that view is looked up, so a null
                // lookup leaves it naming the first absent view; for example, a missing OK button
                // leaves it at the second ID.
                var missingId = 2131361911
                val cancelButton = view.findViewById<android.view.View>(2131361911) as Button?
                if (cancelButton != null) {
                    missingId = 2131361950
                    val okButton = view.findViewById<android.view.View>(2131361950) as Button?
                    if (okButton != null) {
                        missingId = 2131361976
                        val checkBox = view.findViewById<android.view.View>(2131361976) as CheckBox?
                        if (checkBox != null) {
                            missingId = 2131363075
                            val messageView = view.findViewById<android.view.View>(2131363075) as TextView?
                            if (messageView != null) {
                                missingId = 2131363142
                                val titleView = view.findViewById<android.view.View>(2131363142) as TextView?
                                if (titleView != null) {
                                    // The root is cast to LinearLayout, so a layout with another
                                    // root class fails here with ClassCastException instead of
                                    // reaching the throw below.
                                    val layout = view as LinearLayout
                                    binding = DialogConfirmBinding(layout, cancelButton, okButton, checkBox, messageView, titleView)
                                    // Listeners are attached only after binding is set, because
                                    // each one reads binding when it runs; ticking the checkbox
                                    // enables the positive button at full alpha, and unticking
                                    // disables it and dims it to 0.333.
                                    setContentView(layout)
                                    (binding as DialogConfirmBinding).checkBox.setOnCheckedChangeListener { _, isChecked ->
                                        (binding as DialogConfirmBinding).okButton.isEnabled = isChecked
                                        (binding as DialogConfirmBinding).okButton.alpha = if (isChecked) 1.0f else 0.333f
                                    }
                                    (binding as DialogConfirmBinding).okButton.setOnClickListener { `checkOrDismiss`() }
                                    (binding as DialogConfirmBinding).cancelButton.setOnClickListener { dismiss() }
                                    // This return is the only way past the throw, so a completed
                                    // onCreate always leaves binding set.
                                    return
                                }
                            }
                        }
                    }
                }
                // Reached only when some lookup returned null; getResourceName turns the stored ID
                // into a readable resource name for the message.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                super.onCreate(savedInstanceState)
                requestWindowFeature(1)
                val view = LayoutInflater.from(context).inflate(2131558492, null, false)
                var missingId = 2131361911
                val cancelButton = view.findViewById<android.view.View>(2131361911) as Button?
                if (cancelButton != null) {
                    missingId = 2131361950
                    val okButton = view.findViewById<android.view.View>(2131361950) as Button?
                    if (okButton != null) {
                        missingId = 2131362128
                        val editText = view.findViewById<android.view.View>(2131362128) as EditText?
                        if (editText != null) {
                            missingId = 2131363142
                            val titleView = view.findViewById<android.view.View>(2131363142) as TextView?
                            if (titleView != null) {
                                val layout = view as LinearLayout
                                binding = DialogInputBinding(layout, cancelButton, okButton, editText, titleView)
                                // The entry mode attaches an InputWatcher to the text field in
                                // place of a checkbox listener, and both buttons are wired the
                                // same way as in mode 0.
                                setContentView(layout)
                                (binding as DialogInputBinding).editText.addTextChangedListener(InputWatcher(this, 2))
                                (binding as DialogInputBinding).okButton.setOnClickListener { `checkOrDismiss`() }
                                (binding as DialogInputBinding).cancelButton.setOnClickListener { dismiss() }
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
     * Both modes route the positive button here: the dialog is confirmed, then dismissed.
     */
    private fun `checkOrDismiss`() {
        // The flag is set before dismiss(), so it is already true by the time the dismissal is
        // handled.
        confirmed = true
        dismiss()
    }
}
