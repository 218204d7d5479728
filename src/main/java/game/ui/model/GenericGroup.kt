package game.ui.model

/**
 * copy() is shallow, so copies share the same items list and its mutations.
 */
data class GenericGroup(
    val groupData: Identifiable?,
    val name: String,
    val imageResId: Int? = null,
    var titleNumberType: CountMode,
    val isHeaderVisible: Boolean,
    var isEnabled: Boolean = true,
    var isExpanded: Boolean,
    val items: ArrayList<GameFlagData>
)
