/*
 * Adapts the generic FolderListActivity to folders of uploaded symbols. The constructor passes
 * ChooserMode.SYMBOL and symbol-specific strings, and each override casts the base Folder or
 * Identifiable to SymbolFolder or UploadedSymbol. Folders are read from
 * player.visibleCustomFolders and written through symbolFolderDao. Deleting and restoring symbols
 * only flips their deleted flag, and updateFolderItem saves each symbol through symbolStore.
 */
package com.dalsalor.drawtheflag.activity

import com.dalsalor.drawtheflag.R
import app.callbacks.FolderListActivity
import app.data.game.ChooserMode
import app.data.game.Folder
import app.data.game.SymbolFolder
import app.data.game.UploadedSymbol
import app.model.Identifiable

class SymbolFolderListActivity : FolderListActivity(ChooserMode.SYMBOL,
        R.string.symbol_folder_list_activity_title, R.string.symbol_folder_list_activity_explanation,
        R.string.symbol_folder_selection_activity_subtitle, R.string.symbol_item_text_plural,
        R.plurals.symbol_folder_count_one, R.string.symbol_title, R.string.symbol_unsorted_title,
        R.string.symbol_export_text) {
    override fun createFolder(chosenLanguage: String?): Folder {
        val folderItems = player.visibleCustomFolders
        // The new folder's order is one past the last visible folder's, for example 4 becomes 5;
        // with no folders, -1 + 1 gives 0. Without a chosen name the default folder name resource
        // is used.
        return SymbolFolder(player.id, player,
                chosenLanguage ?: resources.getString(R.string.default_custom_folder_name),
                (folderItems.lastOrNull()?.order ?: -1) + 1)
    }

    override fun addFolder(newFolder: Folder) {
        player.customFolders.add(newFolder as SymbolFolder)
    }

    override fun deleteFolder(folder: Folder) {
        database.symbolFolderDao().delete(folder as SymbolFolder)
    }

    override fun getItemsInFolder(folder: Folder): ArrayList<Identifiable> {
        val symbolFolder = folder as SymbolFolder
        val folderItems = ArrayList<Identifiable>()
        // Collects the symbols whose folderId matches this folder, skipping those flagged deleted.
        for (symbol in player.folders) {
            if (symbol.folderId == symbolFolder.id && !symbol.deleted) {
                folderItems.add(symbol)
            }
        }
        return folderItems
    }

    override fun getFolders(): List<Folder> {
        return player.visibleCustomFolders
    }

    /**
     * Deleting only sets a flag on each symbol; each change is saved separately through
     * updateFolderItem.
     */
    override fun markItemsDeleted(items: List<Identifiable>) {
        for (symbolAny in items) {
            val symbol = symbolAny as UploadedSymbol
            symbol.deleted = true
        }
    }

    override fun insertFolder(folder: Folder): Long {
        return database.symbolFolderDao().insert(folder as SymbolFolder)
    }

    override fun updateFolder(folder: Folder) {
        database.symbolFolderDao().update(folder as SymbolFolder)
    }

    override fun restoreItems(items: List<Identifiable>) {
        // Undoes markItemsDeleted by clearing the flag; saving is again left to updateFolderItem.
        for (symbolAny in items) {
            val symbol = symbolAny as UploadedSymbol
            symbol.deleted = false
        }
    }

    override fun updateFolderItem(item: Identifiable) {
        database.symbolStore().updateSymbol(item as UploadedSymbol)
    }
}
