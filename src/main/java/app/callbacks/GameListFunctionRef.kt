/*
 * Serves as a two-argument callback whose behaviour is chosen by an integer kind fixed at
 * construction. For kind 0 it takes a territory and a game id, then does one of three things: it
 * starts creating a new game in the background, starts preparing an existing game in the
 * background, or opens the guessing screen directly. The activity's isCreating flag keeps a second
 * click from starting overlapping work while a task runs. The other kinds ignore the activity and
 * wrap a message string and an optional cause into an error or warning object.
 */
package app.callbacks

import errors.AppErrorBase
import errors.AppWarningBase
import errors.DatabaseError
import errors.DownloadFlagError
import errors.FlagSaveException
import errors.NotificationWarning
import errors.NullZeroOrEmptyError
import errors.ShareFlagError
import android.content.Intent
import app.async.flow.LooperTaskRunner
import com.dalsalor.drawtheflag.activity.GameListActivity
import com.dalsalor.drawtheflag.activity.TerritoryGuessGameActivity
import com.dalsalor.drawtheflag.widget.gamelist.MapSetGameList
import app.world.Territory

// Kind 0 handles a territory game click in the game list; every other kind builds an error from a message and a cause.
class GameListFunctionRef(val kind: Int, private val activity: GameListActivity? = null) :
    Function2<Any?, Any?, Any?> {

    /**
     * Fixes the kind to 0, the only kind that uses the activity; other kinds may leave the
     * activity null.
     */
    constructor(activity: GameListActivity) : this(0, activity)

    /**
     * The arguments are untyped and each branch casts them, so arguments of the wrong type throw
     * ClassCastException before any work is done.
     */
    override fun invoke(a: Any?, b: Any?): Any? {
        val k = this
        return when (k.kind) {
            0 -> {
                val territory = a as Territory
                val gameId = (b as Number).toLong()
                // Kind 0 built without an activity fails here with NullPointerException.
                val activity = k.activity!!
                // While a task started by an earlier click is still running, further clicks return
                // without effect.
                if (activity.isCreating) return Unit
                // A game id of 0 means no game exists yet for this territory. The territory goes
                // to a background runner with callbacks of kinds 24 and 25 bound to the same
                // activity.
                if (gameId == 0L) {
                    activity.isCreating = true
                    (activity.binding.gameList as MapSetGameList).showTerritoryProgress(territory)
                    LooperTaskRunner(
                        CallbackAdapter(activity, 24),
                        CallbackAdapter(activity, 25)
                    ).execute(territory)
                } else {
                    // Throws NoSuchElementException if the player has no game with this id.
                    val game = activity.player.games.first { it.id == gameId }
                    var needsWork = false
                    // Only a FlagSaveException from getRightFlags can lead to preparation. If the
                    // game has no tries or already has steps, the exception is swallowed and the
                    // game opens as usual.
                    try {
                        game.getRightFlags()
                    } catch (e: FlagSaveException) {
                        // A played game without steps has to be prepared before it can be opened
                        if (game.tries > 0 && game.steps.isEmpty()) {
                            needsWork = true
                        }
                    }
                    if (needsWork) {
                        activity.isCreating = true
                        (activity.binding.gameList as MapSetGameList).showTerritoryProgress(territory)
                        // The id is stored on the activity because the runner itself receives only
                        // the game object.
                        activity.gameId = gameId
                        LooperTaskRunner(
                            CallbackAdapter(activity, 26),
                            CallbackAdapter(activity, 27)
                        ).execute(game)
                    } else {
                        // The id travels as a long extra, and the screen's result comes back
                        // through the activity's launcher.
                        val intent = Intent(activity, TerritoryGuessGameActivity::class.java)
                        intent.putExtra("com.dalsalor.drawtheflag.intent.extra.GameId", gameId)
                        activity.resultLauncher.launch(intent)
                    }
                }
                Unit
            }
            // Kinds from 1 onward return the new error or warning without throwing it. Several
            // kinds share one factory; for example, kinds 9, 10 and 11 all give a
            // DownloadFlagError.
            1 -> DatabaseError.create(a as String, b as Throwable?)
            2 -> NotificationWarning.create(a as String, b as Throwable?)
            3 -> NotificationWarning.create(a as String, b as Throwable?)
            4 -> NullZeroOrEmptyError.create(a as String, b as Throwable?)
            5 -> NullZeroOrEmptyError.create(a as String, b as Throwable?)
            // Kinds 6, 8, 12, 16, 18 and 19 call base constructors directly with an extra integer
            // argument instead of using a factory.
            6 -> AppErrorBase(a as String, b as Throwable?, 8)
            7 -> NullZeroOrEmptyError.create(a as String, b as Throwable?)
            8 -> AppWarningBase(a as String, b as Throwable?, 5)
            9 -> DownloadFlagError.create(a as String, b as Throwable?)
            10 -> DownloadFlagError.create(a as String, b as Throwable?)
            11 -> DownloadFlagError.create(a as String, b as Throwable?)
            12 -> AppWarningBase(a as String, b as Throwable?, 5)
            13 -> DownloadFlagError.create(a as String, b as Throwable?)
            14 -> DownloadFlagError.create(a as String, b as Throwable?)
            15 -> DownloadFlagError.create(a as String, b as Throwable?)
            16 -> AppWarningBase(a as String, b as Throwable?, 5)
            17 -> NullZeroOrEmptyError.create(a as String, b as Throwable?)
            18 -> AppErrorBase(a as String, b as Throwable?, 8)
            19 -> AppErrorBase(a as String, b as Throwable?, 4)
            20 -> DownloadFlagError.create(a as String, b as Throwable?)
            21 -> DownloadFlagError.create(a as String, b as Throwable?)
            22 -> DownloadFlagError.create(a as String, b as Throwable?)
            23 -> ShareFlagError.create(a as String, b as Throwable?)
            24 -> ShareFlagError.create(a as String, b as Throwable?)
            25 -> ShareFlagError.create(a as String, b as Throwable?)
            26 -> ShareFlagError.create(a as String, b as Throwable?)
            27 -> ShareFlagError.create(a as String, b as Throwable?)
            // Kind 28 and any unlisted kind, negative ones included, produce a
            // NullZeroOrEmptyError.
            28 -> NullZeroOrEmptyError.create(a as String, b as Throwable?)
            else -> NullZeroOrEmptyError.create(a as String, b as Throwable?)
        }
    }
}
