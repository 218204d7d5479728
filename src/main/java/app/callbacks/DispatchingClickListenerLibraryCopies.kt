// Library code that stood in DispatchingClickListener.kt: click handlers of Material's date picker
// and text-field end icons (clear text, password toggle) that the build had merged into the app's
// click listener. Nothing in the app registers them; this file is left out of the build (see
// README.md).
package app.callbacks

import about.PrivacyPage
import android.content.Intent
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.dalsalor.drawtheflag.activity.GameFolderListActivity
import com.dalsalor.drawtheflag.activity.HintsActivity
import com.dalsalor.drawtheflag.activity.InventedGameListActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import com.dalsalor.drawtheflag.widget.hint.HintItem
import com.dalsalor.drawtheflag.widget.selector.SymbolGroupSelector
import com.dalsalor.drawtheflag.widget.selector.TextGroupSelector
import dialogs.InfoDialog
import app.picker.LanguageDialog
import dialogs.MessageDialog
import dialogs.MoreCoinsDialog
import dialogs.NoticeDialog
import dialogs.SizeChooserDialog
import dialogs.SymbolsDialog
import dialogs.TipDialog
import app.ui.editor.FunctionReferenceInvoker
import logging.Logger
import app.data.game.HelpTopic
import app.ralmenix.controls.BaseSelector
import state.Globals
import app.callback.CallbackRunnable
import textinput.DoubleTapDetector
import textinput.PasswordToggle
import textinput.TextInputHelper
import viewutil.ViewUtils

/**
 * The target is untyped and is cast to the class the action type needs only when a click arrives,
 * so a target of the wrong class throws ClassCastException on that click rather than at
 * construction.
 */
class DispatchingClickListenerLibraryCopies(@JvmField val target: Any, @JvmField val actionType: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only 11, 16 and 17 have their own branches; every other action type, 0 included, treats
        // the target as a PasswordToggle.
        when (actionType) {
            11 -> (target as com.google.android.material.datepicker.l_2).H()
            16 -> {
                val item = target as TextInputHelper
                val editText = item.editText
                // With no attached edit text the click does nothing at all.
                if (editText != null) {
                    // clear() empties the existing Editable in place; a null text skips the clear,
                    // but refresh still runs.
                    editText.text?.clear()
                    item.refresh()
                }
            }
            // The clicked view is not used; the detector alone handles the click.
            17 -> (target as DoubleTapDetector).handle()
            else -> {
                val item = target as PasswordToggle
                // Each later access reads item.editText again through ?., so this check alone does
                // not make the calls below unconditional.
                if (item.editText != null) {
                    // The selection is read before swapping the transformation method, because the
                    // swap can move the cursor.
                    val selectionEnd = item.editText?.selectionEnd
                    // The current method decides the toggle: a PasswordTransformationMethod is
                    // removed and the text shows, while anything else, null included, is replaced
                    // with the shared password instance and the text is masked.
                    if (item.editText?.transformationMethod is PasswordTransformationMethod) {
                        item.editText?.transformationMethod = null
                    } else {
                        item.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // set the cursor back to where it was before
                    if (selectionEnd != null && selectionEnd >= 0) {
                        item.editText?.setSelection(selectionEnd)
                    }
                    // refresh runs after the swap, so the helper sees the new masking state.
                    item.refresh()
                }
            }
        }
    }
}
