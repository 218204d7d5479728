/*
 * Shows folders in a RecyclerView backed by FolderListAdapter, with drag reordering through a
 * lazily built ItemTouchHelper. The folders setter copies the caller's list and hands the adapter
 * that copy plus a trailing null entry. folderKind is passed on to the adapter each time it is
 * assigned. Dragging is on after init until setFolderMoveEnabled(false) detaches the helper.
 */
package com.dalsalor.drawtheflag.widget.gamelist

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import app.callbacks.ViewCallbackRunner
import app.data.game.ChooserMode
import app.data.game.Folder
import app.ui.adapter.FolderListAdapter
import app.ui.adapter.ItemSpacing

class FolderList(context: Context, set: AttributeSet?) : FrameLayout(context, set, 0) {
    var newFolderClickListener: (() -> Unit)? = null
    var folderRenameClickListener: ((Folder) -> Unit)? = null
    var folderDeleteClickListener: ((Folder) -> Unit)? = null
    var folderMoveListener: ((Int, Int) -> Unit)? = null

    /**
     * Kotlin does not run the setter for the initial value, so the adapter is not told about GAME
     * here.
     */
    var folderKind: ChooserMode = ChooserMode.GAME
        set(value) {
            field = value
            this.folderAdapter.folderKind = value
        }

    /**
     * Holds the folders without the adapter's extra entry, so the getter returns only real
     * folders.
     */
    private var currentFolders: MutableList<Folder> = ArrayList()
    private val folderTouchHelperDelegate = lazy(ViewCallbackRunner(this, 4))
    private val recyclerView: RecyclerView
    val folderAdapter: FolderListAdapter

    init {
        val view = LayoutInflater.from(context).inflate(2131558470, this, false)
        addView(view)
        val recyclerView = view.findViewById<RecyclerView>(2131362809)
        // Fails at construction, with the resource name, when the inflated layout lacks the list.
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(2131362809)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        this.recyclerView = recyclerView
        folderAdapter = FolderListAdapter(
            ArrayList(),
            ItemSpacing(-1, -2, 0, 0, 0, resources.getDimensionPixelOffset(2131165386)),
            CallbackDispatcher(this, 22),
            CallbackDispatcher(this, 23),
            CallbackDispatcher(this, 24)
        )
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = folderAdapter
        // Reading folderTouchHelper here creates it through the lazy delegate and turns dragging
        // on by default.
        folderTouchHelper.attachToRecyclerView(recyclerView)
    }

    var folders: MutableList<Folder>
        get() = this.currentFolders
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // Copied so that later edits to the caller's list do not change what the adapter
            // shows. For 3 folders, the adapter then gets 4 items.
            this.currentFolders = value.toMutableList()
            // The adapter's list ends with an extra null item.
            val list = (this.currentFolders + null).toMutableList()
            this.folderAdapter.items = list
            // The whole list is replaced rather than diffed, so every row is rebound.
            this.folderAdapter.notifyDataSetChanged()
        }

    private val folderTouchHelper: ItemTouchHelper
        get() = this.folderTouchHelperDelegate.value as ItemTouchHelper

    fun setFolderMoveEnabled(enabled: Boolean) {
        if (enabled) {
            folderTouchHelper.attachToRecyclerView(this.recyclerView)
            return
        }
        // Attaching null detaches the helper from its RecyclerView, which stops drag gestures
        // until it is attached again.
        folderTouchHelper.attachToRecyclerView(null)
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
