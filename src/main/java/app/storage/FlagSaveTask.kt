/*
 * Saves a CustomFlag and its child symbols and texts through the AppDatabase DAOs, either as new
 * rows or by reconciling them with the rows already stored for the flag. Which constructor is
 * called fixes the mode, and run() branches on it. The create branch inserts the flag first, so
 * its generated id can become the groupId of each child. The update branch updates the flag row,
 * then matches stored children to the new ones by list position. Every DAO failure is logged and
 * rethrown, and run() itself never rolls back the steps that finished before the failure.
 */
package app.storage

import android.content.res.Resources
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.dao.AppDatabase
import app.log.AppLog
import errors.DatabaseException
import errors.NullFlagException
import app.data.game.CustomFlag
import app.data.game.CustomSymbol
import app.data.game.CustomText
import app.design.Symbol

/**
 * Task for saving a flag to database.
 */
class FlagSaveTask : Runnable {

    /**
     * Set only by the constructors: MODE_CREATE_GAME from the one taking gameId before game,
     * MODE_UPDATE_GAME from the other; run() switches on it.
     */
    private val mode: Int

    /**
     * Only changes the wording of the log and error messages built in run(); it is not written to
     * any row here.
     */
    private val useAsCurrent: Boolean

    /**
     * Used in messages and as the format argument of the save-error strings; run() never stores it
     * in a flag, symbol or text row.
     */
    private val gameId: Long

    /**
     * Mutated by run(): create mode writes the generated flagId into it, and both modes replace
     * its symbols list with the stored CustomSymbol objects.
     */
    private val game: CustomFlag

    private val database: AppDatabase

    /**
     * Chooses the failure path: true logs a warning and throws NullFlagException, false logs an
     * error and throws DatabaseException with a localized message.
     */
    private val skipOnError: Boolean

    private val logTag: String

    /**
     * May be null, in which case every DatabaseException thrown by run() carries an empty message.
     */
    private val resources: Resources?

    /**
     * Constructor used in createGame mode.
     */
    constructor(
        useAsCurrent: Boolean,
        gameId: Long, game: CustomFlag,
        database: AppDatabase,
        skipOnError: Boolean,
        logTag: String,
        resources: Resources?
    ) {
        // The two constructors differ only by parameter order (game/gameId and logTag/skipOnError
        // swapped), so swapping positional arguments silently selects the other mode.
        mode = MODE_CREATE_GAME
        this.useAsCurrent = useAsCurrent
        this.gameId = gameId
        this.game = game
        this.database = database
        this.skipOnError = skipOnError
        this.logTag = logTag
        this.resources = resources
    }

    /**
     * Constructor used in updateGame mode.
     */
    constructor(
        useAsCurrent: Boolean,
        game: CustomFlag,
        gameId: Long, database: AppDatabase,
        logTag: String, skipOnError: Boolean,
        resources: Resources?
    ) {
        // Update mode expects game.flagId to already name a stored flag, since the flag update and
        // both child lookups in run() use it.
        mode = MODE_UPDATE_GAME
        this.useAsCurrent = useAsCurrent
        this.game = game
        this.gameId = gameId
        this.database = database
        this.logTag = logTag
        this.skipOnError = skipOnError
        this.resources = resources
    }

