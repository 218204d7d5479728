package app.util.text

import app.design.FlagDesign
import android.graphics.Path
import androidx.datastore.preferences.protobuf.j_2
import element.Element2
import font.PartPath
import font.PathBuilder

/**
 * Maps a JSON token code from 1 to 10 to its name. Any other code gives the text "null", not a
 * null reference.
 */
fun jsonTokenName(type: Int): String {
    val result: String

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

fun addZSize(i: Int, later: Int, earlier: Int, digits: Int): Int {
    return j_2.z(i) + later + earlier + digits
}

fun newBuilderLine(point1: Float, point2: Float, point3: Float, point4: Float): PathBuilder {
    val output = PathBuilder()
    output.moveTo(point1, point2)
    output.lineTo(point3, point4)
    return output
}

/**
 * Ends the current segment, stores nextOutput rather than output, and returns a fresh empty
 * builder for the next segment.
 */
fun lineToAndAddBuilder(
    output: PathBuilder,
    endPoint1: Float,
    endPoint2: Float,
    outputs: ArrayList<PathBuilder>,
    nextOutput: PathBuilder
): PathBuilder {
    output.lineTo(endPoint1, endPoint2)
    outputs.add(nextOutput)
    return PathBuilder()
}

fun newPathAt(point1: Float, point2: Float): Path {
    val output = Path()
    output.moveTo(point1, point2)
    return output
}

fun newPathLine(point1: Float, point2: Float, point3: Float, point4: Float): Path {
    val output = Path()
    output.moveTo(point1, point2)
    output.lineTo(point3, point4)
    return output
}

/**
 * Path counterpart of lineToAndAddBuilder: it adds nextOutput to the list and returns a new empty
 * Path.
 */
fun lineToAndAddPath(
    output: Path,
    endPoint1: Float,
    endPoint2: Float,
    outputs: ArrayList<Path>,
    nextOutput: Path
): Path {
    output.lineTo(endPoint1, endPoint2)
    outputs.add(nextOutput)
    return Path()
}

fun addAndNewPath(outputs: ArrayList<Path>, nextOutput: Path): Path {
    outputs.add(nextOutput)
    return Path()
}

/**
 * Reads one element and touches its class only to fail early. It throws NoSuchElementException
 * when the iterator is empty and NullPointerException when the element is null, and otherwise
 * returns a new exception for the caller to throw.
 */
fun classCastFromNext(iter: Iterator<*>): ClassCastException {
    iter.next()!!.javaClass
    return ClassCastException()
}

/**
 * Joins the parts as string1, index1, string2, index2. For example ("a", "b", 3, 4) in string
 * order gives "a3b4".
 */
fun buildIntPair(index1: Int, index2: Int, string1: String, string2: String): String {
    val output = StringBuilder(string1)
    output.append(index1)
    output.append(string2)
    output.append(index2)
    return output.toString()
}

fun buildInt(str1: String, i1: Int, str2: String): String {
    val output = StringBuilder(str1)
    output.append(i1)
    output.append(str2)
    return output.toString()
}

fun buildElement(arg1: String, arg2: Element2): String {
    val output = StringBuilder(arg1)
    output.append(arg2)
    return output.toString()
}

/**
 * A null value is appended as the text "null".
 */
fun buildNullableLong(str1: String, nullable: Long?, str2: String): String {
    val output = StringBuilder(str1)
    output.append(nullable)
    output.append(str2)
    return output.toString()
}

fun join2(str1: String, str2: String): String {
    return str1 + str2
}

fun build3(item1: String, item2: String, item3: String): String {
    val output = StringBuilder(item1)
    output.append(item2)
    output.append(item3)
    return output.toString()
}

fun build4(str1: String, str2: String, str3: String, str4: String): String {
    val output = StringBuilder(str1)
    output.append(str2)
    output.append(str3)
    output.append(str4)
    return output.toString()
}

/**
 * The Long comes straight after str1 and before the other strings. For example ("x=", "b", "c",
 * "d", 5) gives "x=5bcd".
 */
fun buildWithLong(
    str1: String,
    str2: String,
    str3: String,
    str4: String,
    nullable: Long?
): String {
    val output = StringBuilder(str1)
    output.append(nullable)
    output.append(str2)
    output.append(str3)
    output.append(str4)
    return output.toString()
}

fun build5(str1: String, str2: String, str3: String, str4: String, str5: String): String {
    val output = StringBuilder(str1)
    output.append(str2)
    output.append(str3)
    output.append(str4)
    output.append(str5)
    return output.toString()
}

/**
 * Appends to the caller's builder in place, so it changes that builder as well as returning its
 * text.
 */
fun appendTwo(sBuilder: StringBuilder, str1: String, str2: String): String {
    sBuilder.append(str1)
    sBuilder.append(str2)
    return sBuilder.toString()
}

fun builderWithLong(str1: String, str2: String, value: Long): StringBuilder {
    val output = StringBuilder(str1)
    output.append(value)
    output.append(str2)
    return output
}

fun builder5(string1: String, string2: String, string3: String, string4: String, string5: String):
    StringBuilder {

    val output = StringBuilder(string1)
    output.append(string2)
    output.append(string3)
    output.append(string4)
    output.append(string5)
    return output
}

// Throws a ClassCastException unless the value is null.
fun isNull(item: Any?) {
    if (item != null) throw ClassCastException()
}

fun addProduct(nums: ArrayList<Int>, firstNum: Int, secondNum: Int) {
    nums.add(firstNum * secondNum)
}

/**
 * Compares by equals against the part at index i; an index out of range throws.
 */
fun equals(design: FlagDesign, i: Int, arg2: Any?): Boolean {
    return arg2 == design.parts()[i]
}

// string1 and pathIndex must not be null; string2 and str3 only name them.
fun checkedEquals(string1: String, string2: String?, pathIndex: PartPath, str3: String?, str4: String?):
    Boolean {

    return string1 == str4
}

fun join3(str1: String, str2: String, str3: String): String {
    return str1 + str2 + str3
}
