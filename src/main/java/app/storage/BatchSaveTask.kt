package app.storage

import a.a_2
import android.content.res.Resources
import android.os.Looper
import androidx.emoji2.text.k_2
import androidx.emoji2.text.m_2
import androidx.emoji2.text.q_2
import app.async.flow.LooperTaskRunner
import app.data.game.Game
import com.google.firebase.crashlytics.internal.common.Utils
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.dao.AppDatabase
import errors.DatabaseException
import errors.NullFlagException
import font.ActivateListener
import kotlin.jvm.internal.i_2
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor

/**
 * Each kind expects its three arguments in a fixed order and type, and a wrong pairing fails with
 * a ClassCastException in run().
 */
class BatchSaveTask(
    val firstArg: Any,
    val secondArg: Any,
    val thirdArg: Any,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> { // save games and flags
                @Suppress("UNCHECKED_CAST") val games = firstArg as List<Game>
                val db = secondArg as AppDatabase
                val context = thirdArg as Resources

                for (game in games) {
                    // A gameId of 0 means the game is not stored yet; any other value is treated
                    // as an existing row and updated.
                    if (game.gameId == 0.toLong()) {
                        // Insert new game...
                        try {
                            val id = db.gameDao().insert(game)
                            game.gameId = id
                        } catch (e: Exception) {
                            i_2.k("BaseActivity", "Error inserting new game.", e) {}
                            // Any failure on a game aborts the whole batch, and games earlier in
                            // the list stay saved.
                            throw DatabaseException(context.getString(R.string.exceptionInsertGame))
                        }

                        // Assign new game id to all previous flags
                        for (previousFlag1 in game.steps) {
                            // The steps get the id only after the insert, because before that it
                            // is still 0.
                            previousFlag1.gameId = game.gameId
                        }
                    } else {
                        // Update existing game
                        try {
                            db.gameDao().update(game)
                        } catch (e: Exception) {
                            i_2.k(
                                "BaseActivity", "Error updating game id=" + game.gameId + ".", e
                            ) {}
                            throw DatabaseException(
                                context.getString(
                                    R.string.exceptionUpdateGame, game.gameId
                                )
                            )
                        }
                    }

                    // Insert/update flags...
                    val flag = game.flag

                    if (flag != null) {
                        if (flag.flagId == 0.toLong()) {
                            // Insert and update this game
                            val gameId = game.gameId

                            try {
                                // The game needs its id first, so this insert has to follow the
                                // game insert or update above.
                                db.m(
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
                                // A NullFlagException from the flag save is ignored, so this
                                // update can still store a flagId of 0 in moves.
                                db.gameDao().update(game)
                            } catch (e: Exception) {
                                i_2.k(
                                    "BaseActivity",
                                    "Error updating custom flag in new game id=" + game.gameId + ".",
                                    e
                                ) {}
                                throw DatabaseException(context.getString(R.string.exceptionUpdateCustomFlag))
                            }
                        } else {
                            // Update and not do anything on this game
                            val gameId = game.gameId
                            // This overload takes the flag before the game id and is used for a
                            // flag that already has an id.
                            val task = FlagSaveTask(
                                true, flag, gameId, db, "BaseActivity", false, context
                            )

                            try {
                                db.m(task)
                            } catch (ignored: NullFlagException) {
                                // Ignored
                            }
                        }
                    }

                    for (previousFlag in game.steps) {
                        // Insert/update flag...
                        val f = previousFlag.customFlag

                        if (f != null) {
                            if (f.flagId == 0.toLong()) {
                                // Insert and update this previous flag
                                val gameId = game.gameId

                                try {
                                    db.m(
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
                                val gameId = game.gameId
                                val task = FlagSaveTask(
                                    false, f, gameId, db, "BaseActivity", true, context
                                )

                                try {
                                    db.m(task)
                                } catch (ignored: NullFlagException) {
                                    // Ignored
                                }
                            }
                        }

                        // ...then insert/update previous flag
                        if (previousFlag.id == 0.toLong()) {
                            // A previous flag with no saved custom flag is not inserted and will
                            // be tried again on the next save.
                            if (previousFlag.customFlagId != 0.toLong()) {
                                // If there is an associated flag, then insert new previous flag
                                try {
                                    val id = db.previousFlagDao().insert(previousFlag)
                                    previousFlag.id = id
                                } catch (e: Exception) {
                                    // A failure here is only logged and the loop moves on to the
                                    // next previous flag, unlike game failures, which end the
                                    // batch.
                                    i_2.u(
                                        "BaseActivity",
                                        "Error inserting new previous flag which associates custom flag id=" + previousFlag.customFlagId + " and game id=" + game.gameId + ". No flag will be inserted.",
                                        e
                                    ) {}
                                }
                            }
                        } else {
                            // Update an existing previous flag
                            try {
                                val previousFlagDao = db.previousFlagDao()
                                val roomDb = previousFlagDao.database
                                // The update runs in its own transaction; the finally always
                                // closes it, so a failed update never leaves the transaction open.
                                roomDb.b()
                                roomDb.c()
                                try {
                                    previousFlagDao.updateAdapter.p(previousFlag)
                                    // Only this call commits, so an exception from the adapter
                                    // leaves the change uncommitted when the finally ends the
                                    // transaction.
                                    roomDb.n()
                                } finally {
                                    roomDb.j()
                                }
                            } catch (e: Exception) {
                                i_2.u(
                                    "BaseActivity",
                                    "Error updating previous flag id=" + previousFlag.id + " which associates custom flag id=" + previousFlag.customFlagId + " and game id=" + game.gameId + ". Update will be skipped.",
                                    e
                                ) {}
                            }
                        }
                    }
                }
            }

            1 -> { // Apply the runner's function to the value and pass the result on with the looper
                val runner = firstArg as LooperTaskRunner
                val value = secondArg
                val looper = thirdArg as Looper
                // The runner's owner must be a one-argument function; the cast is unchecked, so a
                // wrong type fails only when it is called.
                @Suppress("UNCHECKED_CAST") val downstream =
                    runner.owner as (Any?) -> Any?
                a_2.u0(
                    looper,
                    ActivateListener(
                        2,
                        runner,
                        downstream(value)
                    )
                )
            }

            2 -> {
                val defaultLoader = firstArg as K0.f_2
                val metadataLoader = secondArg as a_2
                val threadPool = thirdArg as ThreadPoolExecutor
                try {
                    val fontProvider = B1.f_2.F(defaultLoader.m)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")

                    val fontLoader = fontProvider.b as q_2
                    // The executor is set while holding the loader's lock, so any other code that
                    // reads it under the same lock sees the new pool.
                    synchronized(fontLoader.p) { fontLoader.r = threadPool }
                    (fontProvider.b as k_2).b(
                        m_2(
                            metadataLoader,
                            threadPool
                        )
                    )
                } catch (t: Throwable) {
                    // Report the failure and stop the executor
                    metadataLoader.k0(t)
                    // The pool is shut down only on failure; on success it stays in use by the
                    // loader.
                    threadPool.shutdown()
                }
            }

            else -> {
                val task = firstArg as Callable<*>
                val backgroundExecutor = secondArg as Executor
                val completionHandler = thirdArg as M1.k_2<*>

                // The task, its executor and its completion handler are handed to Utils.e
                // unchanged.
                Utils.e(task, backgroundExecutor, completionHandler)
            }
        }
    }
}