    /**
     * Runs the inserting of a new custom flag into database, or the updating of an existing custom flag.
     */
    @Suppress("LocalVariableName")
    override fun run() {
        // Appended to the create-mode error messages, e.g. gameId=5 with useAsCurrent gives "Error
        // inserting new custom flag as the initial flag of game id=5."
        val currentFlagStr = if (useAsCurrent) " as the initial flag of game id=$gameId" else " for game id=$gameId"
        when (mode) {
            MODE_CREATE_GAME -> {
                try {
                    // The insert returns the generated row id, which is copied into game.flagId so
                    // each child inserted below can use it as its groupId.
                    val f_id = database.flagDataSource().insert(game)
                    game.flagId = f_id
                } catch (e: Exception) {
                    if (skipOnError) {
                        val errMsg = "Error inserting new custom flag$currentFlagStr. No flag will be inserted."
                        // Each failure site in run() passes a different number to
                        // ExceptionFactoryReference, so the log entries of the twenty sites stay
                        // distinguishable.
                        AppLog.warning(logTag, errMsg, e, ExceptionFactoryReference(0))
                        // With skipOnError, the caller gets NullFlagException and no children are
                        // attempted, because the exception leaves run() before the symbol loop.
                        throw NullFlagException()
                    } else {
                        val errMsg = "Error inserting new custom flag$currentFlagStr."
                        AppLog.error(logTag, errMsg, e, ExceptionFactoryReference(1))
                        // The elvis fallback yields "" when resources is null.
                        throw DatabaseException(resources?.getString(R.string.pc_insert_error) ?: "")
                    }
                }
                val flagStr = if (useAsCurrent)
                    "new custom flag id=${game.flagId} as the current flag of game id=$gameId"
                else
                    "new custom flag id=${game.flagId} of game id=$gameId"
                val msg = "Created $flagStr."

                // insert children symbols, numbered for the error messages
                val insertedSymbols = ArrayList<Symbol>()
                // The index only numbers the messages and is zero-based, so a failure on the third
                // symbol reports "#2".
                for ((i, element) in game.symbols.withIndex()) {
                    // The copy starts with id and groupId both 0L; both are filled in below,
                    // groupId from the flag and id from the insert.
                    val symbol = CustomSymbol(element.type, element.position,
                        element.size, element.rotation, element.color, element.secondaryColor,
                        element.borderColor, element.borderThickness, element.colorMode, 0L, 0L
                    )
                    try {
                        // groupId has to be set before the insert, or the stored row would not
                        // point at the flag just created.
                        symbol.groupId = game.flagId
                        symbol.id = database.customSymbolDao().insertSymbol(symbol)
                    } catch (e: Exception) {
                        if (skipOnError) {
                            val errMsg = "Error inserting custom symbol #$i of $flagStr. No flag will be inserted."
                            AppLog.warning(logTag, errMsg, e, ExceptionFactoryReference(2))
                            throw NullFlagException()
                        } else {
                            val errMsg = "Error inserting custom symbol #$i of $flagStr."
                            AppLog.error(logTag, errMsg, e, ExceptionFactoryReference(3))
                            throw DatabaseException(resources?.getString(R.string.pcc_insert_error) ?: "")
                        }
                    }
                    val dbgMsg = "Created new custom symbol id=${symbol.id} for $flagStr."
                    // Only symbols whose insert succeeded are collected. A failure throws out of
                    // the loop before game.symbols is reassigned, so the caller's list stays in
                    // place.
                    insertedSymbols.add(symbol)
                }
                // The flag holds its stored rows from now on, as the deletion of an uploaded symbol
                // finds its uses among the games' custom symbols by their ids.
                game.symbols = insertedSymbols

                // insert children texts, numbered for the error messages
                for ((i, element) in game.texts.withIndex()) {
                    // Texts are copied the same way as symbols, with id and groupId starting at 0L
                    // and filled in before and by the insert.
                    val text = CustomText(element.contents, element.fontFamilyName, element.fontSize,
                        element.position, element.size, element.color, element.borderColor,
                        element.borderThickness, 0L, 0L
                    )
                    try {
                        text.groupId = game.flagId
                        // The generated id is kept only in this local copy; game.texts is not
                        // reassigned.
                        text.id = database.customTextDao().insertCustomText(text)
                    } catch (e: Exception) {
                        if (skipOnError) {
                            val errMsg = "Error inserting custom text #$i of $flagStr. No flag will be inserted."
                            AppLog.warning(logTag, errMsg, e, ExceptionFactoryReference(4))
                            throw NullFlagException()
                        } else {
                            val errMsg = "Error inserting custom text #$i of $flagStr."
                            AppLog.error(logTag, errMsg, e, ExceptionFactoryReference(5))
                            throw DatabaseException(resources?.getString(R.string.pct_insert_error) ?: "")
                        }
                    }
                    val dbgMsg = "Created new custom text id=${text.id} for $flagStr."
                }
            }
            MODE_UPDATE_GAME -> {
                // Shared by all update-mode messages; unlike create mode, game.flagId is already
                // known here, so it appears in every message.
                val gameStr = if (useAsCurrent)
                    "custom flag id=${game.flagId}, which is the current flag of game id=$gameId"
                else
                    "custom flag id=${game.flagId} of game id=$gameId"
                try {
                    // Relies on game.flagId to address the existing flag row; the children are
                    // reconciled only after this succeeds.
                    database.flagDataSource().update(game)
                } catch (e: Exception) {
                    if (skipOnError) {
                        val errMsg = "Error updating $gameStr. Update will be skipped."
                        AppLog.warning(logTag, errMsg, e, ExceptionFactoryReference(13))
                        throw NullFlagException()
                    } else {
                        val errMsg = "Error updating $gameStr."
                        AppLog.error(logTag, errMsg, e, ExceptionFactoryReference(14))
                        // The localized save-error strings take gameId as their format argument.
                        throw DatabaseException(resources?.getString(R.string.pc_save_error, gameId) ?: "")
                    }
                }
                val msg = "Updated $gameStr."

                // update children symbols
                val symbolsToDel = database.customSymbolDao().getSymbolsForFlag(game.flagId)
                // Stored ids are reused by position: the i-th new symbol takes the id of the i-th
                // row returned by getSymbolsForFlag, and any beyond that get 0L. E.g. 3 stored and
                // 5 new gives ids at positions 0–2, and 0L at positions 3–4, which are inserted.
                val symbolsToUpd = game.symbols.mapIndexed { i, e ->
                    CustomSymbol(e.type, e.position,
                    e.size, e.rotation, e.color, e.secondaryColor, e.borderColor, e.borderThickness,
                    e.colorMode, if (i < symbolsToDel.size) symbolsToDel[i].id else 0L, game.flagId
                    )
                }
                // Deletion happens only when more rows are stored than the flag now has. E.g. 5
                // stored and 2 new drops the first 2 and deletes the last 3.
                if (symbolsToDel.size > symbolsToUpd.size)
                    symbolsToDel.drop(symbolsToUpd.size).forEach { symbol ->
                        try {
                            database.customSymbolDao().deleteSymbol(symbol)
                        } catch (e: Exception) {
                            if (skipOnError) {
                                val errMsg = "Error deleting custom symbol=${symbol.id} of $gameStr. " +
                                        "Update of custom flag will be skipped."
                                AppLog.warning(logTag, errMsg, e, ExceptionFactoryReference(15))
                                throw NullFlagException()
                            } else {
                                val errMsg = "Error deleting custom symbol=${symbol.id} of $gameStr."
                                AppLog.error(logTag, errMsg, e, ExceptionFactoryReference(16))
                                throw DatabaseException(resources?.getString(R.string.pcc_save_error, gameId) ?: "")
                            }
                        }
                        val dbgMsg = "Deleted custom symbol id=${symbol.id} of $gameStr."
                    }

                // A non-zero id means the symbol took over a stored row's id, so that row is
                // overwritten in place.
                symbolsToUpd.filter { it.id != 0L }.forEach { symbol ->
                    try {
                        database.customSymbolDao().updateSymbol(symbol)
                    } catch (e: Exception) {
                        if (skipOnError) {
                            val errMsg = "Error updating custom symbol=${symbol.id} of $gameStr. " +
                                    "Update of custom flag will be skipped."
                            AppLog.warning(logTag, errMsg, e, ExceptionFactoryReference(17))
                            throw NullFlagException()
                        } else {
                            val errMsg = "Error updating custom symbol=${symbol.id} of $gameStr."
                            AppLog.error(logTag, errMsg, e, ExceptionFactoryReference(18))
                            throw DatabaseException(resources?.getString(R.string.pcc_save_error, gameId) ?: "")
                        }
                    }
                    val dbgMsg = "Updated custom symbol id=${symbol.id} of $gameStr."
                }

                // Inserts run after the deletions and updates. The generated id is written back
                // into the same object in symbolsToUpd, so the list assigned to game.symbols
                // afterwards holds real ids.
                symbolsToUpd.filter { it.id == 0L }.forEach { symbol ->
                    try {
                        symbol.id = database.customSymbolDao().insertSymbol(symbol)
                    } catch (e: Exception) {
                        if (skipOnError) {
                            val errMsg = "Error inserting new custom symbol of $gameStr. " +
                                    "Update of custom flag will be skipped."
                            AppLog.warning(logTag, errMsg, e, ExceptionFactoryReference(19))
                            throw NullFlagException()
                        } else {
                            val errMsg = "Error inserting new custom symbol of $gameStr."
                            AppLog.error(logTag, errMsg, e, ExceptionFactoryReference(6))
                            throw DatabaseException(resources?.getString(R.string.pcc_save_error, gameId) ?: "")
                        }
                    }
                    val dbgMsg = "Created new custom symbol id=${symbol.id} for $gameStr."
                }
                // The flag holds its stored rows from now on, as the deletion of an uploaded symbol
                // finds its uses among the games' custom symbols by their ids.
                game.symbols = ArrayList<Symbol>(symbolsToUpd)

                // update children texts
                val textsToDel = database.customTextDao().getTextsByFlagId(game.flagId).filterNotNull()
                // The stored list has already had null entries removed by filterNotNull, so
                // positions are matched against the non-null texts only; the id rule is the same
                // as for symbols.
                val textsToUpd = game.texts.mapIndexed { i, e ->
                    CustomText(e.contents, e.fontFamilyName, e.fontSize, e.position,
                    e.size, e.color, e.borderColor, e.borderThickness,
                    if (i < textsToDel.size) textsToDel[i].id else 0L, game.flagId)
                }
                // The same trimming as for symbols: stored texts past the new count are deleted,
                // the first textsToUpd.size being skipped.
                if (textsToDel.size > textsToUpd.size)
                    textsToDel.drop(textsToUpd.size).forEach { text ->
                        try {
                            database.customTextDao().deleteCustomText(text)
                        } catch (e: Exception) {
                            if (skipOnError) {
                                val errMsg = "Error deleting custom text=${text.id} of $gameStr. " +
                                        "Update of custom flag will be skipped."
                                AppLog.warning(logTag, errMsg, e, ExceptionFactoryReference(7))
                                throw NullFlagException()
                            } else {
                                val errMsg = "Error deleting custom text=${text.id} of $gameStr."
                                AppLog.error(logTag, errMsg, e, ExceptionFactoryReference(8))
                                throw DatabaseException(resources?.getString(R.string.pct_save_error, gameId) ?: "")
                            }
                        }
                        val dbgMsg = "Deleted custom text id=${text.id} of $gameStr."
                    }

                // Texts that inherited a stored id are written over those rows.
                textsToUpd.filter { it.id != 0L }.forEach { text ->
                    try {
                        database.customTextDao().updateCustomText(text)
                    } catch (e: Exception) {
                        if (skipOnError) {
                            val errMsg = "Error updating custom text=${text.id} of $gameStr. " +
                                    "Update of custom flag will be skipped."
                            AppLog.warning(logTag, errMsg, e, ExceptionFactoryReference(9))
                            throw NullFlagException()
                        } else {
                            val errMsg = "Error updating custom text=${text.id} of $gameStr."
                            AppLog.error(logTag, errMsg, e, ExceptionFactoryReference(10))
                            throw DatabaseException(resources?.getString(R.string.pct_save_error, gameId) ?: "")
                        }
                    }
                    val dbgMsg = "Updated custom text id=${text.id} of $gameStr."
                }

                // Texts with no stored row to reuse are inserted with groupId already set to
                // game.flagId by the mapping above.
                textsToUpd.filter { it.id == 0L }.forEach { text ->
                    try {
                        text.id = database.customTextDao().insertCustomText(text)
                    } catch (e: Exception) {
                        if (skipOnError) {
                            val errMsg = "Error inserting new custom text of $gameStr. " +
                                    "Update of custom flag will be skipped."
                            AppLog.warning(logTag, errMsg, e, ExceptionFactoryReference(11))
                            throw NullFlagException()
                        } else {
                            val errMsg = "Error inserting new custom text of $gameStr."
                            AppLog.error(logTag, errMsg, e, ExceptionFactoryReference(12))
                            throw DatabaseException(resources?.getString(R.string.pct_save_error, gameId) ?: "")
                        }
                    }
                    val dbgMsg = "Created new custom text id=${text.id} for $gameStr."
                }
            }
        }
    }

    /**
     * Update mode is 0 and create mode is 1. Each constructor sets one of them, so the when in
     * run() always matches a branch.
     */
    companion object {
        private const val MODE_CREATE_GAME = 1
        private const val MODE_UPDATE_GAME = 0
    }
}
