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
import androidx.fragment.app.z_2
import app.async.flow.LooperTaskRunner
import app.binding.SymbolPickerBinding
import app.callbacks.AttributeApplier
import app.callbacks.BaseActivity
import app.callbacks.ExceptionFactoryRef
import app.callbacks.ItemComparator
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
import app.display.VersionProvider
import errors.GameException
import app.groups.CountMode
import app.groups.GameGroup
import app.picker.AlertBuilder
import app.picker.PositionDialog
import app.resources.ColorResolver
import app.state.AppState
import app.storage.ErrorFactoryAdapter
import app.ui.ViewFinder
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.dao.AppDatabase
import app.compat.a_2
import flags.model.FlagValueResolver
import java.io.File
import kotlin.jvm.internal.i_2

class UploadedSymbolsActivity : BaseActivity() {
    private lateinit var binding: SymbolPickerBinding
    private var symbolAdapter: PositionDialog? = null

    private var selectedSymbol: UploadedSymbol? = null
    private var selectedGroup: SymbolFolder? = null
    private var pendingDeleteSymbol: UploadedSymbol? = null
    private var movingSymbol: UploadedSymbol? = null
    private var pendingSymbols: List<Pair<Long, CustomSymbol>> = emptyList()
    private var animatorSet: AnimatorSet = AnimatorSet()
    private var isExpanded: Boolean = true
    private var isMoving: Boolean = false
    private var isMoveDisabled: Boolean = false

    private val openDocumentLauncher =
        registerForActivityResult(z_2(2), UploadedImageResultHandler(this, 0))
    private val getContentLauncher =
        registerForActivityResult(z_2(2), UploadedImageResultHandler(this, 1))

