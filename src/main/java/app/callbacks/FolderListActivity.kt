package app.callbacks

import app.state.AppState
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.ViewGroup
import app.async.flow.LooperTaskRunner
import app.binding.FolderListBinding
import app.data.game.ChooserMode
import app.data.game.Folder
import app.data.game.HelpTopic
import app.model.Identifiable
import app.picker.AlertBuilder
import app.ui.ViewFinder
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.LoadingActivity

/**
 * Subclasses supply folder storage through the abstract methods below; the constructor resource
 * ids pick the texts for each folder kind (moveRes is the plural asking to delete a folder with its
 * items).
 */
abstract class FolderListActivity(
    val folderKind: ChooserMode,
    val titleRes: Int,
    val newFolderRes: Int,
    val renameRes: Int,
    val deleteRes: Int,
    val moveRes: Int,
    val emptyRes: Int,
    val helpText1Res: Int,
    val helpText2Res: Int
) : BaseActivity() {

    /**
     * Sent back to the caller as an intent extra in finishWithResult.
     */
    var foldersChanged: Boolean = false
    var selectedFolder: Folder? = null
    var pendingFolder: Folder? = null
    /** The folder being renamed and its name before, put back if saving the rename fails. */
    var renamedFolder: Folder? = null
    var renamedFolderOldName: String? = null
    /** The folder being deleted and its items, marked deleted with it until the save reports. */
    var deletedFolder: Folder? = null
    var deletedItems: List<Identifiable> = emptyList()
    /** Set by the positive button of the plain delete dialog. */
    var isDeleteConfirmed: Boolean = false
    /** Set while a folder change is saved; no other change starts meanwhile. */
    var moveInProgress: Boolean = false
    /** Set once a folder change was saved, so the list refreshes the folders' texts. */
    var hasPendingUpdate: Boolean = false

    val insertErrorRes = R.string.db_folder_insertion
    val updateErrorRes = R.string.error_folder_update
    val folderUpdateErrorRes = R.string.error_folder_update
    val itemUpdateErrorRes = R.string.error_folder_item_update

    lateinit var binding: FolderListBinding

    companion object {
        const val DEFAULT_KIND = 0
    }

    abstract fun createFolder(name: String?): Folder

    /** Inserts the folder and returns its new id. */
    abstract fun insertFolder(folder: Folder): Long

    abstract fun addFolder(folder: Folder)

    abstract fun updateFolder(folder: Folder)

    abstract fun updateFolderItem(item: Identifiable)

    abstract fun getItemsInFolder(folder: Folder): List<Identifiable>

    abstract fun getFolders(): List<Folder>

    abstract fun markItemsDeleted(items: List<Identifiable>)

    abstract fun restoreItems(items: List<Identifiable>)

    /** The items the folder holds; a folder with items asks before it is deleted with them. */
    fun getGamesIn(folder: Folder): List<Identifiable> = getItemsInFolder(folder)

    /** The deleted items are shown again after saving their deletion failed. */
    fun restoreDeletedItems(items: List<Identifiable>) = restoreItems(items)

    /** The folders changed, so the caller is told to reload them and the list width is fit again. */
    fun refreshFolders() {
        foldersChanged = true
        adjustFolderListWidth()
    }

    /** The items of the folder being deleted, saved after it. */
    val folderItems: List<Identifiable>
        get() = deletedItems

    /**
     * An existing resultIntent is reused, so extras that were already put on it survive alongside
     * the FoldersChanged flag.
     */
    final override fun finishWithResult() {
        val intent: Intent = resultIntent ?: Intent()
        resultIntent = intent
        intent.putExtra("com.dalsalor.drawtheflag.intent.extra.FoldersChanged", foldersChanged)
        super.finishWithResult()
    }

    // The widest folder row sets the list width, kept between the minimum width and the screen width.
    fun adjustFolderListWidth() {
        // getFolders() must not be empty, because maxOf throws on an empty list. Row width =
        // margin + text + gap + 2 icons + space + 2 right margins; for example 16 + 120 + 8 + 48 +
        // 4 + 16 = 212 px.
        var maxWidth: Int = getFolders().maxOf { folder: Folder ->
            binding.measureText.text = folder.name
            // A spec of 0 means UNSPECIFIED, so measuredWidth is the text's natural, unwrapped
            // width.
            binding.measureText.measure(0, 0)
            var itemWidth: Int = resources.getDimensionPixelSize(R.dimen.layout_margins)
            itemWidth += binding.measureText.measuredWidth
            itemWidth += resources.getDimensionPixelSize(R.dimen.folder_list_item_gap)
            itemWidth += 2 * resources.getDimensionPixelSize(R.dimen.folder_list_item_icon_size)
            itemWidth += resources.getDimensionPixelSize(R.dimen.folder_list_item_space)
            itemWidth += 2 * resources.getDimensionPixelSize(R.dimen.folder_list_item_right_margin)
            itemWidth
        }
        val minWidthPixels: Int = resources.getDimensionPixelSize(R.dimen.folder_list_min_width_pixels)
        val screenWidthPixels: Int = resources.displayMetrics.widthPixels
        val lp: ViewGroup.MarginLayoutParams = binding.folderList.layoutParams as ViewGroup.MarginLayoutParams
        // The screen-width cap is applied after this minimum, so on a screen narrower than the
        // minimum the screen width wins.
        if (maxWidth < minWidthPixels) {
            maxWidth = minWidthPixels
        }
        lp.width = if (maxWidth > screenWidthPixels) screenWidthPixels else maxWidth
        // Setting layoutParams again is what makes the new width take effect.
        binding.folderList.layoutParams = lp
    }

    /**
     * A rotation changes the screen width, so the list width is clamped again.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustFolderListWidth()
    }

    /**
     * Deletes the folder with its items. Calls without a dialog need isDeleteConfirmed. Calls
     * through an AlertBuilder go ahead only when it was confirmed.
     */
    fun applyFolderChange(useApi: AlertBuilder?, selectedFolder: Folder) {
        if (((useApi == null) && !isDeleteConfirmed) ||
            ((useApi != null) && !useApi.confirmed)) {
            return
        }
        // Reordering needs at least two folders; with fewer, a message is shown and nothing
        // changes.
        if (!(getFolders().size > 1)) {
            val message: String = resources.getString(R.string.toast_folderMoveRequiresMultipleFolders)
            ViewFinder.showMessage(this@FolderListActivity, message)
            return
        }
        // Flags and the list are updated before the looper post, so the posted work sees the
        // folder already marked deleted and held in deletedFolder.
        moveInProgress = true
        binding.folderList.setFolderMoveEnabled(false)
        selectedFolder.deleted = true
        deletedFolder = selectedFolder
        deletedItems = getItemsInFolder(selectedFolder)
        markItemsDeleted(deletedItems)
        LooperTaskRunner(CallbackAdapter(this@FolderListActivity, 6), CallbackAdapter(this@FolderListActivity, 7)).execute(selectedFolder)
    }

    final override fun onCreate(data: Bundle?) {
        super.onCreate(data)

        binding = FolderListBinding.inflate(LayoutInflater.from(window.context))
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setSubtitle(resources.getString(R.string.number_formatting_loadingGames))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        binding.titleText.text = resources.getString(titleRes)
        player = AppState.player
        // Without a loaded player, the return skips all list setup, so no folder listeners are
        // attached.
        if (!player.hasId()) {
            Log.i("BaseFolderListActivity", "Player not loaded. Aborting activity creation and falling back to the loading activity.")
            finish()
            startActivity(Intent(this, LoadingActivity::class.java))
            return
        }
        binding.folderList.folderKind = folderKind
        binding.folderList.folders = getFolders().toMutableList()
        setScrollView(binding.scrollView)
        binding.helpPanel.setText1( resources.getString(helpText1Res))
        binding.helpPanel.setText2( resources.getString(helpText2Res))
        setHelpPanel(binding.helpPanel, HelpTopic.GAME_FOLDER_LIST_ACTIVITY)
        binding.folderList.newFolderClickListener = { FunctionReferenceAdapter(this@FolderListActivity).invoke() }
        binding.folderList.folderRenameClickListener = { CallbackAdapter(this@FolderListActivity, 4).invoke(it) }
        binding.folderList.folderDeleteClickListener = { CallbackAdapter(this@FolderListActivity, 5).invoke(it) }
        // A dragged folder is renumbered and saved by ReferenceInvoker 18.
        binding.folderList.folderMoveListener = { from, to -> ReferenceInvoker(this@FolderListActivity).invoke(from, to) }
        binding.scrollView.addOnLayoutChangeListener(LayoutChangeListener(this@FolderListActivity, 0))
        attachAdView(binding.adContainer)
        checkDailyStreak()
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar, menu)
        return true
    }

    final override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    abstract fun deleteFolder(folder: Folder)
}
