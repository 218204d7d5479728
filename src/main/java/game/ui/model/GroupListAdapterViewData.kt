/*
 * One grouped-list row: its entry type, group and item payload.
 */
package game.ui.model

data class GroupListAdapterViewData(
    val type: GroupListEntryType,
    val group: GenericGroup?,
    val itemData: Any?
)
