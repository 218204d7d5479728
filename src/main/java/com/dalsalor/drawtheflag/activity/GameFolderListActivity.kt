package com.dalsalor.drawtheflag.activity

import app.callbacks.FolderListActivity
import app.model.Identifiable
import app.data.game.ChooserMode
import app.data.game.Folder
import app.data.game.Game
import app.data.game.GameFolder
import app.data.game.GameType
import app.util.CollectionUtils
import com.dalsalor.drawtheflag.R

class GameFolderListActivity : FolderListActivity(
    chooserMode = ChooserMode.GAME,
    titleId = R.string.folders,
    hintId = R.string.folder_name_hint,
    addFolderTextId = R.string.action_add_folder,
    insertFolderTextId = R.string.action_insert_folder,
    imageId = R.drawable.ic_folder_special,
    deleteFromFolderTextId = R.string.action_delete_from_folder,
    recoverFromBinTextId = R.string.action_recover_from_bin,
    deleteFromBinTextId = R.string.action_delete_from_bin,
) {

    override fun addFolder(folder: Folder) {
        val folder = folder as GameFolder
        player.customTexts.add(folder)
    }

    /**
     * A null name falls back to the default folder label.
     */
    override fun createFolder(name: String?): Folder {
        return GameFolder(
            playerId = player.id,
            player = player,
            label = name ?: resources.getString(R.string.new_folder_name),
            order = CollectionUtils.lastOrNull(player.visibleCustomTexts)
                ?.let { it as GameFolder }?.order?.inc() ?: 0
        )
    }

    override fun getFolderId(folder: Folder): Long {
        val folder = folder as GameFolder
        // The id the DAO returns from the insert is what this reports as the folder's id.
        return database.gameFolderDao().insert(folder)
    }

    override fun deleteFolder(folder: Folder) {
        val folder = folder as GameFolder
        database.gameFolderDao().delete(folder)
    }

    override fun removeItem(item: Identifiable) {
        val item = item as Game
        database.gameDao().delete(item)
    }

    /**
     * A game belongs to this folder when its lastPlayedAt equals the folder id; deleted games are
     * left out because their type no longer matches.
     */
    override fun getItemsInFolder(folder: Folder): ArrayList<Game> {
        val folder = folder as GameFolder
        val filtered = player.games.filter {
            it.gameType == GameType.INVENTED_FLAG_GAME && it.lastPlayedAt == folder.id
        }
        return ArrayList(filtered)
    }

    override fun getFolders(): List<Folder> {
        return player.visibleCustomTexts
    }

    /**
     * Deletion only changes the type, so restoreItems can undo it; removeItem is what deletes the
     * row.
     */
    override fun markItemsDeleted(items: List<Identifiable>) {
        val items = items as List<Game>
        items.forEach { item ->
            item.gameType = GameType.DELETED_INVENTED_FLAG_GAME
        }
    }

    override fun restoreItems(items: List<Identifiable>) {
        val items = items as List<Game>
        items.forEach { item ->
            item.gameType = GameType.INVENTED_FLAG_GAME
        }
    }
}
