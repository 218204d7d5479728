/*
 * Runs one of two jobs chosen by kind, casting its three untyped arguments to the types that job
 * expects. With kind 0 it walks a list of games and writes each game, the game's own flag and each
 * of its steps to the database. Rows whose id is 0 are inserted and the rest are updated, and each
 * new id is copied back onto the objects that refer to it. With kind 1 it applies a function taken
 * from a LooperTaskRunner to a value and hands the result, with a Looper, to
 * EnumParser.postOnLooper. Any other kind does nothing.
 */
package app.storage

import android.content.res.Resources
import android.os.Looper
import androidx.room.RoomDatabase
import app.data.game.Game
import app.log.AppLog
import app.async.flow.LooperTaskRunner
import app.util.EnumParser
import font.ActivateListener
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.dao.AppDatabase
import errors.DatabaseException
import errors.NullFlagException

/**
 * The meaning of firstArg, secondArg and thirdArg depends on kind. For 0 they must be a
 * List<Game>, an AppDatabase and Resources. For 1 they must be a LooperTaskRunner, any value and a
 * Looper. A mismatch fails with ClassCastException when run casts them.
 */
class BatchSaveTask(
    val firstArg: Any,
    val secondArg: Any?,
    val thirdArg: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> { // save games and flags
                // Because of type erasure, only the list itself is checked here; an element that
                // isn't a Game would fail later, when the loop reads it.
                @Suppress("UNCHECKED_CAST") val games = firstArg as List<Game>
                val db = secondArg as AppDatabase
                val context = thirdArg as Resources

                for (game in games) {
                    // An id of 0 marks a game with no row yet. insertGame returns the new row id,
                    // which is written back onto the game so that every later step in this
                    // iteration uses it.
                    if (game.id == 0.toLong()) {
                        // Insert new game...
                        try {
                            val id = db.gameDao().insertGame(game)
                            game.id = id
                        } catch (e: Exception) {
                            AppLog.error("BaseActivity", "Error inserting new game.", e) { _, _ -> }
                            // The error is logged first and then thrown, so the games after this
                            // one in the list are not processed.
                            throw DatabaseException(context.getString(R.string.exceptionInsertGame))
                        }

                        // Assign new game id to all previous flags
                        for (previousFlag1 in game.steps) {
                            // The steps are saved further down in this same iteration, so they
                            // must carry the new game id before that point.
                            previousFlag1.gameId = game.id
                        }
                    } else {
                        // Update existing game
                        try {
                            db.gameDao().updateGame(game)
                        } catch (e: Exception) {
                            AppLog.error(
                                "BaseActivity", "Error updating game id=" + game.id + ".", e
                            ) { _, _ -> }
                            // The game id is passed as a format argument to the message resource,
                            // so the thrown text names the game that failed.
                            throw DatabaseException(
                                context.getString(
                                    R.string.exceptionUpdateGame, game.id
                                )
                            )
                        }
                    }

                    // Insert/update flags...
                    val flag = game.flag

                    if (flag != null) {
                        // A flagId of 0 means the game's flag has no row yet. FlagSaveTask runs
                        // inside a Room transaction, and a NullFlagException from it is dropped,
                        // so the game is still updated below.
                        if (flag.flagId == 0.toLong()) {
                            // Insert and update this game
                            val gameId = game.id

                            try {
                                db.runInTransaction(
                                    FlagSaveTask(
                                        true, gameId, flag, db, false, "BaseActivity", context
                                    )
                                )
                            } catch (ignored: NullFlagException) {
                                // Ignored
                            }

                            // Override moves with custom flag id
                            game.moves = flag.flagId

                            // Update modified game
                            try {
                                // The moves field is set from flag.flagId after the transaction
                                // has run, so the game has to be written a second time to store
                                // it. A failure here throws, just as a failed insert does.
                                db.gameDao().updateGame(game)
                            } catch (e: Exception) {
                                AppLog.error(
                                    "BaseActivity",
                                    "Error updating custom flag in new game id=" + game.id + ".",
                                    e
                                ) { _, _ -> }
                                throw DatabaseException(context.getString(R.string.exceptionUpdateCustomFlag))
                            }
                        } else {
                            // Update and not do anything on this game
                            val gameId = game.id
                            // A flag that already has an id goes through the other FlagSaveTask
                            // constructor, whose argument order differs. The game is not written
                            // again afterwards.
                            val task = FlagSaveTask(
                                true, flag, gameId, db, "BaseActivity", false, context
                            )

                            try {
                                db.runInTransaction(task)
                            } catch (ignored: NullFlagException) {
                                // Ignored
                            }
                        }
                    }

                    // Each step's custom flag is saved before the step itself, so that the step
                    // can hold the flag's id in customFlagId when it is inserted.
                    for (previousFlag in game.steps) {
                        // Insert/update flag...
                        val f = previousFlag.customFlag

                        if (f != null) {
                            if (f.flagId == 0.toLong()) {
                                // Insert and update this previous flag
                                val gameId = game.id

                                // After the transaction, customFlagId takes whatever flagId the
                                // flag then holds. This value decides the insert check further
                                // down.
                                try {
                                    db.runInTransaction(
                                        FlagSaveTask(
                                            false,
                                            gameId,
                                            f,
                                            db,
                                            true,
                                            "BaseActivity",
                                            context
                                        )
                                    )
                                } catch (ignored: NullFlagException) {
                                    // Ignored
                                }

                                // Update previous flag
                                previousFlag.customFlagId = f.flagId
                            } else {
                                // Update and not do anything on this previous flag
                                val gameId = game.id
                                val task = FlagSaveTask(
                                    false, f, gameId, db, "BaseActivity", true, context
                                )

                                try {
                                    db.runInTransaction(task)
                                } catch (ignored: NullFlagException) {
                                    // Ignored
                                }
                            }
                        }

                        // ...then insert/update previous flag
                        if (previousFlag.id == 0.toLong()) {
                            // A new step is inserted only if it points at a flag; a step whose
                            // customFlagId is still 0 is skipped and keeps id 0. From here on,
                            // errors are only logged as warnings, so one bad step doesn't stop the
                            // remaining steps or games.
                            if (previousFlag.customFlagId != 0.toLong()) {
                                // If there is an associated flag, then insert new previous flag
                                try {
                                    val id = db.flagRecordRepository().insert(previousFlag)
                                    previousFlag.id = id
                                } catch (e: Exception) {
                                    AppLog.warning(
                                        "BaseActivity",
                                        "Error inserting new previous flag which associates custom flag id=" + previousFlag.customFlagId + " and game id=" + game.id + ". No flag will be inserted.",
                                        e
                                    ) { _, _ -> }
                                }
                            }
                        } else {
                            // Update an existing previous flag
                            try {
                                val previousFlagDao = db.flagRecordRepository()
                                // The update runs by hand in a transaction on the RoomDatabase
                                // taken from the repository. assertNotMainThread throws if this
                                // runs on the main thread. Because endTransaction sits in finally,
                                // the change commits only when setTransactionSuccessful was
                                // reached; otherwise it is rolled back.
                                val roomDb = previousFlagDao.first as RoomDatabase
                                roomDb.assertNotMainThread()
                                roomDb.beginTransaction()
                                try {
                                    (previousFlagDao.fourth as EntityDeleteUpdateAdapter).handle(previousFlag)
                                    roomDb.setTransactionSuccessful()
                                } finally {
                                    roomDb.endTransaction()
                                }
                            } catch (e: Exception) {
                                AppLog.warning(
                                    "BaseActivity",
                                    "Error updating previous flag id=" + previousFlag.id + " which associates custom flag id=" + previousFlag.customFlagId + " and game id=" + game.id + ". Update will be skipped.",
                                    e
                                ) { _, _ -> }
                            }
                        }
                    }
                }
            }
            1 -> { // Apply the runner's function to the value and pass the result on with the looper
                val runner = firstArg as LooperTaskRunner
                val value = secondArg
                val looper = thirdArg as Looper
                // The runner's owner is cast to a one-argument function. downstream(value) is
                // evaluated here on the current thread, before postOnLooper is called, so what
                // gets posted is its result, wrapped in an ActivateListener together with 2 and
                // the runner.
                @Suppress("UNCHECKED_CAST") val downstream =
                    runner.owner as (Any?) -> Any?
                EnumParser.postOnLooper(
                    looper,
                    ActivateListener(
                        2,
                        runner,
                        downstream(value)
                    )
                )
            }
        }
    }
}
