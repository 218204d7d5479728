package app.list

import androidx.fragment.app.g
import game.ui.model.GroupListEntryType

internal class SpanSizer(val adapter: BaseGroupListAdapter) : g() {
    override fun j(position: Int): Int {
        val entry = adapter.items.getOrNull(position)
        val type = entry?.type
        // Entries of type GROUP or SEPARATOR span groupSpan columns; every other entry, including
        // a missing position, spans one.
        val isItem =
            type == GroupListEntryType.GROUP || type == GroupListEntryType.SEPARATOR
        return if (isItem) adapter.groupSpan else 1
    }
}
