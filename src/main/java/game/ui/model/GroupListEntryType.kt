/*
 * Because the ordinal is the view type, reordering these constants changes the adapter's view
 * types.
 */
package game.ui.model

/**
 * The kind of a row of a group list; the ordinal is the adapter's view type (0 group header,
 * 1 item, 2 new-item row, 3 the closing row of an expanded group).
 */
enum class GroupListEntryType {
    GROUP,
    ITEM,
    NEW_ITEM,
    SEPARATOR
}
