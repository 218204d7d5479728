package app.picker

class OkCancelListener : android.view.View.OnClickListener {

    val dialog: app.picker.AlertBuilder

    val action: Int

    constructor(dialog: app.picker.AlertBuilder, action : Int) : super() {
        this.dialog = dialog
        this.action = action
    }

    override fun onClick(v: android.view.View) {
        when(action) {
            // Action 0 confirms. The flag is set before dismiss, so the dismiss listener sees true
            // and reads the input through the dialog's text.
            0 -> {
                this.dialog.confirmed = true
                this.dialog.dismiss()
            }
            else -> {
                // Any other action cancels: the dialog closes without submitting the input.
                this.dialog.confirmed = false
                this.dialog.dismiss()
            }
        }
    }

}
