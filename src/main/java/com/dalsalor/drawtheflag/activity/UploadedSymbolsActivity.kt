/*
 * Shows the player's uploaded symbols grouped by visible custom folder, and lets the user select,
 * upload or delete one while the list stays in step with those changes. onCreate builds the list
 * with populateGroups and wires its click, add-row and move events and the four buttons to
 * callback objects that each hold this activity. An upload starts in launchFilePicker, whose
 * result goes to UploadedImageResultHandler, and its insertion ends in handleDialogResult. A
 * deletion starts in startItemMove and runs through a LooperTaskRunner. The selection, the pending
 * upload and the pending deletion wait in fields between those steps, and isMoveDisabled with
 * setItemMoveEnabled blocks moves until each step reports back.
 */
package com.dalsalor.drawtheflag.activity

import android.animation.AnimatorSet
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import app.async.flow.LooperTaskRunner
import app.binding.SymbolPickerBinding
import app.callbacks.AttributeApplier
import app.callbacks.BaseActivity
import app.callbacks.ExceptionFactoryRef
import app.callbacks.ItemMoveHandler
import app.callbacks.LayoutChangeListener
import app.callbacks.MethodReferenceAdapter
import app.callbacks.UploadedImageResultHandler
import app.callbacks.UploadedSymbolsClickListener
import app.data.game.CustomSymbol
import app.data.game.GameType
import app.data.game.HelpTopic
import app.data.game.SymbolFolder
import app.data.game.UploadedSymbol
import app.design.Emblem
import app.ui.util.VisibilityUtils
import errors.GameException
import game.ui.model.CountMode
import game.ui.model.GenericGroup
import app.log.AppLog
import app.picker.AlertBuilder
import app.picker.PositionDialog
import app.state.AppState
import app.storage.ErrorFactoryAdapter
import app.ui.ViewFinder
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.dao.AppDatabase
import flags.model.FlagValueResolver
import java.io.File

class UploadedSymbolsActivity : BaseActivity() {
    /**
     * Created in onCreate; reading it before then throws, as any unset lateinit does.
     */
    lateinit var binding: SymbolPickerBinding
    /** The folder and position chooser of the selected symbol, while it shows. */
    var symbolAdapter: PositionDialog? = null

    /**
     * The symbol shown in the detail panel; in this class only selectSymbol sets or clears it.
     */
    var selectedSymbol: UploadedSymbol? = null
    /** The folder whose "add" row was tapped, which gets the next uploaded image. */
    var selectedGroup: SymbolFolder? = null
    /** The symbol being uploaded, until its insertion reports back in handleDialogResult. */
    var uploadedSymbol: UploadedSymbol? = null
    /** The symbol being deleted, until its deletion reports back (MethodReferenceAdapter 25). */
    var symbolToDelete: UploadedSymbol? = null
    /** The custom symbols of the flags (with their game ids) that used the deleted symbol. */
    var pendingSymbols: List<Pair<Long, CustomSymbol>> = emptyList()
    var animatorSet: AnimatorSet = AnimatorSet()
    /**
     * Read from the player's settings in onCreate. It picks the arrow imageView shows: down while
     * true, up while false.
     */
    var isExpanded: Boolean = true
    /** Set by the delete confirmation's positive button. */
    var isMoving: Boolean = false
    /** Set while an upload or a deletion is saved; symbols can't be moved meanwhile. */
    var isMoveDisabled: Boolean = false

