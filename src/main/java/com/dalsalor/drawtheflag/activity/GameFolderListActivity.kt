/*
 * Adapts the generic folder list screen to game folders. It supplies its string resources, casts
 * the generic Folder and Identifiable values to GameFolder and Game, and sends storage to the
 * database's storageBridge and gameDao. Folders sit in player.customTexts and are listed through
 * visibleCustomTexts. A game belongs to a folder when its type is INVENTED_FLAG_GAME and its
 * lastPlayedAt equals the folder id. Marking deleted switches a game to
 * DELETED_INVENTED_FLAG_GAME, which hides it from every folder, and restoring switches it back.
 */
package com.dalsalor.drawtheflag.activity

import app.callbacks.FolderListActivity
import app.model.Identifiable
import app.data.game.ChooserMode
import app.data.game.Folder
import app.data.game.Game
import app.data.game.GameFolder
import app.data.game.GameType
import com.dalsalor.drawtheflag.R

class GameFolderListActivity : FolderListActivity(
    folderKind = ChooserMode.GAME,
    titleRes = R.string.folders,
    newFolderRes = R.string.action_add_folder,
    renameRes = R.string.symbol_folder_selection_activity_subtitle,
    deleteRes = R.string.symbol_item_text_plural,
    moveRes = R.plurals.symbol_folder_count_one,
    emptyRes = R.string.action_delete_from_folder,
    helpText1Res = R.string.helptext_folderListActivity1,
    helpText2Res = R.string.helptext_folderListActivity2,
) {

    override fun addFolder(folder: Folder) {
        // The cast throws ClassCastException for any other Folder kind, as in the other overrides.
        val folder = folder as GameFolder
        // This changes only the in-memory list, while insertFolder writes the folder to storage.
        player.customTexts.add(folder)
    }

    override fun createFolder(name: String?): Folder {
        return GameFolder(
            playerId = player.id,
            player = player,
            name = name ?: resources.getString(R.string.new_folder_name),
            order = player.visibleCustomTexts.lastOrNull()?.order?.inc() ?: 0
        )
    }

    override fun insertFolder(folder: Folder): Long {
        val folder = folder as GameFolder
        return database.storageBridge().insert(folder)
    }

    override fun updateFolder(folder: Folder) {
        database.storageBridge().update(folder as GameFolder)
    }

    override fun deleteFolder(folder: Folder) {
        val folder = folder as GameFolder
        database.storageBridge().delete(folder)
    }

    /** A deleted folder's games are saved with their deleted type. */
    override fun updateFolderItem(item: Identifiable) {
        val item = item as Game
        database.gameDao().updateGame(item)
    }

    override fun getItemsInFolder(folder: Folder): ArrayList<Game> {
        val folder = folder as GameFolder
        val filtered = player.games.filter {
            // Games of any other type, including deleted ones, are left out even when lastPlayedAt
            // matches.
            it.type == GameType.INVENTED_FLAG_GAME && it.lastPlayedAt == folder.id
        }
        return ArrayList(filtered)
    }

    override fun getFolders(): List<Folder> {
        return player.visibleCustomTexts
    }

    /**
     * Deletion only changes the type, so restoreItems can undo it; updateFolderItem saves it.
     */
    override fun markItemsDeleted(items: List<Identifiable>) {
        val items = items as List<Game>
        items.forEach { item ->
            item.type = GameType.DELETED_INVENTED_FLAG_GAME
        }
    }

    override fun restoreItems(items: List<Identifiable>) {
        val items = items as List<Game>
        // Setting the type back puts each game into the folder its lastPlayedAt still names.
        items.forEach { item ->
            item.type = GameType.INVENTED_FLAG_GAME
        }
    }
}
