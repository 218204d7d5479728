/*
 * Inflates the game-list settings layout and gathers its root and ten child views, all typed as
 * plain View, so callers cast each one to the widget type they need. Unlike the ViewBinding
 * holders, it implements no interface, and its constructor is public.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import com.dalsalor.drawtheflag.R

/** The views of the game-list settings screen (layout activity_game_list_settings). */
class ActivityGameListSettingsBinding(
    val root: View,
    val toolbar: View,
    val scrollView: View,
    val helpPanel: View,
    val firstSettingsArea: View,
    val firstText: View,
    val optionSwitch: View,
    val secondSettingsArea: View,
    val secondText: View,
    val worldNoteText: View,
    val worldGrid: View
) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityGameListSettingsBinding {
            // The layout is inflated with no parent and not attached, so the caller must add root
            // to a window or container itself.
            val root = inflater.inflate(R.layout.activity_game_list_settings, null, false)
            return ActivityGameListSettingsBinding(
                root, root.findViewById(R.id.toolbar), root.findViewById(R.id.scrollView),
                root.findViewById(R.id.helpPanel),
                root.findViewById(R.id.firstSettingsArea), root.findViewById(R.id.firstText),
                root.findViewById(R.id.optionSwitch), root.findViewById(R.id.secondSettingsArea),
                root.findViewById(R.id.secondText), root.findViewById(R.id.worldNoteText),
                root.findViewById(R.id.worldGrid)
            )
        }
    }
}
