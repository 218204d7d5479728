/*
 * Loads one invented game by the intent's id, or shows a toast and finishes when no game matches,
 * then puts the shared flag editor into invented mode with download and share buttons. The delete
 * and move menu items open dialogs whose outcomes come back through ShareImageDismissListener,
 * which reads deleteConfirmed. writeFlagImage draws game.flag, so the editor's flag must first be
 * copied in by prepareFlagExport. onShareAction acts only on a dialog that updateExportState has
 * stored in sizeDialog. finishWithResult adds the moved id when gameMoved is set.
 */
package com.dalsalor.drawtheflag.activity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.callbacks.FlagSaveResultCallback
import app.callbacks.FunctionReferenceAdapter
import app.callbacks.GameActivity
import app.callbacks.ShareImageDismissListener
import app.data.game.CustomFlag
import app.data.game.Game
import app.data.game.GameType
import app.data.game.HelpTopic
import app.picker.Edge
import app.picker.PositionDialog
import app.picker.ShareActionKind
import app.data.game.ChooserMode
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.view.FlagView
import picker.DismissListener
import java.io.OutputStream

/**
 * The invented flag screen, opened from "my flags" with the game's GameId: the flag editor with
 * texts and the flag's name (GameActivity saves both on leaving and returns ChangedGameId). The flag
 * downloads as a PNG into Downloads or is shared as an image in the size of the size dialog; the
 * game is deleted (DeletedGameId) or moved to another folder or position (MovedGameId).
 */
class InventedGameActivity : GameActivity() {
    /** Set by the delete confirmation's positive button. */
    var deleteConfirmed = false

    /** Set once the game was moved to another folder, so the list moves it too. */
    var gameMoved = false

    /** Which export the size dialog confirms: true downloads, false shares. */
    var isSharing = false

    /**
     * Holds the last move dialog opened, and each menu choice replaces it.
     */
    var positionDialog: PositionDialog? = null

    /**
     * Holds the last size dialog opened, so onShareAction can change and close it. It stays null
     * until updateExportState runs.
     */
    var sizeDialog: DismissListener? = null

