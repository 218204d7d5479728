/*
 * Holds one flag entry for game lists: name, flag design, image uid, and optional map and
 * territory.
 */
package game.ui.model

import app.design.FlagDesign
import app.world.ItemAttributes
import app.world.Territory

/**
 * Only name and isInvented have no defaults, so every caller must pass both.
 */
data class GameFlagData(
    @JvmField var gameId: Long = 0,
    @JvmField val map: ItemAttributes? = null,
    @JvmField val territory: Territory? = null,
    @JvmField var name: String,
    @JvmField var flag: FlagDesign = FlagDesign(),
    @JvmField val flagImageUid: String = "",
    @JvmField var isRight: Boolean = false,
    @JvmField val isInvented: Boolean
)
