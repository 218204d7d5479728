// Compiler and library residue that stood in GeneralUtils.kt: names of Gson's JsonToken and of a
// text-layout mode, protobuf size sums (androidx.datastore), and two outlined comparisons of
// types that this tree does not declare. Nothing calls them; this file is left out of the build
// (see README.md).
package app.util.text

import app.design.FlagDesign
import androidx.datastore.preferences.protobuf.j_2
import element.Element2
import font.PartPath

/**
 * Maps a JSON token code from 1 to 10 to its name. Any other code gives the text "null", not a
 * null reference.
 */
fun jsonTokenName(type: Int): String {
    // Assigned exactly once in each branch below, so it can stay a val.
    val result: String

    // The codes follow Gson's token order shifted by one, so 1 gives "BEGIN_ARRAY" and 5 gives
    // "NAME".
    when (type) {
        1 -> {
            result = "BEGIN_ARRAY"
        }
        2 -> {
            result = "END_ARRAY"
        }
        3 -> {
            result = "BEGIN_OBJECT"
        }
        4 -> {
            result = "END_OBJECT"
        }
        5 -> {
            result = "NAME"
        }
        6 -> {
            result = "STRING"
        }
        7 -> {
            result = "NUMBER"
        }
        8 -> {
            result = "BOOLEAN"
        }
        9 -> {
            result = "NULL"
        }
        10 -> {
            result = "END_DOCUMENT"
        }
        else -> {
            // Codes such as 0 or 11 end here.
            result = "null"
        }
    }

    return result
}

/**
 * Maps a mode code from 1 to 5 to its name. Other codes give the text "null".
 */
fun modeName(type: Int): String {
    val result: String

    when (type) {
        1 -> {
            result = "NORMAL"
        }
        2 -> {
            result = "ALWAYS"
        }
        3 -> {
            result = "NEVER"
        }
        4 -> {
            result = "NOT_NEGATIVE"
        }
        5 -> {
            result = "EXCEEDS_PAD"
        }
        else -> {
            // Codes 0, 6 and negatives end here.
            result = "null"
        }
    }

    return result
}

/**
 * Sum of j_2.y(i) and the two extra sizes; no overflow check is made.
 */
fun addYSize(i: Int, earlier: Int, digits: Int): Int {
    return j_2.y(i) + earlier + digits
}

/**
 * Adds three sizes to j_2.z(i) in a plain Int sum, so a large total wraps around.
 */
fun addZSize(i: Int, later: Int, earlier: Int, digits: Int): Int {
    return j_2.z(i) + later + earlier + digits
}

/**
 * StringBuilder.append(Object) adds arg2's toString(), so "a" with an element whose text is "b"
 * gives "ab".
 */
fun buildElement(arg1: String, arg2: Element2): String {
    val output = StringBuilder(arg1)
    output.append(arg2)
    return output.toString()
}

/**
 * Compares by equals against the part at index i; an index out of range throws.
 */
fun equals(design: FlagDesign, i: Int, arg2: Any?): Boolean {
    // Kotlin's == calls arg2.equals, and when arg2 is null the result is true only if that part is
    // null too.
    return arg2 == design.parts()[i]
}

// string1 and pathIndex must not be null; string2 and str3 only name them.
fun checkedEquals(string1: String, string2: String?, pathIndex: PartPath, str3: String?, str4: String?):
    Boolean {

    // The result is whether string1 and str4 have the same content, and a null str4 gives false
    // because string1 is non-null.
    return string1 == str4
}
