/*
 * Marks as reset every finished territory game of the player whose map set equals the activity's
 * current one, and writes each change through the activity's database with its resources.
 * Unfinished games, other game types and games of other map sets are left untouched.
 */
package app.tasks

import app.data.game.GameType
import com.dalsalor.drawtheflag.activity.GameListActivity

/**
 * A database task of the game list, run in a transaction; kind 2 resets the finished territory
 * games of its map set: they become reset games, so their territories can be played again.
 */
class ActivityTask(private val activity: GameListActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            else -> for (game in activity.player.games) {
                if (game.type == GameType.TERRITORY_GAME && game.isFinished && game.mapSet == activity.mapSet) {
                    game.type = GameType.RESETTED_TERRITORY_GAME
                    activity.database.updateGame(game, activity.resources)
                }
            }
        }
    }
}