    /**
     * Registered as a property so that it exists before the activity starts, as the Activity
     * Result API requires. launchFilePicker is its only caller, and its results go to
     * UploadedImageResultHandler with 0.
     */
    private val openDocumentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UploadedImageResultHandler(this, 0))
    /** Opens the symbol folder manager, whose result says whether the folders changed. */
    val contentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), UploadedImageResultHandler(this, 1))

    public override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            // Inflated from the window's context and set as content before any view of binding is
            // used below.
            binding = SymbolPickerBinding.inflate(LayoutInflater.from(window.context))
            setContentView(binding.rootView)
            setSupportActionBar(binding.toolbar)
            supportActionBar?.setSubtitle(getString(R.string.title_activity_uploaded_symbols))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.show()
            // A player without an id isn't loaded, so the activity finishes and hands over to
            // LoadingActivity. The return skips all of the view setup below.
            player = AppState.player
            if (!player.hasId()) {
                Log.i(
                    "UploadedSymbolsActivity",
                    "Player not loaded. Aborting activity creation and falling back to the loading activity."
                )
                finish()
                val intent = Intent(this, LoadingActivity::class.java)
                startActivity(intent)
                return
            }
            AppLog.logMemoryInfo()
            AppLog.setActivityName("UploadedSymbolsActivity")
            AppLog.clearGameInfo()
            // The list is filled before its new-item rows and item moving are switched on.
            populateGroups()
            binding.symbolGroupList.areNewItemsVisible = true
            binding.symbolGroupList.setItemMoveEnabled(true)
            isExpanded = player.settings.expanded
            binding.rootView.addOnLayoutChangeListener(LayoutChangeListener(this, 1))
            binding.imageView.setImageDrawable(
                if (isExpanded) ContextCompat.getDrawable(this, android.R.drawable.arrow_down_float)
                else ContextCompat.getDrawable(this, android.R.drawable.arrow_up_float)
            )
            setScrollView(binding.nestedScrollView)
            binding.helpPanel.setText1(getString(R.string.help_uploaded_symbols_1))
            binding.helpPanel.setText2(getString(R.string.help_uploaded_symbols_2))
            binding.helpPanel.setText3(getString(R.string.tip_uploaded_symbols))
            setHelpPanel(binding.helpPanel, HelpTopic.UPLOADED_SYMBOLS_ACTIVITY)
            TooltipCompat.setTooltipText(binding.imageView5, getString(R.string.subtitle_edit_uploaded_symbol))
            TooltipCompat.setTooltipText(binding.imageView4, getString(R.string.tip_close))
            // Taps on symbols, taps on a folder's add row and drags of symbols each go to their
            // own callback object holding this activity.
            binding.symbolGroupList.itemClickListener =
                { MethodReferenceAdapter(this, 23).invoke(it) }
            binding.symbolGroupList.newItemClickListener =
                { AttributeApplier(this, 2).invoke(it) }
            binding.symbolGroupList.itemMoveListener = ItemMoveHandler(this)
            // The four buttons share one listener class, told apart by the index given with the
            // activity.
            binding.helpButton.setOnClickListener(
                UploadedSymbolsClickListener(
                    this,
                    0
                )
            )
            binding.relativeLayout.setOnClickListener(
                UploadedSymbolsClickListener(
                    this,
                    1
                )
            )
            binding.imageView5.setOnClickListener(
                UploadedSymbolsClickListener(
                    this,
                    2
                )
            )
            binding.imageView4.setOnClickListener(
                UploadedSymbolsClickListener(
                    this,
                    3
                )
            )
            // The ad view and the daily streak check run last, after the list and the help panel
            // are ready.
            attachAdView(binding.frameContainer)
            checkDailyStreak()
        } catch (e: GameException) {
            ViewFinder.showMessage(
                this,
                e.message + " " + getString(R.string.suggestion_restart_app)
            )
            finish()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_uploaded_symbols, menu)
        return true
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow acts like the back button, so both ways out take the same path.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * Reports the insertion of the uploaded symbol (CallbackDispatcher 4, or an error while its file
     * was copied): a null result lists and selects it; an error removes it and its file again.
     */
    fun handleDialogResult(result: String?) {
        // With no folder picked, the first visible custom folder gets the item. This is evaluated
        // on every call, and first() throws if the player has no visible custom folder.
        val selectedGroup =
            selectedGroup
                ?: player.visibleCustomFolders.first()
        // A null result means the insertion worked: the item goes into the list and is
        // selected. Any other result undoes the upload and is shown to the user.
        uploadedSymbol?.let { pendingDeleteSymbol ->
            if (result == null) {
                binding.symbolGroupList.addItem(
                    selectedGroup,
                    FlagValueResolver.symbolFromUploaded(pendingDeleteSymbol)
                )
                // Selecting the new symbol fills the detail panel and counts the games that use
                // it.
                selectSymbol(pendingDeleteSymbol)
            } else {
                // The failed symbol is taken out of the player's data again and its copied file
                // under filesDir/symbols is removed. A failing file delete is only logged.
                player.folders.remove(pendingDeleteSymbol)
                try {
                    File(File(filesDir, "symbols"), pendingDeleteSymbol.filename).delete()
                } catch (ex: Exception) {
                    AppLog.warning(
                        "UploadedSymbolsActivity",
                        "Error deleting uploaded image from app data storage. Filename: " +
                            pendingDeleteSymbol.filename + ".",
                        ex,
                        ExceptionFactoryRef(1)
                    )
                }
                // The recover message is shown as it is; any other error gets the restart
                // suggestion appended.
                if (result == getString(R.string.snackbar_recover_symbol)) {
                    ViewFinder.showMessage(this, result)
                } else {
                    ViewFinder.showMessage(
                        this,
                        result + " " + getString(R.string.suggestion_restart_app)
                    )
                }
            }
        }
        // These resets run after success, after an error and even when no upload was pending, so
        // moving is enabled again after every call.
        this.selectedGroup = null
        uploadedSymbol = null
        isMoveDisabled = false
        binding.symbolGroupList.setItemMoveEnabled(true)
    }

    /**
     * Reads the symbol's file from filesDir/symbols and sets hasTransparency to true as soon as
     * one pixel's alpha is below 150, or to false after every row has been scanned. Rows are
     * copied one at a time into an array as wide as the image, so only one row of ints is held
     * next to the bitmap. Read and decode failures are logged through logTransparencyError and
     * leave hasTransparency unchanged.
     */
    fun detectTransparency(uploadedSymbol: UploadedSymbol) {
        try {
            val file =
                File(
                    File(filesDir, "symbols"),
                    uploadedSymbol.filename
                )
            var bitmap: Bitmap?
            file.inputStream().use { inputStream ->
                bitmap = BitmapFactory.decodeStream(inputStream, null, null)
            }
            // decodeStream returns null for data it can't decode; in that case the method returns
            // and hasTransparency stays as it was.
            val height = bitmap?.height
            if (height != null) {
                val pixels = IntArray(bitmap!!.width)
                // Any pixel with an alpha below 150 marks the image as transparent.
                for (y in 0 until height) {
                    bitmap!!
                        .getPixels(pixels, 0, bitmap!!.width, 0, y, bitmap!!.width, 1)
                    for (x in pixels?.indices!!) {
                        // getPixels gives ARGB ints, so bits 24 to 31 hold alpha. For example,
                        // 0x80FFFFFF gives 0x80 = 128, which is below 150 and ends the scan with
                        // true, while 0xFFFFFFFF gives 255 and the scan goes on.
                        val alpha = pixels[x] shr 24 and 0xFF
                        if (alpha < 150) {
                            uploadedSymbol.hasTransparency = true
                            return
                        }
                    }
                }
                uploadedSymbol.hasTransparency = false
                return
            }
            return
        } catch (e: OutOfMemoryError) {
            logTransparencyError(uploadedSymbol, e, 3)
            return
        } catch (e: Exception) {
            logTransparencyError(uploadedSymbol, e, 4)
        }
    }

    /**
     * Logs that the transparency couldn't be read; the flag is passed on to ExceptionFactoryRef
     * unchanged.
     */
    private fun logTransparencyError(
        uploadedSymbol: UploadedSymbol,
        throwable: Throwable,
        flag: Int
    ) {
        AppLog.warning(
            "UploadedSymbolsActivity",
            "Error detecting transparency of an uploaded image. Transparency will be unknown. Filename: " +
                uploadedSymbol.filename + ".",
            throwable,
            ExceptionFactoryRef(flag)
        )
    }

    /**
     * Counts the invented-flag games whose flag holds at least one symbol pointing to this upload.
     * firstOrNull yields one match or null per game, and mapNotNull drops the nulls. A game using
     * the symbol three times still counts once, and a game without a flag counts as none.
     */
    fun countGamesUsingSymbol(uploadedSymbol: UploadedSymbol): Int {
        val androidFlagGames =
            player.games
                .filter { game -> game.type == GameType.INVENTED_FLAG_GAME }
        return androidFlagGames
            .asSequence()
            .mapNotNull { game -> game.flag?.symbols?.map { it }?.firstOrNull { it.type.uploadedSymbolId == uploadedSymbol.id } }
            .count()
    }

    /**
     * Deletes the symbol once its confirmation was given: it is marked deleted, taken off the
     * flags that used it, and saved and removed by MethodReferenceAdapter 24/25.
     */
    fun startItemMove(alert: AlertBuilder?, symbol: UploadedSymbol) {
        // The deletion starts when a given alert is confirmed, or, with no alert, only while
        // isMoving is set.
        if (alert != null && alert.confirmed || alert == null && isMoving) {
            // Moves stay off until the deletion reports back.
            isMoveDisabled = true
            binding.symbolGroupList.setItemMoveEnabled(false)
            symbol.deleted = true
            symbolToDelete = symbol
            // Each entry pairs a game id with one custom symbol of that game's flag that points to
            // the deleted upload, so a single flag can add several pairs.
            pendingSymbols =
                player.games
                    .filter { it.type == GameType.INVENTED_FLAG_GAME }
                    .flatMap { it.flag?.symbols.orEmpty().filterIsInstance<CustomSymbol>().map { s -> Pair(it.id, s) } }
                    .filter { it.second.type.uploadedSymbolId == symbol.id }
            // Pointing those symbols at Emblem.none takes the upload off the flags before the
            // deletion is saved.
            pendingSymbols.forEach { it.second.type = Emblem.none }
            // The symbol is handed to the runner together with two callbacks made by the same
            // adapter class.
            LooperTaskRunner(MethodReferenceAdapter(this, 24), MethodReferenceAdapter(this, 25))
                .execute(symbol)
        }
    }

    /** The symbol folders with their symbols, rebuilt after uploads and folder changes. */
    fun populateGroups() {
        // Each visible custom folder becomes one group, named by its own name or, when that is
        // null, the default folder name. Its items are the visibleFolders entries with that
        // folder's id, sorted by customOrder. Groups start expanded only when there is exactly one
        // folder; with two folders, both start collapsed.
        binding.symbolGroupList.setGroups(
            player.visibleCustomFolders
                .map { folder ->
                    GenericGroup(
                        folder,
                        folder.name ?: getString(R.string.default_folder_name),
                        null,
                        CountMode.NONE,
                        true,
                        isExpanded = player.visibleCustomFolders.size == 1,
                        items = player.visibleFolders
                            .filter { it.folderId == folder.id }
                            .sortedBy { it.customOrder }
                            .map { FlagValueResolver.symbolFromUploaded(it) }
                            .toMutableList<Any?>()
                    )
                }
        )
    }

    /**
     * Passing null clears the selection: the list highlight, the edit and close buttons and the
     * preview are reset, and the deselected title is shown.
     */
    fun selectSymbol(symbol: UploadedSymbol?) {
        binding.symbolGroupList.selectedItem =
            symbol?.let { FlagValueResolver.symbolFromUploaded(it) }
        selectedSymbol = symbol
        binding.imageView5.visibility = VisibilityUtils.visibleIf(symbol != null)
        binding.imageView4.visibility = VisibilityUtils.visibleIf(symbol != null)
        if (symbol == null) {
            binding.symbolView.symbolType = Emblem.none
            binding.textView2.visibility = View.GONE
            binding.textView.text = getString(R.string.title_deselected_uploaded_symbol)
        } else {
            binding.symbolView.symbolType = FlagValueResolver.symbolFromUploaded(symbol)
            binding.textView2.visibility = View.VISIBLE
            binding.textView2.text = symbol.name
            // Zero games gets its own string. Any other count picks its form from the plural
            // resource, so 1 and 3 can read differently.
            val gamesCount = countGamesUsingSymbol(symbol)
            if (gamesCount == 0) {
                binding.textView.text = getString(R.string.subtitle_uploaded_symbol_no_games)
            } else {
                binding.textView.text =
                    resources.getQuantityString(
                        R.plurals.title_uploaded_symbol,
                        gamesCount,
                        gamesCount
                    )
            }
        }
    }

    fun launchFilePicker(action: String?) {
        // A null action prefers OPEN_DOCUMENT with openable files on API 19 and up. GET_CONTENT is
        // used below API 19 or when it is asked for. OPEN_DOCUMENT below API 19, or any other
        // action, gives no intent and is logged as invalid further down.
        val intent =
            if (Build.VERSION.SDK_INT >= 19 &&
                (action == null || action == "android.intent.action.OPEN_DOCUMENT")
            ) {
                Intent("android.intent.action.OPEN_DOCUMENT").addCategory(
                    "android.intent.category.OPENABLE"
                )
            } else if (action != null && action != "android.intent.action.GET_CONTENT") {
                null
            } else {
                Intent("android.intent.action.GET_CONTENT")
            }
        if (intent != null) {
            // Both actions are limited to image types.
            intent.type = "image/*"
            try {
                openDocumentLauncher.launch(intent)
            } catch (e: ActivityNotFoundException) {
                // Only the first try, made with a null action, falls back by calling again with
                // GET_CONTENT. If that call fails too, its action isn't null, so the error is
                // logged and shown and no further retry happens.
                if (action == null && Build.VERSION.SDK_INT >= 19) {
                    Log.i(
                        "UploadedSymbolsActivity",
                        "Device has no activity which implements the ACTION_OPEN_DOCUMENT intent. Retrying with ACTION_GET_CONTENT."
                    )
                    launchFilePicker("android.intent.action.GET_CONTENT")
                } else {
                    if (Build.VERSION.SDK_INT >= 19) {
                        AppLog.error(
                            "UploadedSymbolsActivity",
                            "Device has no activity which implements the ACTION_OPEN_DOCUMENT intent.",
                            e,
                            ExceptionFactoryRef(6)
                        )
                    } else {
                        AppLog.error(
                            "UploadedSymbolsActivity",
                            "Device has no activity which implements the ACTION_GET_CONTENT intent.",
                            e,
                            ExceptionFactoryRef(7)
                        )
                    }
                    val message = getString(R.string.error_upload_action_not_supported)
                    ViewFinder.showMessage(this, message)
                }
            }
            return
        }
        AppLog.error(
            "UploadedSymbolsActivity",
            "Invalid action specified for uploading symbols: " + action,
            ExceptionFactoryRef(8)
        )
        val message = getString(R.string.error_upload_action_not_supported)
        ViewFinder.showMessage(this, message)
    }

    /** Saves the symbol, ignoring errors (its new folder, order or image). */
    fun updateSymbol(uploadedSymbol: UploadedSymbol?) {
        // A null symbol is logged and skipped, with nothing written to the database.
        if (uploadedSymbol == null) {
            AppLog.warning(
                "UploadedSymbolsActivity",
                "Tried to update a 'null' uploaded symbol. Update will be skipped.",
                ExceptionFactoryRef(12)
            )
            return
        }
        val database: AppDatabase =
            this.database
        // A failed update is only logged, so the symbol in memory keeps its changes even when the
        // database doesn't.
        try {
            database.symbolStore().updateSymbol(uploadedSymbol)
        } catch (e: Exception) {
            AppLog.warning(
                "UploadedSymbolsActivity",
                "Error updating uploaded symbol id=" + uploadedSymbol.id + " (" +
                    uploadedSymbol.name + "). Update will be skipped.",
                e,
                ErrorFactoryAdapter(20)
            )
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
