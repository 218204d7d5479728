package app.callbacks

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
import app.screen.ScreenMode
import app.util.ViewFinder
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.LoadingActivity

/**
 * Subclasses supply folder storage through the abstract methods below; the constructor resource
 * ids pick the texts for each folder kind.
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
    var folderName: String? = null
    var movingFolder: Folder? = null
    var canMoveFolders: Boolean = false
    var folderMoveInProgress: Boolean = false
    var folders: List<Folder> = emptyList()

    lateinit var binding: FolderListBinding

    companion object {
        const val DEFAULT_KIND = 0
    }

    abstract fun setFolderOrder(folders: List<Folder?>?)

    abstract fun setFolderSource(folderSource: Identifiable<*>?)

    abstract fun getFolderGames(selectedFolder: Folder?): ArrayList<Folder>

    abstract fun getFolders(): List<Folder>

    abstract fun setFolders(folders: List<Folder?>?)

    /**
     * An existing resultIntent is reused, so extras that were already put on it survive alongside
     * the FoldersChanged flag.
     */
    final override fun finishWithResult() {
        val intent: Intent = resultIntent ?: Intent()
        resultIntent = intent
        intent.putExtra("com.example.drawtheflag.intent.extra.FoldersChanged", foldersChanged)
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
        val screenWidthPixels: Int = ViewFinder.getDisplayMetrics(this).widthPixels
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
     * Calls without a dialog need canMoveFolders. Calls through an AlertBuilder go ahead only
     * while it is still pending.
     */
    fun startFolderMove(useApi: AlertBuilder?, selectedFolder: Folder) {
        if (((useApi == null) && !canMoveFolders) || 
            ((useApi != null) && !useApi.pending)) {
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
        // folder already marked deleted and held in movingFolder.
        folderMoveInProgress = true
        binding.folderList.isFolderMoveEnabled = false
        selectedFolder.deleted = true
        movingFolder = selectedFolder
        folders = getFolderGames(selectedFolder)
        setFolders(folders)
        LooperTaskRunner(CallbackAdapter(this@FolderListActivity, 6), CallbackAdapter(this@FolderListActivity, 7)).postOnLooper(selectedFolder)
    }

    final override fun onCreate(data: Bundle?) {
        super.onCreate(data)

        binding = FolderListBinding.inflate(LayoutInflater.from(window.context))
        setContentView(binding.root)
        v(binding.toolbar)
        k()?.G(resources.getString(R.string.number_formatting_loadingGames))
        k()?.D(true)
        k()?.E()

        binding.titleText.text = resources.getString(titleRes)
        setScreenMode(ScreenMode.DEFAULT)
        // Without a loaded player, the return skips all list setup, so no folder listeners are
        // attached.
        if (!getPlayer().isLoaded()) {
            Log.i("BaseFolderListActivity", "Player not loaded. Aborting activity creation and falling back to the loading activity.")
            finish()
            startActivity(Intent(this, LoadingActivity::class.java))
            return
        }
        binding.folderList.folderKind = folderKind
        binding.folderList.folders = getFolders()
        setScrollView(binding.scrollView)
        binding.helpPanel.setText1( resources.getString(R.string.helptext_folderListActivity1))
        binding.helpPanel.setText2( resources.getString(R.string.helptext_folderListActivity2))
        setHelpPanel(binding.helpPanel, HelpTopic.GAME_FOLDER_LIST_ACTIVITY)
        binding.folderList.setNewFolderClickListener(NewFolderClickHandler(this@FolderListActivity))
        binding.folderList.setFolderRenameClickListener(CallbackAdapter(this@FolderListActivity, 4))
        binding.folderList.setFolderDeleteClickListener(CallbackAdapter(this@FolderListActivity, 5))
        // The listener's arguments are passed straight to startFolderMove, including its guard.
        binding.folderList.setFolderMoveListener(::startFolderMove)
        binding.scrollView.addOnLayoutChangeListener(LayoutChangeListener(this@FolderListActivity, 0))
        attachAdView(binding.adContainer)
        checkDailyStreak()
    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar, menu)
        return true
    }

    final override fun u(): Boolean {
        h().b()
        return true
    }

    abstract fun getFolderId(selectedFolder: Folder?): Long

    abstract fun findFolder(folderName: String?): Folder?

    abstract fun renameFolder(selectedFolder: Folder?)

    abstract fun deleteFolder(selectedFolder: Folder?)
}
