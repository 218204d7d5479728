/*
 * Wraps the list of collapsible editor sections, with getAll building the full range from
 * DesignElement.
 */
package app.editor

import app.design.DesignElement

/**
 * The sections of the flag editor that can be expanded or collapsed, kept expanded in
 * Player.achievements (column expanded_flag_editor_sections).
 */
class EditorSectionSet(@JvmField val sections: List<DesignElement>) {
    companion object {
        /** Every section: the design elements from MAIN_DESIGN to SYMBOL_BORDER_THICKNESS. */
        @JvmStatic
        fun getAll() = EditorSectionSet(DesignElement.values().filter {
            // Enum comparison follows declaration order, so NONE is excluded, and reordering
            // DesignElement changes the range.
            it > DesignElement.NONE && it <= DesignElement.SYMBOL_BORDER_THICKNESS
        })
    }
}
