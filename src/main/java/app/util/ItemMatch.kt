package app.util

import app.design.Symbol

/**
 * One pairing of a symbol of the player's flag (at index) with a symbol of the reference flag
 * (at referenceIndex), scored by EnumParser.matchScore; a null side is a symbol left unpaired.
 */
data class ItemMatch(
    val index: Int?,
    val referenceIndex: Int?,
    val symbol: Symbol?,
    val reference: Symbol?,
    val score: Int
)
