/*
 * Holds many callbacks in one function object: the index fixed at construction picks which branch
 * `invoke` runs, and `receiver` is cast to the activity that branch expects. Several branches are
 * passed in pairs to `LooperTaskRunner`. The first of the pair does the work and returns `null` on
 * success or an error message. The second receives that message as `t` and updates the screen. The
 * loading screen chains them: 26 checks the world load and starts 27 and 28. 27 fills
 * `AppState.player` from the database. 28 applies the player's settings, starts the ad (22),
 * native library (23) and font (24) tasks, and opens the main menu.
 */
package app.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.appcompat.app.AppCompatDelegate
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.UserMessagingPlatform
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.HintsActivity
import com.dalsalor.drawtheflag.activity.InventedGameActivity
import com.dalsalor.drawtheflag.activity.InventedGameListActivity
import com.dalsalor.drawtheflag.activity.LanguageActivity
import com.dalsalor.drawtheflag.activity.LoadingActivity
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import app.design.Emblem
import errors.AppException
import errors.DatabaseException
import errors.WorldLoadException
import font.FontData
import font.FontLoader
import app.data.game.Game
import app.data.game.GameFolder
import app.data.game.GameType
import app.data.game.HintType
import app.data.game.SymbolFolder
import app.storage.GameDbTask
import app.storage.loadWorld
import game.ui.model.GameFlagData
import app.state.AppState
import app.async.flow.LooperTaskRunner
import app.ui.ViewFinder
import app.log.AppLog
import java.io.File
import java.util.Locale

/**
 * `receiver` is typed `Any?` and is cast inside each branch. An index paired with the wrong
 * activity fails with a `ClassCastException` when invoked, not when constructed.
 */
