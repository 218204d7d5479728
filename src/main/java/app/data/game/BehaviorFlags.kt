/*
 * Six booleans are packed into one integer. Each flag that is set adds its power of two to id, so
 * all false gives 0, and showGuessedTerritoriesOnly plus beginning gives 1 + 16 = 17. Equality and
 * hashing both go through id, so two objects holding the same flags are equal and hash alike.
 */
package app.data.game

/**
 * The player's on/off options, stored together as the bits of one number (column options).
 */
class BehaviorFlags {
    /** Bit 1: the game list shows only the territories already guessed. */
    @JvmField var showGuessedTerritoriesOnly = false
    /** Bit 2: dependent territories count in the games of the world. */
    @JvmField var countDependencies = false
    /** Bit 4: the flag of the editor is shown expanded. */
    @JvmField var flagExpanded = false
    /** Bit 8: the top panel of the uploaded symbols is hidden (UploadedSymbolsActivity.isExpanded). */
    @JvmField var expanded = false
    /** Bit 16: symbols moved to another folder go to its beginning. */
    @JvmField var beginning = false
    /** Bit 32. */
    @JvmField var bit5 = false

    /** The stored number. */
    val id: Int
        get() = (if (showGuessedTerritoriesOnly) 1 else 0) + (if (countDependencies) 2 else 0) +
                (if (flagExpanded) 4 else 0) + (if (expanded) 8 else 0) + (if (beginning) 16 else 0) +
                (if (bit5) 32 else 0)

    /**
     * Comparing the two ids compares all six flags at once.
     */
    override fun equals(other: Any?): Boolean = other is BehaviorFlags && other.id == id

    override fun hashCode(): Int = id

}
