/*
 * Turns an input into a value chosen by sep. With 0 it gives a HintType's text. With 1 it gives a
 * PreviousFlag's customFlag as text, or "" when that is null. Any other sep gives a Boolean for a
 * Territory.
 */
package app.async.flow

import app.data.game.GameType
import app.data.game.HintType
import app.data.game.PreviousFlag
import app.world.Territory
import app.state.AppState

class SelectorFunction(val sep: Int) : (Any?) -> Any {
    /**
     * Each branch casts p0 without a check, so an input of another type, or null, throws
     * ClassCastException.
     */
    override fun invoke(p0: Any?): Any = when(sep){
        0 -> (p0 as HintType).toString()
        1 -> (p0 as PreviousFlag).customFlag?.toString() ?: ""
        else -> {
            val territory = p0 as Territory
            val player = AppState.player
            val territoryId = territory.id
            // true if the player has an active territory game for this territory
            player.games.any {
                it.territoryId == territoryId && it.type == GameType.TERRITORY_GAME && !it.isFinished
            }
        }
    }
}