class ActivityCallback(
    private val receiver: Any?,
    private val caseIndex: Int
) : Function1<Any?, Any?> {
    /**
     * The `when` is the return value. Branches that compute something return an `Int` (4) or a
     * nullable message (19, 25, 27). The others return `Unit` or whatever the called activity
     * method returns. Any index not listed, including negative ones, falls to the final `else`.
     */
    override operator fun invoke(t: Any?): Any? = when (caseIndex) {
        // Indexes 0 and 3 run the same action. `t` is ignored here.
        0, 3 -> {
            // Update the player, ignoring errors.
            this.receiver as HintsActivity
            this.receiver.updatePlayerIgnoreErrorsAsync()
        }
        1 -> {
            // Update the game, ignoring errors.
            this.receiver as HintsActivity
            // A null `t` is passed through unchanged; `updateGameIgnoreErrorsAsync` decides what
            // to do with it.
            val game = t as Game?
            this.receiver.updateGameIgnoreErrorsAsync(game)
        }
        2 -> {
            // Update the game's current flag, ignoring errors.
            this.receiver as HintsActivity
            val game = t as Game?
            this.receiver.updateCurrentFlagIgnoreErrorsAsync(game)
        }
        4 -> {
            // Gets the cost of a hint from its type.
            val hintType = t as HintType
            // The cost depends only on the enum's declaration order, so reordering or inserting
            // `HintType` constants silently changes prices. For example, ordinal 1 costs 12,
            // ordinals 3 and 14 cost 1, and ordinal 7 costs 5. Any ordinal above 17 throws
            // `NoWhenBranchMatchedException`.
            when (hintType.ordinal) {
                0 -> 0
                1 -> 12
                2 -> 4
                3, 14 -> 1
                4, 5, 6, 8, 9, 10, 11, 12, 13, 15, 16, 17 -> 2
                7 -> 5
                else -> throw NoWhenBranchMatchedException()
            }
        }
        5 -> {
            // Update the game and its current flag. Returns an error message, if any.
            this.receiver as InventedGameActivity
            val it = t as Game?
            this.receiver.updateGameAndCurrentFlagAsync(it)
        }
        6 -> {
            // Return to the game list after deleting the game, or show the error.
            this.receiver as InventedGameActivity
            // `t` is the result of deleting the game: `null` means it succeeded, and any other
            // value is the message to show.
            val deleteGameResult = t as String?
            if (deleteGameResult == null) {
                val intent = Intent()
                // The caller reads the deleted id from the result intent. The moved-id extra is
                // added only when `gameMoved` is set, and it carries the same id.
                intent.putExtra("com.dalsalor.drawtheflag.intent.extra.DeletedGameId", this.receiver.game.id)
                if (this.receiver.gameMoved) {
                    intent.putExtra("com.dalsalor.drawtheflag.intent.extra.MovedGameId", this.receiver.game.id)
                }
                // The result must be set before `finish()` so that it reaches the activity that
                // launched this one.
                this.receiver.setResult(Activity.RESULT_OK, intent)
                this.receiver.finish()
            } else {
                // On failure the activity stays open. The in-memory game's type is set to
                // `INVENTED_FLAG_GAME` before the message is shown.
                this.receiver.game.type = GameType.INVENTED_FLAG_GAME
                ViewFinder.showMessage(
                    this.receiver,
                    "$deleteGameResult ${this.receiver.resources
                        .getString(R.string.message_suggestion)}"
                )
            }
        }
        // Indexes 7, 8 and 14 share one action; they differ only in where they are registered.
        7, 8, 14 -> {
            // Update the game's current flag, ignoring errors.
            this.receiver as InventedGameActivity
            val game = t as Game?
            this.receiver.updateCurrentFlagIgnoreErrorsAsync(game)
        }
        9, 10 -> {
            // Update the player, ignoring errors.
            this.receiver as InventedGameActivity
            this.receiver.updatePlayerIgnoreErrorsAsync()
        }
        // Indexes 11, 12 and 13 share one action; a null game is passed on unchanged.
        11, 12, 13 -> {
            // Update the game, ignoring errors.
            this.receiver as InventedGameActivity
            val game = t as Game?
            this.receiver.updateGameIgnoreErrorsAsync(game)
        }
        15 -> {
            // Update game folder callback.
            this.receiver as InventedGameListActivity
            // A null folder is only logged as a warning, and the database is not touched.
            val folder = t as GameFolder?
            if (folder == null) {
                AppLog.warning(
                    "InventedGameListActivi.",
                    "Tried to update a 'null' game folder. Update will be skipped.",
                    ExceptionFactory(2)
                )
            } else {
                val db = this.receiver.database
                // Any exception from the update is logged and swallowed. The branch then returns
                // `Unit`, so the caller cannot tell success from failure.
                try {
                    db.storageBridge().update(folder)
                    AppLog.debug(
                        "InventedGameListActivi.",
                        "Updated game folder id=${folder.id} named '${folder.name}'."
                    )
                } catch (e: Exception) {
                    val msg = "Error updating game folder id=${folder.id}." +
                            " Update will be skipped."
                    AppLog.error("InventedGameListActivi.", msg, e, ExceptionFactory(24))
                }
            }
        }
        16 -> {
            // Update symbol folder callback.
            this.receiver as InventedGameListActivity
            // Same handling as the game folder case, but the update goes through
            // `symbolFolderDao()` and uses a different log code.
            val folder = t as SymbolFolder?
            if (folder == null) {
                AppLog.warning(
                    "InventedGameListActivi.",
                    "Tried to update a 'null' symbol folder. Update will be skipped.",
                    ExceptionFactory(10)
                )
            } else {
                val db = this.receiver.database
                try {
                    db.symbolFolderDao().update(folder)
                    AppLog.debug(
                        "InventedGameListActivi.",
                        "Updated symbol folder id=${folder.id} named '${folder.name}'."
                    )
                } catch (e: Exception) {
                    val msg = "Error updating symbol folder id=${folder.id}." +
                                " Update will be skipped."
                    AppLog.error("InventedGameListActivi.", msg, e, ExceptionFactory(26))
                }
            }
        }
        17 -> {
            // Game item click callback.
            this.receiver as InventedGameListActivity
            val item = t as GameFlagData
            // Clicks are ignored while a new game is being created, so a second screen cannot be
            // launched in the meantime.
            if (!this.receiver.isCreatingGame) {
                // `first` throws `NoSuchElementException` if the clicked item's `gameId` matches
                // no game in `player.games`.
                val game = this.receiver.player.games
                    .first { g -> g.id == item.gameId }
                // Games of type `DELETED_INVENTED_FLAG_GAME` stay in the list but cannot be
                // opened; clicking one only shows a message.
                if (game.type != GameType.DELETED_INVENTED_FLAG_GAME) {
                    // Go to the game editing screen.
                    val intent = Intent(this.receiver, InventedGameActivity::class.java)
                    intent.putExtra("com.dalsalor.drawtheflag.intent.extra.GameId", item.gameId)
                    this.receiver.gameLauncher.launch(intent)
                } else {
                    val toast = this.receiver.resources.getString(R.string.message_deleted_game)
                    ViewFinder.showMessage(this.receiver, toast)
                }
            }
            // Every path returns `Unit`, whether the click was acted on or ignored.
            Unit
        }
        18 -> {
            // Update the game, ignoring errors.
            this.receiver as InventedGameListActivity
            val game = t as Game?
            this.receiver.updateGameIgnoreErrorsAsync(game)
        }
        19 -> {
            // Create a new invented game in the given game folder. Returns an error message, if any.
            this.receiver as InventedGameListActivity
            // `t` is the id of the folder chosen in the new-game dialog. A null id matches no
            // entry below, so it leads to the "no folder" error.
            val folderId = t as Long?
            try {
                // Despite its name, `selectedFolderId` holds the matching entry from
                // `customTexts`, not an id.
                val selectedFolderId = this.receiver.player.customTexts
                    .firstOrNull { set -> folderId != null && set.id == folderId }
                if (selectedFolderId != null) {
                    if (selectedFolderId.deleted.not()) {
                        val newGame = Game.createInventedGame(
                            this.receiver.player,
                            selectedFolderId
                        )

                        // Insert the game into the database.
                        val database = this.receiver.database
                        // The insert runs before the game is added to `player.games`. If
                        // `runInTransaction` throws, the next lines are skipped, and the list and
                        // `newGameId` keep their previous values.
                        database.runInTransaction(
                            GameDbTask(
                                newGame,
                                database,
                                "InventedGameListActivi.",
                                this.receiver.resources,
                                0
                            )
                        )

                        // Update UI.
                        this.receiver.player.games.add(element = newGame)
                        // Branch 20 reads this id to open the editor, so it must be set before
                        // this task returns.
                        this.receiver.newGameId = newGame.id

                        // `null` tells the follow-up callback that creation succeeded.
                        null
                    } else {
                        val message = "Tried to create a new invented game for deleted game folder " +
                                "id=${selectedFolderId.id}."
                        AppLog.error(
                            "InventedGameListActivi.",
                            message,
                            ExceptionFactory(16)
                        )
                        // This exception is thrown inside the surrounding `try` and caught by its
                        // `AppException` clause below. Its text becomes the returned message
                        // instead of escaping.
                        throw AppException(
                            this.receiver.resources
                                .getString(R.string.error_new_game_for_deleted_folder)
                        )
                    }
                } else {
                    val message = "Tried to create a new invented game with no game folder."
                    AppLog.error(
                        "InventedGameListActivi.",
                        message,
                        ExceptionFactory(15)
                    )
                    throw AppException(
                        this.receiver.resources
                            .getString(R.string.error_new_game_no_folder)
                    )
                }
            } catch (e: DatabaseException) {
                // Only `DatabaseException` and `AppException` are turned into messages; any other
                // exception propagates to the task runner.
                e.message
            } catch (e: AppException) {
                e.message
            }
        }
        20 -> {
            // New game dialog callback after creating a new game.
            this.receiver as InventedGameListActivity
            // `t` is the value returned by branch 19: `null` on success, otherwise a message.
            val errorMessage = t as String?
            this.receiver.isCreatingGame = false
            this.receiver.binding.groupList.hideProgressBars()

            if (errorMessage == null) {
                // A zero id is treated as "no game was created", even though no error message was
                // returned.
                if (this.receiver.newGameId != 0L) {
                    // Go to the game creation screen.
                    val intent = Intent(this.receiver, InventedGameActivity::class.java)
                    intent.putExtra("com.dalsalor.drawtheflag.intent.extra.GameId", this.receiver.newGameId)
                    this.receiver.gameLauncher.launch(intent)
                } else {
                    // The game ID is empty.
                    val toast = this.receiver.resources
                        .getString(R.string.message_game_creation_missing_id) +
                                " ${this.receiver.resources.getString(R.string.message_suggestion)}"
                    ViewFinder.showMessage(this.receiver, toast)
                }
            } else {
                ViewFinder.showMessage(
                    this.receiver,
                    "$errorMessage ${this.receiver.resources
                        .getString(R.string.message_suggestion)}"
                )
            }
        }
        21 -> {
            // Language selected.
            this.receiver as LanguageActivity
            val language = t as String
            // The chosen value is compared with `AppState.player.sessionToken`. `setLanguage` is
            // called only when they differ, so picking the current value does nothing.
            if (language != AppState.player.sessionToken) {
                this.receiver.setLanguage(language)
            }
            Unit
        }
        22 -> {
            // Initialize the system to show ads.
            this.receiver as LoadingActivity
            try {
                // The completion listener sets `initialized` only after the ad system reports
                // back. If `initialize` throws, the flag is left as it was and the error is
                // logged.
                MobileAds.initialize(this.receiver) { AppState.ads.initialized = true }
            } catch (e: Exception) {
                AppLog.error(
                    "LoadingActivity",
                    "Error initializing ad system. No ads will be shown.",
                    e,
                    ExceptionFactory(12)
                )
            }
        }
        23 -> {
            // Load the OpenCV library.
            this.receiver as LoadingActivity
            // This text is only used in the error log. It is replaced by the list of files in the
            // app's native library folder when loading fails.
            var availableLibraries = "(none)"
            try {
                // `System.loadLibrary` reports a missing or incompatible library with
                // `UnsatisfiedLinkError`, which is an `Error`, not an `Exception`. That is why
                // both are caught below.
                System.loadLibrary("CustomOpenCV")
                Log.i("LoadingActivity", "Custom OpenCV library loaded successfully.")
                // This flag becomes true only when the load succeeds; both failure paths leave it
                // untouched.
                AppState.openCvLoaded = true
            } catch (e: Exception) {
                availableLibraries = try {
                    val librariesFolder = this.receiver.getApplicationInfo().nativeLibraryDir
                    // `File.list()` returns null when the path is not a readable directory, which
                    // is shown as "(none)". A comma-joined list of file names is shown otherwise.
                    File(librariesFolder).list()?.joinToString() ?: "(none)"
                } catch (e: Exception) {
                    "(error: ${e.message})"
                } catch (e: Error) {
                    "(error: ${e.message})"
                }
                val messageOne = "Error loading OpenCV library. Border detection for uploaded " +
                        "symbols won't work. Available libraries on the device: $availableLibraries"
                AppLog.error("LoadingActivity", messageOne, e, ExceptionFactory(13))
            } catch (e: Error) {
                availableLibraries = try {
                    val librariesFolder = this.receiver.getApplicationInfo().nativeLibraryDir
                    File(librariesFolder).list()?.joinToString() ?: "(none)"
                } catch (e: Exception) {
                    "(error: ${e.message})"
                } catch (e: Error) {
                    "(error: ${e.message})"
                }
                val messageOne = "Error loading OpenCV library. Border detection for uploaded " +
                        "symbols won't work. Available libraries on the device: $availableLibraries"
                AppLog.error("LoadingActivity", messageOne, e, ExceptionFactory(14))
            }
            Unit
        }
        24 -> {
            // Request the given fonts.
            this.receiver as LoadingActivity
            // `t` is the list built by branch 28. A null list requests nothing. Both callbacks
            // passed to `loadTypeface` are empty, so results are not observed here.
            val requests = t as List<FontData>?
            requests?.forEach { data: FontData ->
                FontLoader.loadTypeface(
                    this.receiver,
                    data.familyName,
                    data.weight,
                    {},
                    {}
                )
            }
            Unit
        }
        25 -> {
            // Load the world data. Returns an error message, if any.
            this.receiver as LoadingActivity
            try {
                // Only `WorldLoadException` is turned into a message; any other failure
                // propagates. Branches 27 and 28 read `AppState.world`, so it must be set before
                // them.
                AppState.world = loadWorld(this.receiver.resources)
                Log.i("LoadingActivity", "World data loaded successfully.")
                null
            } catch (e: WorldLoadException) {
                e.message
            }
        }
        26 -> {
            // After loading the world data. Initialize the database in the background.
            this.receiver as LoadingActivity
            // `t` is the outcome of the world load: `null` on success, otherwise a message. Every
            // failure path finishes the loading activity after showing the message.
            val errorMessage = t as String?

            if (errorMessage == null) {
                // A world that loaded without error but has no maps is still treated as a failure.
                if (AppState.world.hasMaps()) {
                    // Load the database in the background, then handle the result.
                    val dbInitTaskRunner = LooperTaskRunner(
                        ActivityCallback(this.receiver, 27),
                        ActivityCallback(this.receiver, 28)
                    )
                    // The `null` argument reaches branch 27 as `t`, which ignores it. Branch 27's
                    // returned message then reaches branch 28.
                    dbInitTaskRunner.execute(null)
                } else {
                    ViewFinder.showMessage(
                        this.receiver,
                        "${this.receiver.resources.getString(R.string.error_empty_world_data)} " +
                                this.receiver.resources.getString(R.string.message_suggestion)
                    )
                    this.receiver.finish()
                }
            } else {
                ViewFinder.showMessage(
                    this.receiver,
                    "$errorMessage ${this.receiver.resources
                        .getString(R.string.message_suggestion)}"
                )
                this.receiver.finish()
            }
        }
        27 -> {
            // Load the app's database. Returns an error message, if any.
            this.receiver as LoadingActivity
            try {
                // The player is loaded or created first, because every later call below takes
                // `AppState.player`. Games are loaded last because they also need
                // `AppState.world`.
                AppState.player = this.receiver.database.loadOrCreatePlayer(
                    this.receiver.resources
                )
                Log.i("LoadingActivity", "Player info loaded successfully.")

                this.receiver.database.loadSymbolFolders(
                    AppState.player,
                    this.receiver.resources
                )
                Log.i("LoadingActivity", "Symbol folder info loaded successfully.")

                this.receiver.database.loadUploadedSymbols(
                    AppState.player,
                    this.receiver.resources
                )
                Log.i("LoadingActivity", "Uploaded symbol info loaded successfully.")

                this.receiver.database.loadGameFolders(
                    AppState.player,
                    this.receiver.resources
                )
                Log.i("LoadingActivity", "Game folder info loaded successfully.")

                this.receiver.database.loadGames(
                    AppState.player,
                    AppState.world,
                    this.receiver.resources
                )
                Log.i("LoadingActivity", "Game info loaded successfully.")

                // A `DatabaseException` at any step skips the remaining loads and returns its
                // message instead of `null`.
                null
            } catch (e: DatabaseException) {
                e.message
            }
        }
        28 -> {
            // After loading the database.
            this.receiver as LoadingActivity
            val errorMessage = t as String?

            if (errorMessage == null) {
                // A player without an id after a successful load is treated as an error: a message
                // is shown and the activity is finished.
                if (AppState.player.hasId()) {
                    val ads = AppState.ads
                    // Show ads only when not in debug mode and on Android 4.4 or later.
                    ads.enabled = !AppState.isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT

                    // Hide offensive symbols if requested by the intent.
                    if (this.receiver.intent.getBooleanExtra(
                            "com.example.drawtheflag.intent.extra.HideOffensiveSymbols", false)) {
                        // This only ever sets the flag to true; it is not reset here when the
                        // extra is absent.
                        Emblem.hideHammerAndSickle = true
                    }

                    // If enabled, initialize ads in the background.
                    if (ads.enabled) {
                        // Branch 22 does the work and its result is discarded by the empty second
                        // callback.
                        val loadAdTaskRunner = LooperTaskRunner(
                            ActivityCallback(this.receiver, 22),
                            {}
                        )
                        loadAdTaskRunner.execute(null)
                    }

                    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
                    // Set the theme used in the app with the user's preference.
                    AppCompatDelegate.setDefaultNightMode(
                        when (AppState.player.darkMode.ordinal) {
                            0 -> AppCompatDelegate.MODE_NIGHT_YES
                            1 -> AppCompatDelegate.MODE_NIGHT_NO
                            2 -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                            else -> throw NoWhenBranchMatchedException()
                        }
                    )

                    // Set the locale used in the app with the user's preference.
                    val code = AppState.player.sessionToken ?: ""
                    // A null or empty `sessionToken` falls back to `AppState.systemLocale`; a
                    // value such as "fr" becomes `Locale("fr")`.
                    AppState.locale = if (code.isNotEmpty()) {
                        Locale(code)
                    } else {
                        AppState.systemLocale
                    }

                    // Load the OpenCV library in the background, only from API level 23 onwards.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val loadCvLibTaskRunner = LooperTaskRunner(
                            ActivityCallback(this.receiver, 23),
                            {}
                        )
                        loadCvLibTaskRunner.execute(null)
                    }

                    // Initialize the user's consent information system.
                    try {
                        // The index defaults to 0 when the intent has no such extra. It is stored
                        // in `ads.debugGeography` either way.
                        val debugGeographyIndex = this.receiver.intent.getIntExtra(
                            "com.example.drawtheflag.intent.extra.ConsentDebugGeography",
                            0
                        )
                        ads.debugGeography = debugGeographyIndex

                        // Release builds always obtain consent information. Debug builds do so
                        // only when a non-zero debug geography was passed in the intent.
                        if (!AppState.isDebug || debugGeographyIndex != 0) {
                            val consentInformation = UserMessagingPlatform
                                .getConsentInformation(this.receiver)

                            if (this.receiver.intent.getBooleanExtra(
                                    "com.example.drawtheflag.intent.extra.ConsentForceReset", false)) {
                                // The reset happens before `consentInformation` is stored, so the
                                // stored object starts from a cleared state.
                                consentInformation.reset()
                            }

                            ads.consent = consentInformation
                        }
                    } catch (e: Exception) {
                        AppLog.error(
                            "LoadingActivity",
                            "Error initializing user's consent information system.",
                            e,
                            ExceptionFactory(11)
                        )
                    }

                    // Request the fonts used by the player's games in the background.
                    val requests = AppState.player.games.asSequence()
                        .filter { game -> game.type != GameType.DELETED_INVENTED_FLAG_GAME }
                        .map { game -> game.flag }
                        .filterNotNull()
                        .flatMap { flag -> flag.texts }
                        .map { text -> FontData(text.fontFamilyName, text.fontSize) }
                        .distinct()
                        .toList()

                    val preloadFontTaskRunner = LooperTaskRunner(
                        ActivityCallback(this.receiver, 24),
                        {}
                    )
                    // The list becomes `t` in branch 24. This task, like the ad and library tasks
                    // above, is started before the activity finishes.
                    preloadFontTaskRunner.execute(requests)

                    // Initialization completed successfully. Go to the main menu activity.
                    val intent = Intent(this.receiver, MainMenuActivity::class.java)
                    // `FLAG_ACTIVITY_CLEAR_TOP` clears any activities above an existing main menu
                    // instance. The loading activity then finishes, so back navigation does not
                    // return to it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    this.receiver.startActivity(intent)
                    this.receiver.finish()
                } else {
                    ViewFinder.showMessage(
                        this.receiver,
                        "${this.receiver.resources.getString(R.string.error_empty_player_data)} " +
                                this.receiver.resources.getString(R.string.message_suggestion)
                    )
                    this.receiver.finish()
                }
            } else {
                ViewFinder.showMessage(
                    this.receiver,
                    "$errorMessage ${this.receiver.resources
                        .getString(R.string.message_suggestion)}"
                )
                this.receiver.finish()
            }
        }
        else -> {
            // Update the player, ignoring errors.
            this.receiver as MainMenuActivity
            // Every unlisted index reaches this branch, so a mistyped index is cast to
            // `MainMenuActivity` rather than rejected.
            this.receiver.updatePlayerIgnoreErrorsAsync()
        }
    }
}
