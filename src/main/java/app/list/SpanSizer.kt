package app.list

import androidx.recyclerview.widget.GridLayoutManager
import game.ui.model.GroupListEntryType

class SpanSizer(val adapter: BaseGroupListAdapter) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val entry = adapter.items.getOrNull(position)
        val type = entry?.type
        // Entries of type GROUP or NEW_ITEM span groupSpan columns; every other entry, including
        // a missing position, spans one.
        val isItem =
            type == GroupListEntryType.GROUP || type == GroupListEntryType.NEW_ITEM
        return if (isItem) adapter.groupSpan else 1
    }
}
