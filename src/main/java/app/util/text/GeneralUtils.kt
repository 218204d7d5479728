/*
 * Provides top-level helpers for building drawing paths and strings. The path helpers start a Path
 * or PathBuilder at a point, sometimes adding one segment. The lineToAnd/addAnd helpers add a
 * segment, store a path in a caller-owned list and hand back a fresh empty one for the next
 * outline. The string helpers concatenate their arguments through StringBuilder. A null Long is
 * appended as the text "null".
 */
package app.util.text

import android.graphics.Path
import font.PathBuilder

/**
 * The first two values are the move-to point and the last two are the line end, e.g. (0, 0, 10, 5)
 * draws from (0,0) to (10,5).
 */
fun newBuilderLine(point1: Float, point2: Float, point3: Float, point4: Float): PathBuilder {
    val output = PathBuilder()
    output.moveTo(point1, point2)
    output.lineTo(point3, point4)
    return output
}

fun lineToAndAddBuilder(
    output: PathBuilder,
    endPoint1: Float,
    endPoint2: Float,
    outputs: ArrayList<PathBuilder>,
    nextOutput: PathBuilder
): PathBuilder {
    // The segment is added to output, but nextOutput is the one put into outputs. The returned
    // empty builder is for the caller to continue with.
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

fun lineToAndAddPath(
    output: Path,
    endPoint1: Float,
    endPoint2: Float,
    outputs: ArrayList<Path>,
    nextOutput: Path
): Path {
    // Works like the PathBuilder version: it extends output, adds nextOutput to the list and
    // returns a new empty Path.
    output.lineTo(endPoint1, endPoint2)
    outputs.add(nextOutput)
    return Path()
}

fun addAndNewPath(outputs: ArrayList<Path>, nextOutput: Path): Path {
    outputs.add(nextOutput)
    return Path()
}

/**
 * Advances the iterator by one. This throws NoSuchElementException when it is empty, or a
 * NullPointerException through !! when the element is null. The ClassCastException is returned,
 * not thrown.
 */
fun classCastFromNext(iter: Iterator<*>): ClassCastException {
    iter.next()!!.javaClass
    return ClassCastException()
}

/**
 * Builds string1, index1, string2, index2 in that order, e.g. (3, 7, "a", "b") gives "a3b7".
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

/**
 * A null value appears as "null", e.g. ("id=", null, ";") gives "id=null;".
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
 * The Long comes straight after str1, not last: ("a", "b", "c", "d", 5) gives "a5bcd".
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
 * Mutates the caller's builder and returns its whole content, including text that was already
 * there.
 */
fun appendTwo(sBuilder: StringBuilder, str1: String, str2: String): String {
    sBuilder.append(str1)
    sBuilder.append(str2)
    return sBuilder.toString()
}

/**
 * Returns the builder rather than a String so the caller can keep appending to it.
 */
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
    // Int multiplication wraps on overflow, e.g. 65536 * 65536 adds 0.
    nums.add(firstNum * secondNum)
}

fun join3(str1: String, str2: String, str3: String): String {
    return str1 + str2 + str3
}
