/*
 * A FrameLayout that lists the territory games of one map set as groups, one per map in the set,
 * with a switch that limits the list to guessed territories. setMapSet builds every group from
 * scratch and records in displayedTerritories which territories each group shows. refreshGroups
 * later compares the current filter result against that record and inserts or removes items in
 * place. Taps on items, the flags bar and the switch go to nullable listener properties set by the
 * owner. setMapSet should run before refreshGroups, which reads mapSet and displayedTerritories.
 */
package com.dalsalor.drawtheflag.widget.gamelist

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Switch
import androidx.appcompat.widget.SwitchCompat
import com.dalsalor.drawtheflag.R
import databinding.MapSetGameListBinding
import app.design.FlagDesign
import app.data.game.GameType
import app.list.GroupViewHolder
import app.state.AppState
import app.ui.util.VisibilityUtils
import app.util.EnumParser
import app.world.ItemAttributes
import app.world.MapSet
import app.world.MapSetKind
import app.world.Territory
import game.ui.model.CountMode
import game.ui.model.GameFlagData
import game.ui.model.GenericGroup
import game.ui.model.GroupListEntryType
import lang.grammar.PluralCategory

class MapSetGameList(context: Context, attrs: AttributeSet?):
	FrameLayout(context, attrs, 0) {
	val binding: MapSetGameListBinding

	var territoryGameClickListener: ((Territory, Long) -> Unit)? = null
	var unknownGameClickListener: (() -> Unit)? = null
	var showGuessedTerritoriesOnlyChangeListener: ((Boolean) -> Unit)? = null
	/**
	 * Insertion-ordered record of the territory list last shown for each map's group;
	 * refreshGroups diffs against it and then overwrites it.
	 */
	private val displayedTerritories = LinkedHashMap<ItemAttributes, List<Territory>>()
	var mapSet: MapSet = MapSet.UNDEFINED
		private set

	companion object {
		const val DEFAULT_STATE = 0

		/**
		 * Uses the first TERRITORY_GAME matching the territory id. Without one, the item gets
		 * gameId 0, a blank FlagDesign and isRight false. A game whose flag is null also gets a
		 * blank FlagDesign.
		 */
		fun buildTerritoryItem(it: ItemAttributes, t: Territory): GameFlagData {
			val item = GameFlagData(map = it, territory = t, name = t.name, isInvented = false)
			val tg = AppState.player.games.firstOrNull { g ->
				g.type == GameType.TERRITORY_GAME && g.territoryId == t.id
			}
			if (tg != null) {
				item.gameId = tg.id
				item.flag = tg.flag ?: FlagDesign()
				item.isRight = tg.isFinished
			}
			else {
				item.gameId = 0L
				item.flag = FlagDesign()
				item.isRight = false
			}
			return item
		}

		/** A territory is guessed once its territory game is finished. */
		fun isGuessed(t: Territory): Boolean = AppState.player.games.any { g ->
			g.type == GameType.TERRITORY_GAME && g.territoryId == t.id && g.isFinished
		}

		/**
		 * With the "guessed only" setting, only the guessed territories remain.
		 */
		fun filterTerritories(it: ItemAttributes): Iterable<Territory> {
			// Returns the map's pages unchanged unless the setting is on. isGuessed scans all
			// player games once per territory.
			var t: Iterable<Territory> = it.pages
			if (AppState.player.settings.showGuessedTerritoriesOnly) t = t.filter { x -> isGuessed(x) }
			return t
		}
	}

	// when updating mapset, rebuilds groups list entirely.
	fun setMapSet(mapSet: MapSet) {
		this.mapSet = mapSet
		val groups = mutableListOf<GenericGroup>()
		val items = AppState.world.getSortedMapsBySet(mapSet)
		for (it in items) {
			var t = filterTerritories(it).toList()
			displayedTerritories[it] = t
			val label = it.name
			// The icon follows the map id, and the two ids in a branch share an icon, e.g. 2 or 12
			// gives the south icon. Any id not listed gives no icon.
			val icon = when (it.id) {
				1L, 11L -> R.drawable.ic_territory_north
				2L, 12L -> R.drawable.ic_territory_south
				3L, 13L -> R.drawable.ic_territory_west
				4L, 14L -> R.drawable.ic_territory_east
				5L, 15L -> R.drawable.ic_territory_center
				21L -> R.drawable.ic_location_continent
				31L -> R.drawable.ic_location_country
				41L -> R.drawable.ic_location_state
				51L -> R.drawable.ic_location_province
				61L -> R.drawable.ic_location_department
				else -> null
			}
			val mode = if (AppState.player.settings.showGuessedTerritoriesOnly) CountMode.TOTAL else CountMode.GUESSED_OUT_OF_TOTAL
			// A set with exactly one map shows its single group already expanded.
			val multiple = items.size > 1
			val single = items.size == 1
			val groupItems = t.map { x -> buildTerritoryItem(it, x) }.toMutableList<Any?>()
			val g = GenericGroup(it, label, icon, mode, multiple, isExpanded = single, items = groupItems)
			// A group with no items is disabled, e.g. when only guessed territories are shown and
			// none of that map is guessed.
			g.isEnabled = groupItems.isNotEmpty()
			groups.add(g)
		}
		binding.groupList.apply {
			areNewItemsVisible = false
			setItemMoveEnabled(false)
			setGroups(groups)
		}
		binding.titleText.text = if (mapSet == MapSet.UNDEFINED) resources.getString(R.string.item_undefined)
								 else {
			when (mapSet.type) {
				MapSetKind.COUNTRY -> resources.getString(R.string.mapset_regular)
				MapSetKind.STATE -> resources.getString(R.string.mapset_state)
				MapSetKind.PROVINCE -> resources.getString(R.string.mapset_province)
				MapSetKind.REGION -> resources.getString(R.string.mapset_department)
				MapSetKind.OTHER -> resources.getString(R.string.mapset_other)
			}
		}
		binding.subtitleText.text =
			if (mapSet == MapSet.UNDEFINED) resources.getString(R.string.mapset_protagonist_undefined)
			else resources.getString(R.string.mapset_protagonist, EnumParser.getMapSetTitle(mapSet, PluralCategory.ANY, resources))
		// The instruction string embeds the title just set, then its first character is
		// uppercased.
		binding.infoText.text = resources.getString(R.string.segmented_control_instruction, binding.titleText.text).replaceFirstChar { it.uppercase() }
		// The flag view is only assigned when an unknown-territory game exists for this set;
		// otherwise it keeps whatever flag it had.
		val unkgame = AppState.player.games.firstOrNull { g -> g.type == GameType.UNKNOWN_TERRITORY_GAME && g.mapSet == mapSet }
		if (unkgame != null) {
			binding.flagView.flag = unkgame.flag ?: FlagDesign()
		}
		// Below Lollipop the layout's switch is a SwitchCompat, otherwise a platform Switch.
		// Changing isChecked here fires the checked-change listener installed in init.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) (binding.switchView as SwitchCompat).isChecked = AppState.player.settings.showGuessedTerritoriesOnly
		else (binding.switchView as Switch).isChecked = AppState.player.settings.showGuessedTerritoriesOnly
	}

	init {
		binding = MapSetGameListBinding.inflate(LayoutInflater.from(context), this, true)
		layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
		// A territory tap gives its territory and its game's id (0 while it has no game).
		binding.groupList.itemClickListener = { item ->
			val data = item as GameFlagData
			data.territory?.let { territoryGameClickListener?.invoke(it, data.gameId) }
		}
		binding.seeFlagsBar.setOnClickListener {
			unknownGameClickListener?.invoke()
		}
		// Tapping anywhere on the row toggles the switch, so the change reaches
		// showGuessedTerritoriesOnlyChangeListener through the checked-change listener.
		binding.gameListLayout.setOnClickListener {
			(binding.switchView as CompoundButton).toggle()
		}
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			(binding.switchView as SwitchCompat).setOnCheckedChangeListener { buttonView, isChecked ->
				showGuessedTerritoriesOnlyChangeListener?.invoke(isChecked)
			}
		} else (binding.switchView as Switch).setOnCheckedChangeListener { buttonView, isChecked ->
			showGuessedTerritoriesOnlyChangeListener?.invoke(isChecked)
		}
	}

	/**
	 * Finds the group whose data is the territory's map and the item for the territory. It then
	 * scans the adapter's flattened entries for that item's position. Only a holder bound on
	 * screen gets its progress bar shown and is added to groupProgressViews; off-screen positions
	 * are skipped.
	 */
	fun showTerritoryProgress(t: Territory?) {
		// localiza el grupo de territorio y el item dentro de el
		val g = binding.groupList.groups.firstOrNull { g -> g.groupData == t?.map }
		val i = g?.items?.firstOrNull { (it as GameFlagData).territory == t }
		if (i != null) binding.groupList.groupListAdapter.items.forEachIndexed { index, entry ->
			// localiza el ViewHolder; si existe, muestra el progreso y agrega la vista a la
			// lista de progreso visible
			if (entry.type == GroupListEntryType.ITEM && entry.itemData == i) {
				(binding.groupList.binding.recyclerView.findViewHolderForAdapterPosition(index) as? GroupViewHolder)?.secondaryView?.apply {
					this.setProgressBarVisible(true)
					binding.groupList.groupProgressViews.add(this)
				}
			}
		}
	}

	fun refreshGroups() {
		// sync each group's displayed territories with the current filters
		val items = AppState.world.getSortedMapsBySet(mapSet)
		for (it in items) {
			val t = filterTerritories(it).toList()
			val displayed = displayedTerritories[it]?.toMutableList()
			if (displayed != null) {
				// walk both lists, removing territories no longer shown and inserting new ones
				var cd = 0
				// Walks both lists by index. Example: displayed [A,B,C] and t [A,C,D]. At 0, A
				// matches. At 1, B is absent from t, so B is removed and 1 is checked again. There
				// C matches. At 2, displayed is exhausted, so D is inserted. The walk ends at 3
				// with [A,C,D].
				do {
					if (displayed.getOrNull(cd) != t.getOrNull(cd)) {
						if (cd < displayed.size && !t.contains(displayed[cd])) {
							binding.groupList.removeItemIf(it) { i -> (i as GameFlagData).territory == displayed[cd] }
							displayed.removeAt(cd)
						} else {
							// An insert is chosen both when the new territory is missing from
							// displayed and when displayed has already run out at this index.
							binding.groupList.addItemAt(it, cd, buildTerritoryItem(it, t[cd]))
							displayed.add(cd, t[cd])
							++cd
						}
					} else ++cd
				} while (cd < maxOf(displayed.size, t.size))
			}
			// Maps without an earlier record skip the diff and are just recorded here.
			displayedTerritories[it] = t
		}
		binding.groupList.groups.forEach {
			// Count mode, enabled state and collapsing are reapplied to every group, including
			// groups the diff did not touch.
			it.titleNumberType = if (AppState.player.settings.showGuessedTerritoriesOnly) CountMode.TOTAL else CountMode.GUESSED_OUT_OF_TOTAL
			it.isEnabled = it.items.isNotEmpty()
			// Only groups with a visible header are collapsed when they become empty.
			if (!it.isEnabled && it.isHeaderVisible) it.isExpanded = false
			binding.groupList.refreshGroup(it.groupData)
		}
	}

	fun getDisplayedFinishedGameCount(): Int {
		// Counts the items whose isRight flag is set across every group currently in the list, so
		// hidden territories are excluded.
		return binding.groupList.groups.sumOf { it.items.count { d -> (d as GameFlagData).isRight } }
	}

	fun getDisplayedTerritories(): Map<ItemAttributes, List<Territory>> {
		// Returns the backing map itself, which later setMapSet and refreshGroups calls update.
		return displayedTerritories
	}

	fun setNoGuessedFlagsInfoVisible(value: Boolean) {
		// Shown only when value is true, through VisibilityUtils.visibleIf.
		binding.noGuessedLayout.visibility = VisibilityUtils.visibleIf(value)
	}

	fun setUnknownGameProgressBarVisible(value: Boolean) {
		binding.unknownGameProgress.visibility = VisibilityUtils.visibleIf(value)
	}
}