    /** Asks for the storage permission before a download (FlagSaveResultCallback 1). */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), FlagSaveResultCallback(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // GameActivity has already finished the screen when the player isn't loaded.
        if (isFinishing) return
        // A missing extra reads as 0L, which then goes through the same not-found check as any
        // other id.
        val gameId = intent.getLongExtra("com.dalsalor.drawtheflag.intent.extra.GameId", 0L)
        // A linear search that takes the first game whose id matches.
        val invented = player.games.firstOrNull { it.id == gameId }
        if (invented == null) {
            Toast.makeText(this, getString(R.string.templates_gameNotFound), Toast.LENGTH_LONG).show()
            finish()
            return
        }
        // Set before the editor setup, because the later methods read game for its flag, id and
        // settings.
        game = invented
        supportActionBar?.subtitle = invented.settings?.name
        binding.ralmeNix.gameType = GameType.INVENTED_FLAG_GAME
        // A game without a flag opens with a fresh CustomFlag().
        binding.ralmeNix.flag = invented.flag ?: CustomFlag()
        activeEditText?.setText(invented.name)
        // Checking and hints are hidden, while download and share are shown.
        binding.ralmeNix.setCheckButtonVisible(false)
        binding.ralmeNix.setHintButtonVisible(false)
        binding.ralmeNix.setDownloadButtonVisible(true)
        binding.ralmeNix.setShareButtonVisible(true)
        // Each click builds a new adapter around this activity and invokes it at once.
        binding.ralmeNix.downloadButtonClickListener = { FunctionReferenceAdapter(this, 8).invoke() }
        binding.ralmeNix.shareButtonClickListener = { FunctionReferenceAdapter(this, 9).invoke() }
        binding.helpPanel.setText1(getString(R.string.help_invented_game_1))
        binding.helpPanel.setText2(getString(R.string.help_invented_game_2))
        setHelpPanel(binding.helpPanel, HelpTopic.CUSTOM_GAME_ACTIVITY)
    }

    /** A moved flag's id goes back with the changed one, so the list moves it (MovedGameId). */
    override fun finishWithResult() {
        // putExtra returns the same intent, so extras already set, such as ChangedGameId, are
        // kept. A new Intent is made only when none exists yet.
        if (gameMoved) resultIntent = (resultIntent ?: Intent()).putExtra("com.dalsalor.drawtheflag.intent.extra.MovedGameId", game.id)
        super.finishWithResult()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_invented_game, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_delete -> {
                // The dismiss handler deletes only when the positive button set deleteConfirmed.
                val dialog = AlertDialog.Builder(window.context, R.style.MyAlertDialogTheme).create()
                dialog.setTitle(R.string.action_delete)
                dialog.setMessage(getString(R.string.invented_game_delete_question))
                dialog.setOnDismissListener(ShareImageDismissListener(this, 0))
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.folder_delete_confirm)) { _, _ -> deleteConfirmed = true }
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btnCancel)) { _, _ -> }
                // Reset before showing, so a true value left from an earlier dialog cannot delete
                // the game when this one is cancelled.
                deleteConfirmed = false
                dialog.show()
            }
            R.id.action_move -> {
                // The folder and insert position chosen last are offered first.
                val folders = player.visibleCustomTexts
                val dialog = PositionDialog(this)
                positionDialog = dialog
                dialog.setHeading(getString(R.string.action_insert_folder))
                dialog.setNote(game.settings?.name ?: "")
                // A folder without a name shows as an empty entry.
                dialog.items = folders.map { it.name ?: "" }
                // This is -1 when no folder's id equals player.createdAt.
                dialog.position = folders.indexOfFirst { it.id == player.createdAt }
                dialog.alignment = if (player.settings.beginning) Edge.BEGINNING else Edge.END
                dialog.setChooserMode(ChooserMode.GAME)
                dialog.setOnDismissListener(ShareImageDismissListener(this, 1))
                dialog.show()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Delete and move count as handled, while other items go to the superclass above.
        return true
    }

    /** The editor's flag goes into the game before it is saved and exported. */
    fun prepareFlagExport() = copyFlagToGame()

    /** Shows the size dialog of the export, a download or a share. */
    fun updateExportState() {
        val dialog = DismissListener(this)
        sizeDialog = dialog
        // isSharing true gives DOWNLOAD_FLAG and false gives SHARE_FLAG, as the field's note
        // describes.
        dialog.mode = if (isSharing) ShareActionKind.DOWNLOAD_FLAG else ShareActionKind.SHARE_FLAG
        // The dialog starts at the size and the checked state kept in player.rankInfo, which
        // writeFlagImage also reads for its width.
        dialog.maxSize = player.rankInfo.pixels
        dialog.checked = player.rankInfo.chosen
        dialog.setOnDismissListener(ShareImageDismissListener(this, 2))
        dialog.show()
    }

    /** The size dialog's action button: the dialog closes confirmed, and its dismiss exports. */
    fun onShareAction(mode: ShareActionKind, maxSize: Int, checked: Boolean) {
        // Does nothing when no size dialog has been shown yet.
        sizeDialog?.let {
            it.mode = mode
            it.maxSize = maxSize
            it.checked = checked
            // Set before dismiss(), so the dismiss handler that runs afterwards sees the dialog as
            // confirmed.
            it.pendingUpdate = true
            it.dismiss()
        }
    }

    /** Downloads the flag once the storage permission is given. */
    fun downloadFlag() {
        // The permission result goes to the FlagSaveResultCallback registered above, not back to
        // this method.
        permissionLauncher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
    }

    /**
     * The flag's name: the name field's text, or the default name; for a file, only the characters a
     * file name can hold.
     */
    fun getFlagName(forFile: Boolean): String {
        // A missing field, or blank text such as "  ", falls back to the common_newGame string.
        val name = activeEditText?.text?.toString()?.takeIf { it.isNotBlank() } ?: getString(R.string.common_newGame)
        // Each character outside the listed set becomes one underscore, so "Côte d'Ivoire!"
        // becomes "C_te d_Ivoire_".
        return if (forFile) name.replace(Regex("[^A-Za-z0-9 _-]"), "_") else name
    }

    /**
     * Writes the flag as a PNG, as wide as the chosen image size and as high as its design's
     * ratio gives; false when the bitmap couldn't be compressed.
     */
    fun writeFlagImage(out: OutputStream): Boolean {
        val flag = game.flag ?: CustomFlag()
        val width = player.rankInfo.pixels
        // The height is truncated toward zero, e.g. a width of 600 and a ratio of 1.7 give 352.94,
        // which becomes 352.
        val height = (width / flag.mainDesign.ratio).toInt()
        val view = FlagView(this, null)
        view.flag = flag
        // EXACTLY specs force these sizes whatever size the view would choose itself.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        // Laid out at the origin so that drawing fills the bitmap from its top-left corner.
        view.layout(0, 0, width, height)
        // ARGB_8888 takes four bytes a pixel, so 600 by 352 needs 844,800 bytes.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 has no effect on the output.
        return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
    }

    /** Saves the game and its current flag (the deletion); the error message, or null. */
    fun updateGameAndCurrentFlagAsync(game: Game?): String? {
        // The flag is saved first and its errors are dropped, so only the game save's message
        // reaches the caller.
        updateCurrentFlagIgnoreErrorsAsync(game)
        return updateGameAsync(game)
    }
}
