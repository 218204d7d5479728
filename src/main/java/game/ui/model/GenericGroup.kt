package game.ui.model

import app.model.Identifiable

/**
 * copy() is shallow, so copies share the same items list and its mutations.
 * The items are GameFlagData in the game lists and Emblems in the symbol lists.
 */
data class GenericGroup(
    @JvmField val groupData: Identifiable?,
    @JvmField val name: String,
    @JvmField val imageResId: Int? = null,
    @JvmField var titleNumberType: CountMode,
    @JvmField val isHeaderVisible: Boolean,
    @JvmField var isEnabled: Boolean = true,
    @JvmField var isExpanded: Boolean,
    @JvmField val items: MutableList<Any?>
)
