package app.picker

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ScrollView
import android.widget.Switch
import androidx.appcompat.widget.SwitchCompat
import app.binding.SettingsBinding
import app.data.game.HelpTopic
import app.state.AppState
import app.util.EnumParser
import app.world.MapSet
import com.dalsalor.drawtheflag.widget.HelpPanel
import app.ui.util.VisibilityUtils
import lang.grammar.PluralCategory
import com.dalsalor.drawtheflag.R
import kotlin.math.min

/**
 * Dialog displaying game settings.
 */
class SettingsDialog(context: Context) : Dialog(context) {
  /** Set when "change map" is confirmed, so the dismiss handler resets the finished games. */
  var updating = false
  lateinit var binding: SettingsBinding

  var mode: MapSet = MapSet.UNDEFINED

  /**
   * Every close path comes through here, including the help panel's close listener and the alert's
   * buttons, so the switch state is always saved.
   */
  override fun dismiss() {
    // Below Lollipop radioSecond is a SwitchCompat, otherwise a platform Switch. The cast must
    // match the one in show(), or it throws ClassCastException.
    AppState.player.settings.countDependencies = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
      (binding.regionSpinner as SwitchCompat).isChecked else
        (binding.regionSpinner as Switch).isChecked
    super.dismiss()
  }

  // Looks up a view required by the layout and fails with its resource name when it is absent.
  @Suppress("UNCHECKED_CAST")
  private fun <T : View> requireChild(root: View, id: Int): T =
      root.findViewById<View>(id) as T?
          ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // This must run before setContentView, or the framework throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE)

    val view = LayoutInflater.from(context).inflate(R.layout.settings_dialog, null, false)
    // Each listed child must exist in the layout. A missing one throws, naming its resource.
    binding = SettingsBinding(view as ScrollView,
        requireChild(view, R.id.listView),
        requireChild(view, R.id.primaryButton),
        requireChild(view, R.id.helpPanel),
        requireChild(view, R.id.iconView),
        requireChild(view, R.id.radioFirst),
        requireChild(view, R.id.radioGroup),
        requireChild(view, R.id.radioSecond),
        requireChild(view, R.id.statusText),
        requireChild(view, R.id.subtitleText),
        requireChild(view, R.id.titleText),
        requireChild(view, R.id.traitText))
    super.setContentView(view)

    // These codes must match the branches in OptionClickListener: 0 forwards to the switch, 1
    // opens the alert, 2 drives the help panel.
    // The binding's slots hold the views in the order given above: primaryButton the switch row,
    // logoView the help icon, iconView the help panel.
    binding.primaryButton.setOnClickListener(OptionClickListener(this, 0))
    binding.radioFirst.setOnClickListener(OptionClickListener(this, 1))
    binding.logoView.setOnClickListener(OptionClickListener(this, 2))

    (binding.iconView as HelpPanel).closeListener = { dismiss() }
  }

  override fun show() {
    super.show()
    // The width is 95% of the window's shorter side. For example, 1080x2340 bounds give 1026 px,
    // and the height wraps the content.
    window?.let { context.resources.displayMetrics }?.let { bounds ->
      window?.setLayout((0.95 * min(bounds.widthPixels, bounds.heightPixels)).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    // mode must be assigned before show(), since every text below is rebuilt from it on each show.
    binding.subtitleText.text = when (mode) {
      MapSet.WORLD -> context.getString(R.string.game_description_multiple_maps)
      else -> context.getString(R.string.game_description_single_map)
    }
    binding.secondaryButton.visibility = VisibilityUtils.visibleIf(mode == MapSet.WORLD)
    binding.statusText.visibility = VisibilityUtils.visibleIf(mode == MapSet.WORLD)
    // The map sets of this version have no multi-map sets but the world.
    binding.hintText.text = when (mode) {
      MapSet.WORLD ->
        context.getString(R.string.text_world)
      else -> {
        val flags = AppState.world.maps.filter { it.mapSet == mode }
        if (flags.size == 1)
          context.getString(R.string.text_one_flag,
              EnumParser.getEntityGenderString(flags.first(), 1, context.resources) +
                  EnumParser.getLocalizedName(flags.first(), 1, context.resources))
        else
          context.getString(R.string.text_all_flags)
      }
    }
    // The modes use the map-set label, followed by the flag name only when exactly one flag
    // matches.
    binding.titleText.text = when (mode) {
      else -> {
        val flags = AppState.world.maps.filter { it.mapSet == mode }
        val unit = EnumParser.getMapSetTitle(mode, PluralCategory.ALL, context.resources)
        if (flags.size == 1)
          context.getString(R.string.hint_description_single_map,
              "$unit ${EnumParser.getEntityGenderString(flags.first(), 1, context.resources)}${EnumParser.getLocalizedName(flags.first(), 1, context.resources)}")
        else
          context.getString(R.string.hint_description_single_map, unit)
      }
    }
    // The switch is restored from the saved setting each time, using the same class split as
    // dismiss().
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
      (binding.regionSpinner as SwitchCompat).isChecked = AppState.player.settings.countDependencies else
      (binding.regionSpinner as Switch).isChecked = AppState.player.settings.countDependencies
    val helpPanel = binding.iconView as HelpPanel
    // The map sets of this version have no continent, so there is no first help line.
    helpPanel.setText1("")
    // Only WORLD has a second help line.
    helpPanel.setText2(when (mode) {
      MapSet.WORLD -> context.getString(R.string.hint_three_map_world)
      else -> ""
    })
    // The panel shows or hides depending on whether the help topic is still in customSymbols.
    // OptionClickListener removes it when the panel is first opened.
    helpPanel.visibility = VisibilityUtils.visibleIf(AppState.player.customSymbols.contains(HelpTopic.GAME_LIST_SETTINGS_ACTIVITY_OR_DIALOG))

    updating = false
  }
}
