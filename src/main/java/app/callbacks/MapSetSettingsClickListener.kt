/*
 * Handles clicks on the map set settings screen. Kind 0 turns a click into a click on the option
 * switch, so both respond the same way. Other kinds open a confirmation dialog whose message
 * depends on the activity's current map set. Its confirm button and dismiss handler are bound to
 * the activity, and its cancel button does nothing.
 */
package app.callbacks

import app.state.AppState
import app.util.EnumParser
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.GameListSettingsActivity

// Kind 0 forwards the click to the option switch; any other kind asks before changing the map set.
class MapSetSettingsClickListener(private val activity: GameListSettingsActivity, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(sender: View) {
        when (kind) {
            0 -> (activity.binding.optionSwitch as View).performClick()
            else -> {
                // Built on the window's context with a fixed style resource.
                val dialog = AlertDialog.Builder(activity.window.context, 2132017155).create()
                dialog.setTitle(R.string.change_map_question)
                // Ordinals 1 to 3 each have a fixed message. Ordinal 0, and any ordinal above 3,
                // describe the maps that belong to the current set.
                val message = when (activity.mapSet.ordinal) {
                    1 -> activity.resources.getString(R.string.display_flags_from_all_maps)
                    2 -> activity.resources.getString(R.string.display_flags_without_flagids)
                    3 -> activity.resources.getString(R.string.display_flags_show_recently)
                    else -> {
                        val list = AppState.world.maps.filter { it.mapSet == activity.mapSet }
                        when {
                            // With exactly one map, its gender string and localized name are
                            // joined into the format argument. Zero maps or several maps give the
                            // generic multiple-maps text, so an empty list never reaches first().
                            list.size == 1 -> {
                                val name = EnumParser.getEntityGenderString(list.first(), 1, activity.resources)
                                val shortName = EnumParser.getLocalizedName(list.first(), 1, activity.resources)
                                activity.resources.getString(R.string.display_flags_from, name + shortName)
                            }
                            else -> activity.resources.getString(R.string.display_multiple_maps_name)
                        }
                    }
                }
                dialog.setMessage(message)
                dialog.setOnDismissListener(DismissHandler(activity, 1))
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.resources.getString(R.string.change_map_confirmation),
                    PositiveClickListener(activity, 1))
                // Cancelling only closes the dialog, which still triggers the dismiss handler.
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.resources.getString(R.string.change_map_cancellation),
                    DialogInterface.OnClickListener { _, _ -> })
                // Reset every time the dialog opens, before the user can confirm or dismiss it.
                activity.settingsChanged = false
                dialog.show()
            }
        }
    }
}
