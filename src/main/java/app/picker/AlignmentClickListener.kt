/*
 * Click handler for a PositionDialog whose action code, given at construction, selects the effect.
 * Codes 0 and 1 set the dialog's alignment and uncheck the opposite radio button. Code 2 dismisses
 * with changed set true, and any other code dismisses with changed set false.
 */
package app.picker

class AlignmentClickListener : android.view.View.OnClickListener {

    val dialog: app.picker.PositionDialog

    val action: Int

    constructor(dialog: app.picker.PositionDialog, action : Int) : super() {
        this.dialog = dialog
        this.action = action
    }

    override fun onClick(v: android.view.View) {
        when(action) {
            0 -> {
                this.dialog.alignment = Edge.BEGINNING
                (this.dialog.binding.radioSecond as android.widget.RadioButton).isChecked = false
            }
            1 -> {
                this.dialog.alignment = Edge.END
                (this.dialog.binding.radioFirst as android.widget.RadioButton).isChecked = false
            }
            2 -> {
                // The flag is written before dismiss(), so it already holds its value once
                // dismissal starts.
                this.dialog.changed = true
                this.dialog.dismiss()
            }
            else -> {
                this.dialog.changed = false
                this.dialog.dismiss()
            }
        }
    }

}
