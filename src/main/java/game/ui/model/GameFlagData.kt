package game.ui.model

import app.design.FlagDesign
import app.world.ItemAttributes
import app.world.Territory

/**
 * Only name and isInvented lack defaults, so every construction must supply both.
 */
data class GameFlagData(
    var gameId: Long = 0,
    val map: ItemAttributes? = null,
    val territory: Territory? = null,
    var name: String,
    var flag: FlagDesign = FlagDesign(),
    val flagImageUid: String = "",
    var isRight: Boolean = false,
    val isInvented: Boolean
)
