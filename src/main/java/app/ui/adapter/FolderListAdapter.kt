/*
 * Binds a list of folders to RecyclerView rows that all share the size and margins of ItemSpacing,
 * where a null entry stands for the row that creates a new folder. Each bind sets the icon, name
 * and button visibility from the entry and attaches fresh click listeners that capture that entry.
 * Callbacks therefore receive whichever folder the recycled row shows now.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.game.ChooserMode
import app.data.game.Folder
import com.dalsalor.drawtheflag.R

/**
 * Rows of a FolderList: one per folder with its rename and delete buttons, and a last null item
 * that is the "new folder" row. A row click gives its folder (null for the new-folder row) to
 * clickListener; the buttons give the folder to renameListener and deleteListener.
 */
class FolderListAdapter(
    var items: MutableList<Folder?>,
    private val spacing: ItemSpacing,
    private val clickListener: (Any?) -> Any?,
    private val renameListener: (Any?) -> Any?,
    private val deleteListener: (Any?) -> Any?
) : RecyclerView.Adapter<FolderListAdapter.FolderViewHolder>() {
    var folderKind: ChooserMode = ChooserMode.GAME

    /** The holder of one row; folder is null on the new-folder row, which can't be dragged. */
    class FolderViewHolder(itemView: ViewGroup) : RecyclerView.ViewHolder(itemView) {
        var folder: Folder? = null
        val icon: ImageView = itemView.findViewById(R.id.icon)
        val name: TextView = itemView.findViewById(R.id.name)
        val renameButton: ImageView = itemView.findViewById(R.id.renameButton)
        val deleteButton: ImageView = itemView.findViewById(R.id.deleteButton)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FolderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.folder_list_item, parent, false) as ViewGroup
        // Every row gets the same fixed width, height and margins from spacing, replacing whatever
        // layout params the inflated root had.
        view.layoutParams = RecyclerView.LayoutParams(spacing.width, spacing.height).apply {
            setMargins(spacing.marginStart, spacing.topMargin, spacing.marginEnd, spacing.bottomMargin)
        }
        return FolderViewHolder(view)
    }

    override fun onBindViewHolder(holder: FolderViewHolder, position: Int) {
        // getOrNull makes a position past the end bind like the new-folder row instead of
        // throwing.
        val folder = items.getOrNull(position)
        holder.folder = folder
        holder.icon.setImageResource(if (folder == null) android.R.drawable.ic_input_add else R.drawable.ic_folder_special)
        // A real folder with a null name also shows the add-folder label, but it keeps its folder
        // icon and both buttons.
        holder.name.text = folder?.name ?: holder.itemView.resources.getString(R.string.action_add_folder)
        holder.renameButton.visibility = if (folder == null) ViewGroup.GONE else ViewGroup.VISIBLE
        holder.deleteButton.visibility = if (folder == null) ViewGroup.GONE else ViewGroup.VISIBLE
        // The listeners are replaced on every bind, so a recycled holder never calls back with the
        // folder it showed before.
        holder.itemView.setOnClickListener { clickListener(folder) }
        holder.renameButton.setOnClickListener { renameListener(folder) }
        holder.deleteButton.setOnClickListener { deleteListener(folder) }
    }
}
