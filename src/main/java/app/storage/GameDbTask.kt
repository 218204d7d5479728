package app.storage

import android.content.res.Resources
import app.data.game.CustomFlag
import app.data.game.Game
import app.data.game.PreviousFlag
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.dao.AppDatabase
import errors.DatabaseException
import errors.NullFlagException
import kotlin.jvm.internal.i_2

class GameDbTask : Runnable {

    val kind: Int
    val firstArg: Any
    val secondArg: Any
    val thirdArg: Any
    val fourthArg: Any

    /**
     * The kind selects which branch of run() casts and uses the four arguments.
     */
    constructor(firstArg: Any, secondArg: Any, thirdArg: Any, fourthArg: Any, requestCode: Int) {
        this.kind = requestCode
        // The first and the third arguments are stored swapped
        this.firstArg = thirdArg
        this.secondArg = secondArg
        this.thirdArg = firstArg
        this.fourthArg = fourthArg
    }

    // Task that saves a previous flag
    constructor(activity: CustomFlag, db: AppDatabase, handler: Game, callback: PreviousFlag) {
        kind = 1
        firstArg = activity
        secondArg = db
        thirdArg = handler
        fourthArg = callback
    }

    override fun run() {
        when (kind) {
            0 -> { // save game + custom flag
                val game = thirdArg as Game
                val db = secondArg as AppDatabase
                val tag = firstArg as String
                val context = fourthArg as Resources

                try {
                    val id = db.gameDao().insert(game)
                    game.gameId = id

                    when (game.gameType.ordinal) {
                        // Known game types need no warning
                        1, 2, 3, 6 -> {}

                        else -> i_2.t(
                            tag,
                            "Created new game id=" + id + " with an unknown type: " + game.gameType + "."
                        ) {}
                    }
                } catch (e: Exception) {
                    // A failed insert is logged and rethrown as DatabaseException, so the flag and
                    // the update below are never reached.
                    i_2.k(tag, "Error inserting new game.", e) {}
                    throw DatabaseException(context.getString(R.string.exceptionInsertGame))
                }

                // If there is an associated custom flag: insert it and update the game!
                val flag = game.flag
                if (flag != null) {
                    val gameId = game.gameId

                    try {
                        // A NullFlagException from saving the flag is swallowed, so the game
                        // update below still runs with whatever flagId the flag has.
                        db.m(FlagSaveTask(true, gameId, flag, db, false, tag, context))
                    } catch (ignored: NullFlagException) {
                        // Ignored
                    }

                    // Override moves with custom flag id
                    game.moves = flag.flagId

                    // Update modified game
                    try {
                        // A second write is needed because the flag can only be saved once the
                        // game has its generated id.
                        db.gameDao().update(game)
                    } catch (e: Exception) {
                        i_2.k(
                            tag,
                            "Error updating custom flag in new game id=" + game.gameId + ".",
                            e
                        ) {}
                        throw DatabaseException(context.getString(R.string.exceptionUpdateCustomFlag))
                    }
                }
            }

            1 -> { // save previous flag
                val f = firstArg as CustomFlag
                val db = secondArg as AppDatabase
                val game = thirdArg as Game
                val previousFlag = fourthArg as PreviousFlag

                // If received flag is not already inserted, save it and update the previous flag
                if (f.flagId == 0L) {
                    val gameId = game.gameId

                    try {
                        // No Resources object is passed here, unlike the game branch.
                        db.m(FlagSaveTask(false, gameId, f, db, true, "GameActivity", null))
                    } catch (ignored: NullFlagException) {
                        // Ignored
                    }

                    // Update previous flag
                    previousFlag.customFlagId = f.flagId
                }

                // Then insert new previous flag
                try {
                    val id = db.previousFlagDao().insert(previousFlag)
                    previousFlag.id = id
                } catch (e: Exception) {
                    i_2.u(
                        "GameActivity",
                        "Error inserting new previous flag for associating custom flag id=" + f.flagId + " and game id=" + game.gameId + ". No flag will be inserted.",
                        e
                    ) {}

                    // A failed insert surfaces as NullFlagException, so a caller treats it like a
                    // flag that was not saved.
                    throw NullFlagException()
                }
            }

            // Look up the transport backend of the event and schedule it
            else -> {
                val scheduler = thirdArg as i1.b_2
                val event = secondArg as d1.j_2
                val backendId = event.a
                val transform = firstArg as a1.g
                val payload = fourthArg as d1.i_2
                val logger = i1.b_2.f
                try {
                    // An unregistered backend is reported to the transform as an
                    // IllegalArgumentException and nothing is scheduled.
                    val backend = scheduler.c.a(backendId)
                    if (backend == null) {
                        val msg = "Transport backend '$backendId' is not registered"
                        logger.warning(msg)
                        transform.b(IllegalArgumentException(msg))
                    } else {
                        val request = (backend as b1.c_2).a(payload)
                        (scheduler.e as k1.i_2).m(
                            i1.a_2(
                                scheduler,
                                event,
                                request,
                                0
                            )
                        )
                        // A null passed to transform.b marks success; any exception thrown above
                        // is passed to it instead.
                        transform.b(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event ${e.message}")
                    transform.b(e)
                }
            }
        }
    }
}
