/*
 * Saves either a new game or a step record, together with its custom flag, with kind picking the
 * job and four untyped fields holding the inputs. Kind 0 inserts a game, warns on an unrecognised
 * type, then saves the game's flag and stores its flagId in moves with a second update. Kind 1
 * saves a custom flag if it has no id yet, then inserts the step that refers to it. Failures that
 * stop a job are logged and rethrown as DatabaseException or NullFlagException.
 */
package app.storage

import android.content.res.Resources
import app.data.game.CustomFlag
import app.data.game.Game
import app.data.game.PreviousFlag
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.dao.AppDatabase
import app.log.AppLog
import errors.DatabaseException
import errors.NullFlagException

class GameDbTask : Runnable {

    val kind: Int
    val firstArg: Any
    val secondArg: Any
    val thirdArg: Any
    val fourthArg: Any

    /**
     * A kind 0 caller passes the Game first, then the AppDatabase, the log tag and Resources.
     * After the swap, run finds the Game in thirdArg and the tag in firstArg.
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
                    val id = db.gameDao().insertGame(game)
                    game.id = id

                    // Only the enum position is checked. Ordinals 1, 2, 3 and 6 pass silently, and
                    // any other ordinal logs a warning, but the inserted row stays.
                    when (game.type.ordinal) {
                        // Known game types need no warning
                        1, 2, 3, 6 -> {}

                        else -> AppLog.warning(
                            tag,
                            "Created new game id=" + id + " with an unknown type: " + game.type + "."
                        ) { _, _ -> }
                    }
                } catch (e: Exception) {
                    AppLog.error(tag, "Error inserting new game.", e) { _, _ -> }
                    // The exception is thrown before the flag step is reached, so a game that
                    // fails to insert never has its flag saved.
                    throw DatabaseException(context.getString(R.string.exceptionInsertGame))
                }

                // If there is an associated custom flag: insert it and update the game!
                val flag = game.flag
                if (flag != null) {
                    val gameId = game.id

                    try {
                        // A NullFlagException from the flag save is dropped, and the game is then
                        // updated with whatever flagId the flag holds afterwards.
                        db.runInTransaction(FlagSaveTask(true, gameId, flag, db, false, tag, context))
                    } catch (ignored: NullFlagException) {
                        // Ignored
                    }

                    // Override moves with custom flag id
                    game.moves = flag.flagId

                    // Update modified game
                    try {
                        db.gameDao().updateGame(game)
                    } catch (e: Exception) {
                        AppLog.error(
                            tag,
                            "Error updating custom flag in new game id=" + game.id + ".",
                            e
                        ) { _, _ -> }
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
                    val gameId = game.id

                    // Unlike kind 0, this passes null for Resources. customFlagId is set from the
                    // flag only on this path.
                    try {
                        db.runInTransaction(FlagSaveTask(false, gameId, f, db, true, "GameActivity", null))
                    } catch (ignored: NullFlagException) {
                        // Ignored
                    }

                    // Update previous flag
                    previousFlag.customFlagId = f.flagId
                }

                // Then insert new previous flag
                try {
                    // The step is inserted whether or not the flag was new. If the flag already
                    // had an id, customFlagId is left as the caller set it.
                    val id = db.flagRecordRepository().insert(previousFlag)
                    previousFlag.id = id
                } catch (e: Exception) {
                    AppLog.warning(
                        "GameActivity",
                        "Error inserting new previous flag for associating custom flag id=" + f.flagId + " and game id=" + game.id + ". No flag will be inserted.",
                        e
                    ) { _, _ -> }

                    // Unlike the step insert in BatchSaveTask, which only warns, this path logs
                    // and then throws, so the caller learns that the step was not stored.
                    throw NullFlagException()
                }
            }
        }
    }
}
