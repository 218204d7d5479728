package app.picker

import android.content.DialogInterface
import android.view.View
import app.compat.AlertDialogBuilder
import app.data.game.HelpTopic
import app.labels.getGenderString
import app.labels.getLocalizedName
import app.state.AppState
import app.util.text.GeneralUtils
import app.world.MapSet
import com.dalsalor.drawtheflag.R

/**
 * action picks the behaviour: 0 forwards the tap to radioSecond, 1 opens an info alert, and any
 * other value shows or highlights the help panel.
 */
internal class OptionClickListener(private val dialog: SettingsDialog, private val action: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when (action) {
      // The switch is toggled as if tapped directly; dismiss() later reads its checked state into
      // the settings.
      0 -> with(dialog) { binding.radioSecond.performClick() }
      1 -> {
        with(dialog) {
          val alert = AlertDialogBuilder(context, R.style.DialogTheme).create()
          alert.setTitle(R.string.setting_text)
          alert.setMessage(
              when (mode) {
                MapSet.EUROPE ->
                  context.getString(R.string.about_summary_all_europe)
                MapSet.AMERICAS ->
                  context.getString(R.string.about_summary_all_americas)
                MapSet.WORLD ->
                  context.getString(R.string.about_summary_all_world)
                else -> {
                  val flags = AppState.flagRepository.getFlags().filter { it.mapSet == mode }
                  // Only a mode with exactly one matching flag names that flag; zero or several
                  // matches fall back to the generic summary.
                  if (flags.size == 1)
                    context.getString(R.string.about_summary_template,
                    GeneralUtils.concat(flags.first().getGenderString(1, context.resources),
                    flags.first().getLocalizedName(1, context.resources)))
                  else
                    context.getString(R.string.about_summary_all_flags)
                }
              })
          // Any dismissal of the alert also closes this dialog. The negative button dismisses the
          // alert, so it ends here too.
          alert.setOnDismissListener { dismiss() }
          alert.setButton(DialogInterface.BUTTON_POSITIVE,
              context.getString(R.string.about_text)) { _, _ -> dismiss() }
          alert.setButton(DialogInterface.BUTTON_NEGATIVE,
              context.getString(R.string.text_close)) { dialogInterface, _ -> dialogInterface.dismiss() }
          alert.show()
        }
      }
      else -> {
        with(dialog) {
          if (binding.helpPanel.visibility == View.GONE) {
            binding.helpPanel.visibility = View.VISIBLE
            // Removing the topic changes the state show() uses for the panel's visibility next
            // time.
            AppState.player.customSymbols.remove(HelpTopic.GAME_LIST_SETTINGS_ACTIVITY_OR_DIALOG)
          }
          else
            binding.helpPanel.startHighlightAnimation()
        }
      }
    }
  }
}
