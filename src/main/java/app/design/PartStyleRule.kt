/*
 * Applies per-part style overrides to the paths of a symbol, as a function object selected by an
 * integer rule index. Each call receives one part's name and its SymbolPath, and changes that
 * path's fill mode, stroke mode or both when the name fits the rule. Nothing is returned, so the
 * effect is visible only through the path passed in. Names that fit no test leave the path as it
 * was. Any index outside 0 to 28, negative ones included, falls to the last branch, which tests
 * only for "ARROWHEAD".
 */
package app.design

import font.FillMode
import font.SymbolPath
import font.StrokeMode

// Picks, per symbol rule, which named parts use the secondary fill or a different stroke mode.
class PartStyleRule(val ruleIndex: Int) : (String, SymbolPath) -> Unit {

    /**
     * Most tests compare the exact, case-sensitive name, and a few use contains or startsWith.
     * Modes are only ever set here and never reset, so an unmatched path keeps whatever modes it
     * already had.
     */
    override operator fun invoke(name: String, path: SymbolPath) {
        when (ruleIndex) {
            0 -> if (name == "STEM") path.fillMode = FillMode.SECONDARY
            // Rule 1 inverts the usual test: every part except "HEAD" gets the secondary fill.
            1 -> if (name != "HEAD") path.fillMode = FillMode.SECONDARY
            // Rule 2 changes both the stroke mode and the fill for "WINDOWS". Rule 10 below
            // changes only the stroke.
            2 -> if (name == "WINDOWS") {
                path.strokeMode = StrokeMode.ONLY_STROKE
                path.fillMode = FillMode.SECONDARY
            }
            3 -> when (name) {
                "TONGUE" -> path.fillMode = FillMode.SECONDARY
                "BEAK" -> path.fillMode = FillMode.SECONDARY
                "CLAWS" -> path.fillMode = FillMode.SECONDARY
                "NAILS" -> path.fillMode = FillMode.SECONDARY
            }
            4 -> if (name == "GRIP") path.fillMode = FillMode.SECONDARY
            5 -> if (name == "HORNS" || name == "HOOVES") path.fillMode = FillMode.SECONDARY
            6 -> when (name) {
                "TONGUE" -> path.fillMode = FillMode.SECONDARY
                "BEAK" -> path.fillMode = FillMode.SECONDARY
                "COMB" -> path.fillMode = FillMode.SECONDARY
                "TOES" -> path.fillMode = FillMode.SECONDARY
                "TOE NAILS" -> path.fillMode = FillMode.SECONDARY
            }
            7 -> if (name == "BACK" || name == "EYE") path.fillMode = FillMode.SECONDARY
            8 -> if (name == "PEAK") path.fillMode = FillMode.SECONDARY
            9 -> if (name == "LOWER BODY AND TAIL" || name == "CLAWS") {
                path.fillMode = FillMode.SECONDARY
            }
            10 -> if (name == "WINDOWS") path.strokeMode = StrokeMode.ONLY_STROKE
            11 -> if (name == "MAIN SAIL" || name == "JIB SAIL") {
                path.fillMode = FillMode.SECONDARY
            }
            // This is a substring test, so "FINS" or "LEFT FIN" matches, as does any other name
            // that contains those three letters.
            12 -> if (name.contains("FIN")) path.fillMode = FillMode.SECONDARY
            13 -> if (name == "STOCK 1" || name == "FOREARM") {
                path.fillMode = FillMode.SECONDARY
            }
            14 -> when (name) {
                "TONGUES" -> path.fillMode = FillMode.SECONDARY
                "BEAKS" -> path.fillMode = FillMode.SECONDARY
                "CLAWS" -> path.fillMode = FillMode.SECONDARY
                "NAILS" -> path.fillMode = FillMode.SECONDARY
            }
            15 -> if (name == "FLAME") path.fillMode = FillMode.SECONDARY
            16 -> if (name == "CENTER") path.fillMode = FillMode.SECONDARY
            17 -> if (name == "NAILS" || name == "TONGUE") path.fillMode = FillMode.SECONDARY
            18 -> if (name == "TOP" || name == "RIGHT") path.fillMode = FillMode.SECONDARY
            19 -> if (name == "BASE") path.fillMode = FillMode.SECONDARY
            20 -> if (name == "TRUNK") path.fillMode = FillMode.SECONDARY
            // "FOOT", "FOOT 1" and "FOOTS" all match the prefix test. "LEFT FOOT" does not.
            21 -> if (name.startsWith("FOOT") || name == "HAIR" || name == "TAIL") {
                path.fillMode = FillMode.SECONDARY
            }
            22 -> if (name == "HILT") path.fillMode = FillMode.SECONDARY
            23 -> if (name.startsWith("FOOT") || name == "HAIR" || name == "TAIL") {
                path.fillMode = FillMode.SECONDARY
            }
            // This subject-less when takes the first true branch. "BORDER 2" gets the secondary
            // fill and stroke-only mode, while a name holding both digits, such as "12", gets only
            // the stroke change. "FULL BORDER" contains neither digit, so it reaches the third
            // branch, where its fill is removed and its stroke mode is set to EXCEPT_STROKE.
            24 -> when {
                name.contains("1") -> path.strokeMode = StrokeMode.ONLY_STROKE
                name.contains("2") -> {
                    path.fillMode = FillMode.SECONDARY
                    path.strokeMode = StrokeMode.ONLY_STROKE
                }
                name == "FULL BORDER" -> {
                    path.fillMode = FillMode.NONE
                    path.strokeMode = StrokeMode.EXCEPT_STROKE
                }
            }
            // Unlike rules 21 and 23, this is a substring test, so "LEFT FOOT" matches here.
            25 -> if (name == "BEAK" || name.contains("FOOT")) {
                path.fillMode = FillMode.SECONDARY
            }
            26 -> if (name == "CENTER LEAF") path.fillMode = FillMode.SECONDARY
            27 -> if (name == "SHADOW") path.fillMode = FillMode.SECONDARY
            // The prefix test matches names such as "CANNON", "CANNON 2" or "CANNONS".
            28 -> if (name.startsWith("CANNON")) path.fillMode = FillMode.SECONDARY
            else -> if (name == "ARROWHEAD") path.fillMode = FillMode.SECONDARY
        }
    }
}
