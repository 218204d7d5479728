/*
 * Routes clicks from several screens through one listener: the Int fixed at construction picks a
 * branch in onClick, and that branch casts target to the type it expects, so a mismatched pair
 * throws ClassCastException only when clicked. Branches dismiss a dialog, open another screen,
 * reset ad consent, or toggle an expanded or help state. The two help-panel branches follow one
 * rule: making the help visible also removes its topic from AppState.player.customSymbols.
 */
package app.callbacks

import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.dalsalor.drawtheflag.activity.GameFolderListActivity
import com.dalsalor.drawtheflag.activity.HintsActivity
import com.dalsalor.drawtheflag.activity.InventedGameListActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import com.dalsalor.drawtheflag.widget.hint.HintItem
import com.dalsalor.drawtheflag.widget.selector.SymbolGroupSelector
import com.dalsalor.drawtheflag.widget.selector.TextGroupSelector
import app.picker.CountdownDialog
import app.picker.LanguageDialog
import app.picker.CoinInfoDialogFragment
import app.picker.SymbolPickerDialog
import app.privacy.PrivacyFrameView
import app.state.AppState
import app.picker.SizeResult
import app.ui.editor.FunctionReferenceInvoker
import app.log.AppLog
import app.data.game.HelpTopic
import app.ralmenix.controls.BaseSelector

/** Click listener shared by several screens; [actionType] selects the action run on [target]. */
class DispatchingClickListener(
    @JvmField val target: Any,
    @JvmField val actionType: Int
) : View.OnClickListener {
    /**
     * A value with no matching case, such as 11 or anything above 15, falls through the when and
     * the click does nothing.
     */
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val act = target as HintsActivity
                val dialog = CoinInfoDialogFragment()
                // The dialog keeps an adapter built from the activity and code 7 as its completion
                // callback, then is shown under the tag "more_coins_dialog".
                dialog.onCompleteCallback = FunctionReferenceAdapter(act, 7)
                dialog.show(act.supportFragmentManager, "more_coins_dialog")
            }
            1 -> {
                val act = target as InventedGameListActivity
                val intent = Intent(act, GameFolderListActivity::class.java)
                // Launching through the activity's registered launcher sends the result back to
                // that launcher's callback.
                act.gameEditLauncher.launch(intent)            }
            2 -> (target as CoinInfoDialogFragment).dismiss()
            3 -> (target as CountdownDialog).dismiss()
            4 -> (target as Dialog).dismiss()
            5 -> {
                val selector = target as LanguageDialog
                // A hidden panel is shown and its topic removed from customSymbols. Any other
                // visibility, VISIBLE or INVISIBLE, goes through hide() instead of setting GONE
                // directly.
                if (selector.binding.hlpHelp.visibility == View.GONE) {
                    selector.binding.hlpHelp.visibility = View.VISIBLE
                    AppState.player.customSymbols.remove(HelpTopic.LANGUAGE_ACTIVITY_OR_DIALOG)
                } else {
                    selector.binding.hlpHelp.hide()
                }
            }
            6 -> {
                val dialog = target as SizeResult
                // The size is read from the controller and passed on before the dialog is
                // dismissed.
                dialog.onSizeSelected(dialog.sizeChooserController.currentSize)
                dialog.dismiss()
            }
            7 -> (target as Dialog).dismiss()
            8 -> (target as Dialog).dismiss()
            9 -> {
                val dialog = target as SymbolPickerDialog
                // The flag is set on the dialog before the upload screen starts, using the
                // dialog's own context to launch it.
                dialog.uploadedSymbolsOpened = true
                val intent = Intent(dialog.context, UploadedSymbolsActivity::class.java)
                dialog.context.startActivity(intent)
            }
            10 -> {
                val page = target as PrivacyFrameView
                try {
                    // A null consent object skips the reset, but the consent request still runs.
                    // The request is only made when the page's context is a BaseActivity.
                    AppState.ads.consent?.reset()
                    val activity = page.context
                    if (activity is BaseActivity) {
                        activity.requestConsent()
                    }
                } catch (e: Exception) {
                    AppLog.error("AdPreferencesAboutPage", "Error resetting user's consent information.", e, FunctionReferenceInvoker(1))
                }
            }
            12 -> {
                val activity = target as HintItem
                // A null activateListener makes the click a no-op.
                activity.activateListener?.invoke()
            }
            13 -> {
                val item = target as BaseSelector
                // A null helpPanel never equals GONE, so the else-if runs and the ?. skips the
                // hide. Trace: collapsed with help hidden shows help and expands; expanded with
                // help shown hides help and stays expanded; collapsed with help shown only
                // expands.
                if (item.helpPanel?.visibility == View.GONE) {
                    item.helpPanel?.visibility = View.VISIBLE
                    val helpItem = item.helpItem
                    if (helpItem != null) {
                        AppState.player.customSymbols.remove(helpItem)
                    }
                } else if (item.expanded) {
                    item.helpPanel?.hide()
                }
                if (!item.expanded) {
                    item.expanded = true
                }
                // Posted rather than run directly so it executes after the layout pass triggered
                // by setExpanded.
                // The selector, with its help panel on top, is scrolled into view.
                item.post { item.requestRectangleOnScreen(Rect(0, 0, item.width, item.height)) }
            }
            14 -> {
                val item = target as SymbolGroupSelector
                // Each click flips the group between expanded and collapsed, as does the text
                // group below.
                item.expanded = !item.expanded
            }
            15 -> {
                val item = target as TextGroupSelector
                item.expanded = !item.expanded
            }
        }
    }
}
