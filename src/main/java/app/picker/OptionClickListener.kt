/*
 * Routes taps on the settings rows to one of three behaviours picked by a fixed integer code,
 * working directly on the dialog's binding, mode and updating flag. The alert branch builds its
 * message from how many maps in AppState.world belong to the current mode.
 */
package app.picker

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.data.game.HelpTopic
import app.state.AppState
import app.util.EnumParser
import app.world.MapSet
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel

/**
 * action picks the behaviour: 0 forwards the tap to the option's switch (the layout's radioSecond,
 * bound as regionSpinner), 1 opens an info alert, and any other value shows or highlights the help
 * panel.
 */
internal class OptionClickListener(private val dialog: SettingsDialog, private val action: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when (action) {
      0 -> with(dialog) { binding.regionSpinner.performClick() }
      1 -> {
        with(dialog) {
          val alert = AlertDialog.Builder(context, R.style.MyAlertDialogTheme).create()
          alert.setTitle(R.string.setting_text)
          alert.setMessage(
              when (mode) {
                MapSet.WORLD ->
                  context.getString(R.string.about_summary_all_world)
                else -> {
                  // Exactly one matching map gives the single-flag template, with the gender
                  // prefix joined to the localized name; zero or several matches fall back to the
                  // all-flags text.
                  val flags = AppState.world.maps.filter { it.mapSet == mode }
                  if (flags.size == 1)
                    context.getString(R.string.about_summary_template,
                    EnumParser.getEntityGenderString(flags.first(), 1, context.resources) +
                    EnumParser.getLocalizedName(flags.first(), 1, context.resources))
                  else
                    context.getString(R.string.about_summary_all_flags)
                }
              })
          // However the alert closes, including the close button, it also dismisses the settings
          // dialog, so updating stays false unless the positive button set it first.
          alert.setOnDismissListener { dismiss() }
          // The positive button confirms the change, which the dismiss handler then applies.
          alert.setButton(DialogInterface.BUTTON_POSITIVE,
              context.getString(R.string.about_text)) { _, _ -> updating = true; dismiss() }
          alert.setButton(DialogInterface.BUTTON_NEGATIVE,
              context.getString(R.string.text_close)) { dialogInterface, _ -> dialogInterface.dismiss() }
          alert.show()
        }
      }
      else -> {
        with(dialog) {
          val helpPanel = binding.iconView as HelpPanel
          // The first tap shows the hidden panel and removes its topic from customSymbols, so the
          // next show of the dialog keeps the panel hidden; later taps only run the highlight.
          if (helpPanel.visibility == View.GONE) {
            helpPanel.visibility = View.VISIBLE
            AppState.player.customSymbols.remove(HelpTopic.GAME_LIST_SETTINGS_ACTIVITY_OR_DIALOG)
          }
          else
            helpPanel.startHighlightAnimation()
        }
      }
    }
  }
}
