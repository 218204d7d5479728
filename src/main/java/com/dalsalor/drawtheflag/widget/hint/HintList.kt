/*
 * Inflates a hint layout, collects its hint item views into a fixed list, and pushes a per-type
 * state map, a cost function, a free-hint list and a reference flag down to them. Every setter
 * stores its value and, while autoUpdateControl is true, calls refreshUi, which recomputes each
 * item's cost and state from these fields. With autoUpdateControl false, changes only accumulate
 * until refreshUi is called. Taps on any item are forwarded to activateHintListener with that
 * item's hint type.
 */
package com.dalsalor.drawtheflag.widget.hint

import app.data.game.HintState
import app.data.game.HintType
import app.design.FlagDesign
import app.ui.control.AutoUpdatable
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.databinding.CellHintsGameBinding

class HintList(context: Context, attr: AttributeSet?) :
    FrameLayout(context, attr, 0), AutoUpdatable {

    private val hintItems: List<HintItem>
    /**
     * Read only in refreshUi, where a type with no entry shows as AVAILABLE; init fills it with
     * AVAILABLE for every HintType.
     */
    private val hintStates = mutableMapOf<HintType, HintState>()

    var costFunction: ((HintType) -> Int)? = null
        set(value) {
            field = value
            if (autoUpdateControl) refreshUi()
        }
    var referenceFlag = FlagDesign()
        set(value) {
            field = value
            // The flag goes to each item directly, not through refreshUi, so items get it even
            // when auto-update is off.
            for (item in hintItems) item.referenceFlag = value
            if (autoUpdateControl) refreshUi()
        }
    var freeHints: List<HintType> = mutableListOf()
        set(value) {
            field = value
            if (autoUpdateControl) refreshUi()
        }

    var activateHintListener: ((HintType) -> Boolean)? = null

    override var autoUpdateControl = true
        set(value) {
            field = value
            // Items follow the list's setting, so they redraw on their own property changes only
            // when the list does.
            for (item in hintItems) item.autoUpdateControl = value
        }

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.cell_hints_game, this, false)
        addView(view)
        val binding = CellHintsGameBinding.bind(view)
        hintItems =
            listOf(
                binding.hintArea,
                binding.hintBackgroundAspectRatio,
                binding.hintBackgroundCount,
                binding.hintPrefix,
                binding.hintOrientation,
                binding.hintPosition,
                binding.hintEmblemTypes,
                binding.hintBackgroundColor,
                binding.hintEmblemColor,
                binding.hintEmblemAspectRatio,
                binding.hintSuffix,
                binding.hintSimilar,
                binding.hintShadow
            )

        // Must follow the hintItems assignment, because each setHintState call here runs
        // refreshUi, which iterates hintItems; costFunction is still null at this point, so every
        // cost starts at 0.
        handleAll()

        hintItems.forEach { item ->
            item.activateListener = {
                val hintType = item.hintType

                activateHintListener?.invoke(hintType) ?: false
            }
        }
    }

    // Marks every hint type as available.
    private fun handleAll() {
        for (item in HintType.entries) setHintState(item, HintState.AVAILABLE)
    }

    override fun refreshUi() {
        for (item in hintItems) {
            // Forced on so the cost and state assignments below redraw the item at once, then
            // restored to the list's own setting.
            item.autoUpdateControl = true
            // For example, a type listed in freeHints costs 0 even if costFunction returns 5; with
            // no costFunction set, every cost is 0.
            item.cost = if (!freeHints.contains(item.hintType)) costFunction?.invoke(item.hintType) ?: 0 else 0
            item.hintState = hintStates[item.hintType] ?: HintState.AVAILABLE

            item.autoUpdateControl = autoUpdateControl
        }
    }

    /**
     * A later call for the same type overwrites the earlier state.
     */
    fun setHintState(hintType: HintType, hintState: HintState) {
        hintStates[hintType] = hintState

        if (autoUpdateControl) refreshUi()
    }
}
