package com.dalsalor.drawtheflag.widget.gamelist

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackDispatcher
import app.callbacks.ViewCallbackRunner
import app.data.game.ChooserMode
import app.data.game.Folder
import app.ui.adapter.FolderListAdapter
import app.ui.adapter.ItemSpacing
import screens.ColorAlphaKeyTwo
import t0.t_2
import views.ViewFinder

class FolderList(context: Context, set: AttributeSet?) : FrameLayout(context, set, 0) {
    var newFolderClickListener: (() -> Unit)? = null
    var folderRenameClickListener: ((Folder) -> Unit)? = null
    var folderDeleteClickListener: ((Folder) -> Unit)? = null
    var folderMoveListener: ((Int, Int) -> Unit)? = null

    var folderKind: ChooserMode = ChooserMode.GAME
        set(value) {
            field = value
            // The adapter keeps its own copy of the kind, so it must be pushed on every change.
            this.adapter.folderKind = value
        }

    private var currentFolders: List<Folder> = ArrayList()
    private val folderTouchHelperDelegate = lazy(ViewCallbackRunner(this, 4))
    private val binding: ColorAlphaKeyTwo
    private val adapter: FolderListAdapter

    init {
        val view = LayoutInflater.from(context).inflate(2131558470, this, false)
        addView(view)
        // Inflation with attachToParent false plus addView keeps the inflated root as this view's
        // only child.
        val recyclerView = ViewFinder.findChildViewById(view, 2131362809) as RecyclerView?
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(2131362809)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = ColorAlphaKeyTwo(view as FrameLayout, recyclerView)
        adapter = FolderListAdapter(
            ArrayList(),
            ItemSpacing(-1, -2, 0, 0, 0, resources.getDimensionPixelOffset(2131165386), 28),
            CallbackDispatcher(this, 22),
            CallbackDispatcher(this, 23),
            CallbackDispatcher(this, 24)
        )
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Moving starts enabled; the touch helper is attached here and only detached through
        // setFolderMoveEnabled(false).
        folderTouchHelper.i(recyclerView)
    }

    var folders: List<Folder>
        get() = this.currentFolders
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // The caller's list is copied, so later changes to the passed list do not reach the
            // getter or the adapter.
            this.currentFolders = value.toMutableList()
            // The adapter's list ends with an extra null item.
            val list = (this.currentFolders + null).toMutableList()
            this.adapter.folders = list
            // The whole list is replaced, so every row is rebound rather than diffed.
            this.adapter.notifyDataSetChanged()
        }

    private val folderTouchHelper: t_2
        get() = this.folderTouchHelperDelegate.value as t_2

    fun setFolderMoveEnabled(enabled: Boolean) {
        if (enabled) {
            folderTouchHelper.i(this.binding.recyclerView)
            return
        }
        // Passing null detaches the helper from the list, so rows can no longer be dragged.
        folderTouchHelper.i(null)
    }

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }
}
