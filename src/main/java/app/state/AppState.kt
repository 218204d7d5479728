package app.state

import app.data.game.Player
import app.world.World

/**
 * The app's global state, shared by every screen: the loaded world data and the player with their
 * games, folders and symbols. LoadingActivity fills it at start.
 */
object AppState {
    @JvmStatic
    var world: World = World()

    @JvmStatic
    var player: Player = Player()

    /** How often each font error message has come up (see AppLog.logFontError). */
    @JvmStatic
    val fontErrorCounts = HashMap<String, Int>()
}
