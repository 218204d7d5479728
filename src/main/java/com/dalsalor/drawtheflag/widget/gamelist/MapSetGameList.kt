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
import databinding.GameListBinding
import app.design.FlagDesign
import app.data.game.GameType
import grouplist.CountMode
import grouplist.GameGroup
import grouplist.GameGroupItem
import grouplist.GroupListEntryType
import plural.PluralCategory
import state.AppState
import territory.ItemAttributes
import territory.MapSet
import territory.MapSetKind
import territory.Territory
import ui.toVisibility
import util.EnumParser
import viewholder.GroupViewHolder

class MapSetGameList(context: Context, attrs: AttributeSet?):
	FrameLayout(context, attrs, 0) {
	private val binding: GameListBinding

	var territoryGameClickListener: ((GameGroup, GameGroupItem) -> Unit)? = null
	var unknownGameClickListener: (() -> Unit)? = null
	var showGuessedTerritoriesOnlyChangeListener: ((Boolean) -> Unit)? = null
	/**
	 * Keyed by group attributes in the repository's order, so lookups depend on ItemAttributes
	 * equality.
	 */
	private val displayedTerritories = LinkedHashMap<ItemAttributes, List<Territory>>()
	private var mapSet: MapSet = MapSet.UNDEFINED

	companion object {
		const val DEFAULT_STATE = 0

		fun buildTerritoryItem(it: ItemAttributes, t: Territory): GameGroupItem {
			val item = GameGroupItem(parent = it, territory = t, label = t.name,
									 disabled = t.isDisabled)
			// Territories without a territory game get id 0, a blank flag and count as not
			// guessed.
			val tg = AppState.data.games.firstOrNull { g ->
				g.gameType == GameType.TERRITORY_GAME && g.territoryId == t.id
			}
			if (tg != null) {
				item.id = tg.gameId
				item.flag = tg.flag?.bFlg ?: FlagDesign()
				item.guessed = tg.hasGuess
			}
			else {
				item.id = 0L
				item.flag = FlagDesign()
				item.guessed = false
			}
			return item
		}

		/**
		 * The filters stack, so in total mode with unguessed hidden, only territories that are
		 * both available and not guessed remain.
		 */
		fun filterTerritories(it: ItemAttributes): Iterable<Territory> {
			var t: Iterable<Territory> = it.territories
			if (AppState.data.settings.totalMode) t = t.filter { x -> x.isAvailable }
			if (!AppState.data.settings.showUnguessed) t = t.filter { x -> !x.isGuessed }
			return t
		}
	}

	// when updating mapset, rebuilds groups list entirely.
	fun setMapSet(mapSet: MapSet) {
		this.mapSet = mapSet
		val groups = mutableListOf<GameGroup>()
		val items = AppState.itemRepository.itemsFor(mapSet)
		for (it in items) {
			var t = filterTerritories(it).toList()
			displayedTerritories[it] = t
			val label = it.name
			// Two ids share each compass icon. Ids not listed get no icon.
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
			val mode = if (AppState.data.settings.totalMode) CountMode.TOTAL else CountMode.GUESSED_OUT_OF_TOTAL
			val multiple = items.size > 1
			val single = items.size == 1
			val groupItems = t.map { x -> buildTerritoryItem(it, x) }.toMutableList()
			val g = GameGroup(it, label, icon, mode, multiple, single = single, items = groupItems)
			g.hasItems = groupItems.isNotEmpty()
			groups.add(g)
		}
		binding.list.apply {
			areNewItemsVisible = false
			isItemMoveEnabled = false
			this.groups = groups
		}
		binding.titleText.text = if (mapSet == MapSet.UNDEFINED) resources.getString(R.string.item_undefined)
								 else {
			when (mapSet.kind) {
				MapSetKind.REGULAR -> resources.getString(R.string.mapset_regular)
				MapSetKind.STATE -> resources.getString(R.string.mapset_state)
				MapSetKind.PROVINCE -> resources.getString(R.string.mapset_province)
				MapSetKind.DEPARTMENT -> resources.getString(R.string.mapset_department)
				MapSetKind.OTHER -> resources.getString(R.string.mapset_other)
			}
		}
		binding.subtitleText.text =
			if (mapSet == MapSet.UNDEFINED) resources.getString(R.string.mapset_protagonist_undefined)
			else resources.getString(R.string.mapset_protagonist, EnumParser.pluralForm(mapSet, PluralCategory.ANY, resources))
		binding.infoText.text = EnumParser.sentenceCase(resources.getString(R.string.segmented_control_instruction, binding.titleText.text))
		val unkgame = AppState.data.games.firstOrNull { g -> g.gameType == GameType.UNKNOWN_TERRITORY_GAME && g.mapSet == mapSet }
		if (unkgame != null) {
			binding.flagView.setFlag(unkgame.flag?.bFlg ?: FlagDesign())
		}
		// The inflated switch is a SwitchCompat below Lollipop and a platform Switch otherwise, so
		// the cast must follow the same SDK check. Setting isChecked after init fires the change
		// listener whenever the value actually changes.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) (binding.switchView as SwitchCompat).isChecked = AppState.data.settings.totalMode
		else (binding.switchView as Switch).isChecked = AppState.data.settings.totalMode
	}

	init {
		binding = GameListBinding.inflate(LayoutInflater.from(context), this, true)
		layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
		binding.list.setItemClickListener { group, item ->
			territoryGameClickListener?.invoke(group, item)
		}
		binding.seeFlagsBar.setOnClickListener {
			unknownGameClickListener?.invoke()
		}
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

	fun showTerritoryProgress(t: Territory?) {
		// localiza el grupo de territorio y el item dentro de el
		val g = binding.list.groups.firstOrNull { g -> g.item == t?.parent }
		val i = g?.items?.firstOrNull { it.territory == t }
		// findViewHolderForAdapterPosition returns a holder only for entries currently laid out,
		// so off-screen items show no progress here.
		if (i != null) binding.list.groupListAdapter.entries.forEachIndexed { index, entry ->
			// localiza el ViewHolder; si existe, muestra el progreso y agrega la vista a la
			// lista de progreso visible
			if (entry.type == GroupListEntryType.ITEM && entry.item == i) {
				(binding.list.recycler.findViewHolderForAdapterPosition(index) as? GroupViewHolder)?.detail?.apply {
					this.progressBarVisible = true
					binding.list.groupProgressViews.add(this)
				}
			}
		}
	}

	fun refreshGroups() {
		// sync each group's displayed territories with the current filters
		val items = AppState.itemRepository.itemsFor(mapSet)
		for (it in items) {
			val t = filterTerritories(it).toList()
			val displayed = displayedTerritories[it]?.toMutableList()
			if (displayed != null) {
				// walk both lists, removing territories no longer shown and inserting new ones
				var cd = 0
				// The walk merges the old list into the new one in place, and it relies on both
				// lists keeping the same relative order, which holds because both come from
				// filtering the same territories. After a removal cd stays put so the next element
				// is compared at the same index. Example: displayed [A,B,C], new [A,C,D]. Index 0
				// matches. B is not in the new list, so it is removed, giving [A,C]. Index 1 now
				// matches C. At index 2 the old side is null, so D is inserted. The loop ends at
				// size 3.
				do {
					// getOrNull makes running past either end read as null, so a shorter side
					// counts as a mismatch and leads to an insert or removal. If both lists are
					// empty, the one pass through the do-while just advances cd.
					if (displayed.getOrNull(cd) != t.getOrNull(cd)) {
						// An element is removed only when the new list lacks it entirely.
						// Otherwise the new element is inserted before it and compared again
						// later.
						if (cd < displayed.size && !t.contains(displayed[cd])) {
							binding.list.removeItemIf(it) { i -> i.territory == displayed[cd] }
							displayed.removeAt(cd)
						} else {
							binding.list.addItemAt(it, cd, buildTerritoryItem(it, t[cd]))
							displayed.add(cd, t[cd])
							++cd
						}
					} else ++cd
				} while (cd < maxOf(displayed.size, t.size))
			}
			// This is stored even when there was no previous entry, so the next refresh has a
			// baseline to compare against.
			displayedTerritories[it] = t
		}
		binding.list.groups.forEach {
			it.countMode = if (AppState.data.settings.totalMode) CountMode.TOTAL else CountMode.GUESSED_OUT_OF_TOTAL
			it.hasItems = it.items.isNotEmpty()
			if (!it.hasItems && it.multiple) it.single = false
			binding.list.removeGroup(it.item)
		}
	}

	fun getDisplayedFinishedGameCount(): Int {
		return binding.list.groups.sumOf { it.items.count { d -> d.guessed } }
	}

	/**
	 * This returns the live map, so callers see later changes made by setMapSet and refreshGroups.
	 */
	fun getDisplayedTerritories(): Map<ItemAttributes, List<Territory>> {
		return displayedTerritories
	}

	fun setNoGuessedFlagsInfoVisible(value: Boolean) {
		binding.noGuessedLayout.visibility = value.toVisibility()
	}

	fun setUnknownGameProgressBarVisible(value: Boolean) {
		binding.unknownGameProgress.visibility = value.toVisibility()
	}
}
