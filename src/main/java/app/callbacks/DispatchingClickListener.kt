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

/** Click listener shared by several screens; [actionType] selects the action run on [target]. */
class DispatchingClickListener(
    @JvmField val target: Any,
    @JvmField val actionType: Int
) : View.OnClickListener {
    /**
     * Each branch casts target to the type that actionType implies, so a listener built with a
     * mismatched pair throws ClassCastException on the first click.
     */
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val act = target as HintsActivity
                val dialog = MoreCoinsDialog()
                // The callback is set before show so it is in place when the dialog completes.
                dialog.onCompleteCallback = FunctionReferenceAdapter(act, 7)
                dialog.show(act.supportFragmentManager, "more_coins_dialog")
            }
            1 -> {
                val act = target as InventedGameListActivity
                val intent = Intent(act, GameFolderListActivity::class.java)
                act.gameEditLauncher.launch(intent)            }
            2 -> (target as MoreCoinsDialog).dismiss()
            3 -> (target as InfoDialog).dismiss()
            4 -> (target as MessageDialog).dismiss()
            5 -> {
                val selector = target as LanguageDialog
                // The first click reveals the help panel and drops the language topic from the
                // pending help topics; a later click hides the panel again.
                if (selector.binding.hlpHelp.visibility == View.GONE) {
                    selector.binding.hlpHelp.visibility = View.VISIBLE
                    Globals.settings.pendingHelpTopics.remove(HelpTopic.LANGUAGE_ACTIVITY_OR_DIALOG)
                } else {
                    selector.binding.hlpHelp.hide()
                }
            }
            6 -> {
                val dialog = target as SizeChooserDialog
                dialog.onSizeSelected(dialog.sizeChooserController.selectedSize)
                dialog.dismiss()
            }
            7 -> (target as NoticeDialog).dismiss()
            8 -> (target as TipDialog).dismiss()
            9 -> {
                val dialog = target as SymbolsDialog
                dialog.uploadedSymbolsOpened = true
                val intent = Intent(dialog.context, UploadedSymbolsActivity::class.java)
                dialog.context.startActivity(intent)
            }
            10 -> {
                val page = target as PrivacyPage
                // Any failure here is logged and swallowed so the click never crashes the page.
                try {
                    Globals.ads.consentInformation?.reset()
                    val activity = ViewUtils.findActivity(page)
                    // Only a BaseActivity can ask for consent again; any other host leaves the
                    // consent reset with no new prompt.
                    if (activity is BaseActivity) {
                        activity.requestConsent()
                    }
                } catch (e: Exception) {
                    Logger.error("AdPreferencesAboutPage", "Error resetting user's consent information.", e, FunctionReferenceInvoker(1))
                }
            }
            11 -> (target as com.google.android.material.datepicker.l_2).H()
            12 -> {
                val activity = target as HintItem
                activity.activateListener?.invoke()
            }
            13 -> {
                val item = target as BaseSelector<*, *>
                // A null help panel compares as not GONE, so it falls through to the isExpanded
                // branch, where the safe call does nothing.
                if (item.helpPanel?.visibility == View.GONE) {
                    item.helpPanel?.visibility = View.VISIBLE
                    val helpItem = item.helpItem
                    if (helpItem != null) {
                        Globals.settings.pendingHelpTopics.remove(helpItem)
                    }
                } else if (item.isExpanded) {
                    item.helpPanel?.hide()
                }
                if (!item.isExpanded) {
                    item.setExpanded(true)
                }
                // Posted rather than run directly so it executes after the layout pass triggered
                // by setExpanded.
                item.post(CallbackRunnable(item, 19))
            }
            14 -> {
                val item = target as SymbolGroupSelector
                item.setExpanded(!item.isExpanded)
            }
            15 -> {
                val item = target as TextGroupSelector
                item.setExpanded(!item.isExpanded)
            }
            16 -> {
                val item = target as TextInputHelper
                val editText = item.editText
                // With no attached edit text the click does nothing at all.
                if (editText != null) {
                    editText.text?.clear()
                    item.refresh()
                }
            }
            17 -> (target as DoubleTapDetector).handle()
            else -> {
                val item = target as PasswordToggle
                if (item.editText != null) {
                    // The selection is read before swapping the transformation method, because the
                    // swap can move the cursor.
                    val selectionEnd = item.editText?.selectionEnd
                    if (item.editText?.transformationMethod is PasswordTransformationMethod) {
                        item.editText?.transformationMethod = null
                    } else {
                        item.editText?.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // set the cursor back to where it was before
                    if (selectionEnd != null && selectionEnd >= 0) {
                        item.editText?.setSelection(selectionEnd)
                    }
                    item.refresh()
                }
            }
        }
    }
}