    public override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            binding = SymbolPickerBinding.inflate(LayoutInflater.from(window.context))
            setContentView(binding.rootLayout)
            setSupportActionBar(binding.toolbar)
            supportActionBar?.G(getString(R.string.title_activity_uploaded_symbols))
            supportActionBar?.D(true)
            supportActionBar?.E()
            initPlayer(AppState)
            // An unloaded player means the state this screen reads is missing. We finish and hand
            // over to the loading activity, and return before anything touches player data.
            if (!player.isLoaded()) {
                Log.i(
                    "UploadedSymbolsActivity",
                    "Player not loaded. Aborting activity creation and falling back to the loading activity."
                )
                finish()
                val intent = Intent(this, LoadingActivity::class.java)
                startActivity(intent)
                return
            }
            i_2.s()
            i_2.m("UploadedSymbolsActivity")
            i_2.f()
            populateGroups()
            binding.symbolGroupList.areNewItemsVisible = true
            binding.symbolGroupList.isItemMoveEnabled = true
            isExpanded = player.preferences.isExpanded
            binding.rootLayout.addOnLayoutChangeListener(LayoutChangeListener(this, 1))
            binding.topImageView.setImageDrawable(
                if (isExpanded) ColorResolver.getDrawable(this, android.R.drawable.arrow_down_float)
                else ColorResolver.getDrawable(this, android.R.drawable.arrow_up_float)
            )
            scrollView = binding.scrollView
            binding.helpPanel.text1 = getString(R.string.help_uploaded_symbols_1)
            binding.helpPanel.text2 = getString(R.string.help_uploaded_symbols_2)
            binding.helpPanel.text3 = getString(R.string.tip_uploaded_symbols)
            setHelpPanel(binding.helpPanel, HelpTopic.UPLOADED_SYMBOLS_ACTIVITY)
            a_2.H(binding.infoIcon, getString(R.string.subtitle_edit_uploaded_symbol))
            a_2.H(binding.closeIcon, getString(R.string.tip_close))
            binding.symbolGroupList.itemClickListener =
                MethodReferenceAdapter(this, 23)
            binding.symbolGroupList.newItemClickListener =
                AttributeApplier(this, 2)
            binding.symbolGroupList.itemMoveListener = ItemMoveHandler(this)
            binding.helpButton.setOnClickListener(
                UploadedSymbolsClickListener(
                    this,
                    0
                )
            )
            binding.relativeContainer.setOnClickListener(
                UploadedSymbolsClickListener(
                    this,
                    1
                )
            )
            binding.infoIcon.setOnClickListener(
                UploadedSymbolsClickListener(
                    this,
                    2
                )
            )
            binding.closeIcon.setOnClickListener(
                UploadedSymbolsClickListener(
                    this,
                    3
                )
            )
            frameContainer = binding.frameContainer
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
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    private fun handleDialogResult(result: String?) {
        // With no folder chosen, the first folder is used. first() throws if the player has no
        // folders.
        val selectedGroup =
            selectedGroup
                ?: player.folders.first()
        // A null result means the delete was undone: the item goes back into the list and is
        // reselected. Any other result commits the delete and is shown to the user.
        pendingDeleteSymbol?.let { pendingDeleteSymbol ->
            if (result == null) {
                binding.symbolGroupList.addItem(
                    selectedGroup,
                    FlagValueResolver.symbolFromUploaded(pendingDeleteSymbol)
                )
                selectSymbol(pendingDeleteSymbol)
            } else {
                player.uploadedSymbols.remove(pendingDeleteSymbol)
                try {
                    // The symbol has already left player.uploadedSymbols. If the file delete
                    // fails, this is only logged and the flow carries on.
                    ViewFinder.deleteFile(
                        this,
                        pendingDeleteSymbol.fileName
                    )
                } catch (ex: Exception) {
                    i_2.u(
                        "UploadedSymbolsActivity",
                        "Error deleting uploaded image from app data storage. Filename: " +
                            pendingDeleteSymbol.fileName + ".",
                        ex,
                        ExceptionFactoryRef(1)
                    )
                }
                // The recover message is shown by itself. Every other result gets the restart hint
                // added.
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
        // This reset runs whether or not a delete was pending, so moving items is always enabled
        // again afterwards.
        this.selectedGroup = null
        pendingDeleteSymbol = null
        isMoveDisabled = false
        binding.symbolGroupList.isItemMoveEnabled = true
    }

    private fun detectTransparency(uploadedSymbol: UploadedSymbol) {
        try {
            val file =
                File(
                    File(filesDir, "symbols"),
                    uploadedSymbol.fileName
                )
            // The bitmap stays null if the stream cannot be decoded. Then the height check fails
            // and hasTransparency is left as it was.
            var bitmap: Bitmap?
            file.inputStream().use { inputStream ->
                bitmap = BitmapFactory.decodeStream(inputStream, null, null)
            }
            val height = bitmap?.height
            if (height != null) {
                // One row's worth of pixels is reused for each line, so only a single row is
                // copied out at a time.
                val pixels = IntArray(bitmap!!.width)
                // Any pixel with an alpha below 150 marks the image as transparent.
                for (y in 0 until height) {
                    bitmap!!
                        .getPixels(pixels, 0, bitmap!!.width, 0, y, bitmap!!.width, 1)
                    for (x in pixels?.indices!!) {
                        // ARGB packs alpha in the top byte. For example, 0x80FFFFFF gives alpha
                        // 0x80 = 128, which is below 150, so the image counts as transparent.
                        val alpha = pixels[x] shr 24 and 0xFF
                        if (alpha < 150) {
                            uploadedSymbol.hasTransparency = true
                            // The first low-alpha pixel settles the result, and the scan stops
                            // there.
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

    private fun logTransparencyError(
        uploadedSymbol: UploadedSymbol,
        throwable: Throwable,
        flag: Int
    ) {
        i_2.u(
            "UploadedSymbolsActivity",
            "Error detecting transparency of an uploaded image. Transparency will be unknown. Filename: " +
                uploadedSymbol.fileName + ".",
            throwable,
            ExceptionFactoryRef(flag)
        )
    }

    /**
     * firstOrNull yields at most one match per game. The result is the number of games using the
     * symbol, not the number of placements.
     */
    private fun countGamesUsingSymbol(uploadedSymbol: UploadedSymbol): Int {
        val androidFlagGames =
            player.games
                .filter { game -> game.gameType == GameType.INVENTED_FLAG_GAME }
        return androidFlagGames
            .asSequence()
            .mapNotNull { game -> game.flag?.symbols?.map { it }?.firstOrNull { it.type.timeout == uploadedSymbol.id } }
            .count()
    }

    private fun startItemMove(alert: AlertBuilder?, symbol: UploadedSymbol) {
        // The move starts when a given alert is enabled, or, with no alert, only while isMoving is
        // set.
        if (alert != null && alert.enabled || alert == null && isMoving) {
            isMoveDisabled = true
            binding.symbolGroupList.isItemMoveEnabled = false
            symbol.isHighlighted = true
            movingSymbol = symbol
            // Each pair keeps the owning game's id beside the custom symbol whose type points at
            // this uploaded symbol's id.
            pendingSymbols =
                player.games
                    .filter { it.gameType == GameType.INVENTED_FLAG_GAME }
                    .flatMap { it.flag?.symbols.orEmpty().filterIsInstance<CustomSymbol>().map { s -> Pair(it.id, s) } }
                    .filter { it.second.type.timeout == symbol.id }
            // Matching symbols are set to Emblem.none before the posted task runs. pendingSymbols
            // still holds them so they can be dealt with later.
            pendingSymbols.forEach { it.second.type = Emblem.none }
            LooperTaskRunner(MethodReferenceAdapter(this, 24), MethodReferenceAdapter(this, 25))
                .postOnLooper(symbol)
        }
    }

    private fun populateGroups() {
        binding.symbolGroupList.setGroups(
            player.folders
                .map { folder ->
                    GameGroup(
                        folder,
                        folder.name ?: getString(R.string.default_folder_name),
                        null,
                        CountMode.NONE,
                        true,
                        player.folders.size == 1,
                        player.uploadedSymbols
                            .filter { it.folderId == folder.id }
                            .sortedWith(ItemComparator(7))
                            .map { FlagValueResolver.symbolFromUploaded(it) }
                            .toMutableList()
                    )
                }
        )
    }

    private fun selectSymbol(symbol: UploadedSymbol?) {
        binding.symbolGroupList.setSelectedItem(
            symbol?.let { FlagValueResolver.symbolFromUploaded(it) }
        )
        selectedSymbol = symbol
        // The info and close icons act on the current selection, so they are only visible while a
        // symbol is selected.
        binding.infoIcon.visibility = VersionProvider.toVisibility(symbol != null)
        binding.closeIcon.visibility = VersionProvider.toVisibility(symbol != null)
        if (symbol == null) {
            binding.symbolView.symbolType = Emblem.none
            binding.subtitleText.visibility = View.GONE
            binding.titleText.text = getString(R.string.title_deselected_uploaded_symbol)
        } else {
            binding.symbolView.symbolType = FlagValueResolver.symbolFromUploaded(symbol)
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = symbol.description
            val gamesCount = countGamesUsingSymbol(symbol)
            // Zero uses its own string rather than the plural resource.
            if (gamesCount == 0) {
                binding.titleText.text = getString(R.string.subtitle_uploaded_symbol_no_games)
            } else {
                binding.titleText.text =
                    resources.getQuantityString(
                        R.plurals.title_uploaded_symbol,
                        gamesCount,
                        gamesCount
                    )
            }
        }
    }

    private fun launchFilePicker(action: String?) {
        // OPEN_DOCUMENT exists from API 19. A null action picks it there, and falls through to
        // GET_CONTENT on older devices.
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
            // Only images can be picked.
            intent.type = "image/*"
            try {
                // Both the OPEN_DOCUMENT and GET_CONTENT requests go through openDocumentLauncher.
                openDocumentLauncher.w0(intent)
            } catch (e: ActivityNotFoundException) {
                // Only the default (null) request retries. The retry passes GET_CONTENT
                // explicitly, so a second failure lands in the else branch and cannot loop.
                if (action == null && Build.VERSION.SDK_INT >= 19) {
                    Log.i(
                        "UploadedSymbolsActivity",
                        "Device has no activity which implements the ACTION_OPEN_DOCUMENT intent. Retrying with ACTION_GET_CONTENT."
                    )
                    launchFilePicker("android.intent.action.GET_CONTENT")
                } else {
                    // On API 19+ this message names OPEN_DOCUMENT even when the failed request was
                    // the GET_CONTENT retry.
                    if (Build.VERSION.SDK_INT >= 19) {
                        i_2.k(
                            "UploadedSymbolsActivity",
                            "Device has no activity which implements the ACTION_OPEN_DOCUMENT intent.",
                            e,
                            ExceptionFactoryRef(6)
                        )
                    } else {
                        i_2.k(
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
        i_2.j(
            "UploadedSymbolsActivity",
            "Invalid action specified for uploading symbols: " + action,
            ExceptionFactoryRef(8)
        )
        val message = getString(R.string.error_upload_action_not_supported)
        ViewFinder.showMessage(this, message)
    }

    companion object {
        const val DEFAULT_INDEX = 0

        fun updateSymbol(activity: UploadedSymbolsActivity, uploadedSymbol: UploadedSymbol?) {
            // A null symbol is logged and ignored instead of reaching the DAO.
            if (uploadedSymbol == null) {
                i_2.t(
                    "UploadedSymbolsActivity",
                    "Tried to update a 'null' uploaded symbol. Update will be skipped.",
                    ExceptionFactoryRef(12)
                )
                return
            }
            val database: AppDatabase =
                activity.getDatabase()
            try {
                database.uploadedSymbolDao().update(uploadedSymbol)
            } catch (e: Exception) {
                i_2.u(
                    "UploadedSymbolsActivity",
                    "Error updating uploaded symbol id=" + uploadedSymbol.id + " (" +
                        uploadedSymbol.name + "). Update will be skipped.",
                    e,
                    ErrorFactoryAdapter(20)
                )
            }
        }
    }
}
