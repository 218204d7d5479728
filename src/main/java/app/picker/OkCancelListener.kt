package app.picker

class OkCancelListener : android.view.View.OnClickListener {

    val dialog: app.picker.AlphaDialog

    val action: Int

    constructor(dialog: app.picker.AlphaDialog, action : Int) : super() {
        this.dialog = dialog
        this.action = action
    }

    override fun onClick(v: android.view.View) {
        when(action) {
            // Action 0 confirms. The flag is set before submit and dismiss, so anything reading it
            // during those calls sees true.
            0 -> {
                this.dialog.confirmed = true
                this.dialog.submit(((this.dialog.binding as app.storage.CustomSymbolDao).input as android.widget.EditText).text.toString())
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
