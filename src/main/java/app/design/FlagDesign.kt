/*
 * Models a flag design as a base layout with colored stripes, optional front and back shapes,
 * symbols and texts, each with its own colors and border settings. The state travels three ways:
 * Simple XML annotations map most constructor fields to short element names, writeToParcel and
 * readFromParcel move it through an Android Parcel in one fixed order, and copy rebuilds it with
 * fresh lists. effectiveStripeCount decides how many entries of stripeColors take part, and
 * normalize, padding, border checks and equalsDesign all rely on it. equals and hashCode compare
 * every stored field, while equalsDesign compares only the fields that matter for the chosen
 * layout and ignores the order of symbols and texts.
 */
package app.design

import android.os.Parcel
import android.os.Parcelable
import app.model.Copyable
import flags.model.FlagValueResolver
import app.data.game.CustomFlag
import app.data.game.UploadedSymbol
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import app.parcel.ParcelCreator

/**
 * Fields marked required = false may be missing from the XML and then keep their constructor
 * defaults. The three border thicknesses and texts carry no Simple XML annotation here, so the XML
 * mapping shown does not include them, though the parcel does.
 */
@Root(name = "f")
open class FlagDesign(
    @field:Element(name = "gl")
    var mainDesign: MainDesign = MainDesign.RECTANGULAR_10_7,

    @field:Element(name = "r")
    var stripesType: DivisionType = DivisionType.NONE,

    @field:Element(name = "q")
    var stripeCount: Int = 1,

    @field:Element(name = "j", required = false)
    var stripesProportion: SplitRatio = SplitRatio.EQUAL,

    @field:ElementList(name = "z")
    var stripeColors: MutableList<PaletteColor> = ArrayList(),

    @field:Element(name = "ad", required = false)
    var stripesBorderColor: PaletteColor = PaletteColor.NONE,

    var stripesBorderThickness: LineThickness = LineThickness.VERY_THICK,

    // Front Shape
    @field:Element(name = "u")
    var frontShape: FlagPattern = FlagPattern.NONE,

    @field:Element(name = "m", required = false)
    var frontShapeColor: PaletteColor = PaletteColor.NONE,

    @field:Element(name = "x", required = false)
    var frontShapeBorderColor: PaletteColor = PaletteColor.NONE,

    var frontShapeBorderThickness: LineThickness = LineThickness.VERY_THICK,

    // Back Shape
    @field:Element(name = "p")
    var backShape: PatternStyle = PatternStyle.NONE,

    @field:Element(name = "g", required = false)
    var backShapeColor: PaletteColor = PaletteColor.NONE,

    @field:Element(name = "c", required = false)
    var backShapeBorderColor: PaletteColor = PaletteColor.NONE,

    var backShapeBorderThickness: LineThickness = LineThickness.VERY_THICK,

    // Symbols
    @field:ElementList(name = "v", required = false)
    var symbols: MutableList<Symbol> = ArrayList(),

    // Texts
    var texts: MutableList<TextElement> = ArrayList()
) : Parcelable,
    Copyable {

    // These four body properties are outside the constructor, so copy, the parcel methods, equals
    // and hashCode neither carry nor compare them; a copy starts with their defaults.
    var symbolType: Emblem = Emblem.none

    var symbolAlignment: Anchor = Anchor.NONE

    var defaultColor = PaletteColor.NONE

    var defaultColorAlt = PaletteColor.NONE

    // Symbols whose isDefault() is true are treated as absent; isPlain and equalsDesign see only
    // what this returns.
    fun getVisibleSymbols(): List<Symbol> = symbols.filter { !it.isDefault() }

    // Same filter as getVisibleSymbols, applied to texts.
    fun getVisibleTexts(): List<TextElement> = texts.filter { !it.isDefault() }

    // Yields a shape's fill key and border key together only when the shape exists and both colors
    // are equal, for example frontShapeColor RED with frontShapeBorderColor RED gives
    // FRONT_SHAPE_COLOR and FRONT_SHAPE_BORDER_COLOR. Otherwise that shape contributes nothing.
    fun getColorKeys(): List<DesignElement> =
        mutableListOf<DesignElement>().apply {
            if (frontShape != FlagPattern.NONE &&
                frontShapeColor == frontShapeBorderColor
            ) {
                add(DesignElement.FRONT_SHAPE_COLOR)
                add(DesignElement.FRONT_SHAPE_BORDER_COLOR)
            }
            if (backShape != PatternStyle.NONE &&
                backShapeColor == backShapeBorderColor
            ) {
                add(DesignElement.BACK_SHAPE_COLOR)
                add(DesignElement.BACK_SHAPE_BORDER_COLOR)
            }
        }.distinct()

    // Works per symbol slot: a symbol that is not none, is colorable and has equal fill and border
    // colors adds both keys for its index. With that match at index 2 only, the result is the two
    // keys that FlagValueResolver builds from 2.
    fun getSymbolColorKeys(): List<DesignElement> {
        val keys = mutableListOf<DesignElement>()
        symbols.forEachIndexed { index, symbol ->
            if (symbol.type != Emblem.none &&
                symbol.type.colorable &&
                symbol.color == symbol.borderColor
            ) {
                // The index, not the symbol, picks the keys, so the keys name positions in the
                // symbols list.
                keys.add(FlagValueResolver.symbolColorFromId(index))
                keys.add(FlagValueResolver.symbolBorderColorFromId(index))
            }
        }
        return keys.distinct()
    }

    // True only for a striped base with no division, a first stripe color that is missing, NONE or
    // WHITE, no front or back shape, and no visible symbol or text. Stripe colors after the first
    // are not examined.
    val isPlain: Boolean
        get() = mainDesign.isStriped &&
                stripesType == DivisionType.NONE &&
                (stripeColors.size == 0 ||
                        stripeColors[0] == PaletteColor.NONE ||
                        stripeColors[0] == PaletteColor.WHITE) &&
                frontShape == FlagPattern.NONE &&
                backShape == PatternStyle.NONE &&
                getVisibleSymbols().isEmpty() &&
                getVisibleTexts().isEmpty()

    // Only simple stripe types with 2, 3 or 5 stripes count; equalsDesign compares
    // stripesProportion only in that case.
    val hasSymmetricStripes: Boolean
        get() = stripesType.isSimple &&
                stripeCount in listOf(2, 3, 5)


    // VENETO counts as striped even when effectiveStripeCount is 1.
    val hasStripes: Boolean
        get() = effectiveStripeCount > 1 || mainDesign == MainDesign.VENETO

    // True for any striped base design and for both swallowtail variants.
    fun hasSimpleOrSwallowtailDesign(): Boolean =
        (mainDesign.isStriped
                || mainDesign == MainDesign.SWALLOWTAIL
                || mainDesign == MainDesign.TILTED_SWALLOWTAIL)

    override fun describeContents() = 0

    // Each enum-like value is written as its int code or id, stripeColors as an int array of ids,
    // and symbols and texts as typed lists. readFromParcel reads them back by position, so both
    // methods must keep the same order of fields.
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.apply {
            writeInt(mainDesign.code)
            writeInt(stripesType.code)
            writeInt(stripeCount)
            writeInt(stripesProportion.id)
            writeIntArray(stripeColors.map { it.id }.toIntArray())
            writeInt(stripesBorderColor.id)
            writeInt(stripesBorderThickness.code)
            writeInt(frontShape.code)
            writeInt(frontShapeColor.id)
            writeInt(frontShapeBorderColor.id)
            writeInt(frontShapeBorderThickness.code)
            writeInt(backShape.code)
            writeInt(backShapeColor.id)
            writeInt(backShapeBorderColor.id)
            writeInt(backShapeBorderThickness.code)
            writeTypedList(symbols)
            writeTypedList(texts)
        }
    }

    // Reads fields in exactly the order writeToParcel wrote them and turns each int back into a
    // value through FlagValueResolver. With a null parcel only stripeColors is cleared and every
    // other field keeps its value.
    open fun readFromParcel(parcel: Parcel?) {
        // Clearing first keeps colors read from the parcel from being appended to colors this
        // object already holds.
        stripeColors.clear()
        parcel?.let { mainDesign = FlagValueResolver.mainDesignFromId(it.readInt()) }
        parcel?.let { stripesType = FlagValueResolver.stripesTypeFromId(it.readInt()) }
        parcel?.let { stripeCount = it.readInt() }
        parcel?.let { stripesProportion = FlagValueResolver.stripesProportionFromId(it.readInt()) }

        parcel?.let {
            // createIntArray may return null, and then no stripe colors are added.
            it.createIntArray()?.forEach { code ->
                stripeColors.add(FlagValueResolver.colorFromId(code))
            }
        }
        parcel?.let { stripesBorderColor = FlagValueResolver.colorFromId(it.readInt()) }
        parcel?.let {
            stripesBorderThickness =
                FlagValueResolver.thicknessFromId(it.readInt())
        }
        parcel?.let { frontShape = FlagValueResolver.frontShapeFromId(it.readInt()) }
        parcel?.let { frontShapeColor = FlagValueResolver.colorFromId(it.readInt()) }
        parcel?.let { frontShapeBorderColor = FlagValueResolver.colorFromId(it.readInt()) }
        parcel?.let {
            frontShapeBorderThickness =
                FlagValueResolver.thicknessFromId(it.readInt())
        }
        parcel?.let { backShape = FlagValueResolver.backShapeFromId(it.readInt()) }
        parcel?.let { backShapeColor = FlagValueResolver.colorFromId(it.readInt()) }
        parcel?.let { backShapeBorderColor = FlagValueResolver.colorFromId(it.readInt()) }
        parcel?.let {
            backShapeBorderThickness =
                FlagValueResolver.thicknessFromId(it.readInt())
        }
        // Symbols and texts are read into the existing lists through their CREATOR objects.
        parcel?.let { it.readTypedList(symbols, Symbol.CREATOR) }
        parcel?.let { it.readTypedList(texts, TextElement.CREATOR) }
    }

    // The stripe color list is a new list holding the same elements, while each symbol and text is
    // duplicated through its own copy(), so edits to the copy's symbols and texts do not reach
    // this object.
    final override fun copy() =
        FlagDesign(
            mainDesign,
            stripesType,
            stripeCount,
            stripesProportion,
            ArrayList(stripeColors),
            stripesBorderColor,
            stripesBorderThickness,
            frontShape,
            frontShapeColor,
            frontShapeBorderColor,
            frontShapeBorderThickness,
            backShape,
            backShapeColor,
            backShapeBorderColor,
            backShapeBorderThickness,
            symbols.mapTo(ArrayList()) { it.copy() },
            texts.mapTo(ArrayList()) { it.copy() })

    // Same as copy except that the result starts with an empty symbols list.
    fun copyWithoutSymbols() =
        FlagDesign(
            mainDesign,
            stripesType,
            stripeCount,
            stripesProportion,
            ArrayList(stripeColors),
            stripesBorderColor,
            stripesBorderThickness,
            frontShape,
            frontShapeColor,
            frontShapeBorderColor,
            frontShapeBorderThickness,
            backShape,
            backShapeColor,
            backShapeBorderColor,
            backShapeBorderThickness,
            ArrayList(),
            texts.mapTo(ArrayList()) { it.copy() })

    // Only symbols whose type is uploaded but not yet resolved are touched. Each takes the first
    // uploaded symbol with a matching id, and a symbol with no match keeps its type unchanged.
    fun applyUploadedSymbols(uploadedSymbols: ArrayList<UploadedSymbol>) {
        symbols.forEach { symbol ->
            if (symbol.type.isUploaded && symbol.type.uploadedSymbol == null) {
                uploadedSymbols
                    .firstOrNull { it.id == symbol.type.uploadedSymbolId }
                    ?.let { symbol.type = symbol.type.withUploadedSymbol(it) }
            }
        }
    }

    // Fills gaps in place and never removes anything. With effectiveStripeCount 3 and stripeColors
    // [RED, NONE], the list becomes [RED, WHITE, WHITE], and colors past the count stay as they
    // were.
    fun normalize() {
        val colors = this.stripeColors
        while (colors.size < this.effectiveStripeCount) {
            colors.add(PaletteColor.WHITE)
        }
        // The loop stops at effectiveStripeCount, so NONE entries beyond it are left alone.
        for (i in 0 until this.effectiveStripeCount) {
            if (colors[i] == PaletteColor.NONE) {
                colors[i] = PaletteColor.WHITE
            }
        }
        // A present shape with no fill color gets WHITE, and an absent shape keeps NONE.
        if (this.frontShape != FlagPattern.NONE &&
            this.frontShapeColor == PaletteColor.NONE
        ) {
            this.frontShapeColor = PaletteColor.WHITE
        }
        if (this.backShape != PatternStyle.NONE &&
            this.backShapeColor == PaletteColor.NONE
        ) {
            this.backShapeColor = PaletteColor.WHITE
        }

        this.symbols.forEach { it.resetInvalidParts() }
        // A blank font family gets Roboto and a size of 0 gets 400 for every text, even an empty
        // one.
        this.texts.forEach { text ->
            if (text.fontFamilyName.isBlank()) {
                text.fontFamilyName = "Roboto"
            }
            if (text.fontSize == 0) {
                text.fontSize = 400
            }
            // Position and color defaults are applied only to texts that have non-blank contents.
            if (!text.contents.isBlank()) {
                if (text.position == Anchor.NONE) {
                    text.position = Anchor.CENTER
                }
                if (text.color == PaletteColor.NONE) {
                    text.color = PaletteColor.BLACK
                }
            }
        }
    }

    // A stripe type whose count the player sets takes its count from the stripe colors, within the
    // 2 to 14 stripes that the editor offers, so that every color has its stripe.
    fun makeStripeCountReset() {
        // For example 16 colors give stripeCount 14 and 3 colors give 3, while fewer than 2
        // colors, or a non-simple type, leave stripeCount unchanged.
        if (stripesType.isSimple && stripeColors.size >= 2) {
            stripeCount = stripeColors.size.coerceAtMost(14)
        }
    }

    // Returns exactly effectiveStripeCount colors without changing stripeColors: with a count of
    // 3, [A, B, C, D] gives [A, B, C] and [A] gives [A, WHITE, WHITE]. The first branch returns a
    // subList view backed by stripeColors, not a copy.
    fun getPaddedStripeColors(): List<PaletteColor> {
        val stripes = this.stripeColors
        return if (stripes.size >= this.effectiveStripeCount) {
            stripes.subList(0, this.effectiveStripeCount)
        } else {
            val padding = this.effectiveStripeCount - stripes.size
            stripes + List(padding) { PaletteColor.WHITE }
        }
    }

    // When the base design allows several stripe types, a simple type uses the stored stripeCount
    // and any other type uses its own fixed count. Otherwise the first allowed type's count is
    // used, which needs allowedStripeTypes to be non-empty because first() throws on an empty
    // list.
    val effectiveStripeCount: Int
        get() = if (mainDesign.allowedStripeTypes.size > 1) {
            if (stripesType.isSimple) stripeCount else stripesType.stripeCount

        } else {
            mainDesign.allowedStripeTypes.first().stripeCount
        }

    // With no stripe border, collects keys for stripe pairs of equal color that the layout places
    // next to each other, and both indices of each pair are added. The list is not deduplicated,
    // so an index shared by two matching pairs appears more than once. Every index check is
    // guarded by the list size, so a short stripeColors list only skips pairs.
    fun getStripeBorderIndices(): List<DesignElement> {
        val stripesCulpure = mutableListOf<DesignElement>()
        val indices = mutableListOf<Int>()
        if (stripesBorderColor == PaletteColor.NONE) {
            val stripes = stripeColors
            // branches are keyed by the ordinal of the stripes type
            when (stripesType.ordinal) {
                // Checks pairs (0,1), (1,2) and (2,3), then closes the ring with (3,0).
                3, 6 -> {
                    for (i in 0 until 3) {
                        val j = (i + 1)
                        if (stripes.size > j && stripes[i] == stripes[j]) {
                            indices.add(i)
                            indices.add(j)
                        }
                    }
                    // The wrap-around pair needs all four colors to be present.
                    if (stripes.size >= 4) {
                        if (stripes[3] == stripes[0]) {
                            indices.add(0)
                            indices.add(3)
                        }
                    }
                }

                // Checks neighbors from 0 up to effectiveStripeCount - 1. With a count of 3 and
                // colors [RED, RED, BLUE], the pairs (0,1) and (1,2) are checked and indices 0 and
                // 1 are added. A count below 2 makes repeats negative and skips the loop.
                1, 2, 7, 15, 16 -> {
                    val repeats = effectiveStripeCount - 2
                    if (repeats >= 0) {
                        for (i in 0..repeats) {
                            if (stripes.size > (i + 1) && stripes[i] == stripes[i + 1]) {
                                indices.add(i)
                                indices.add(i + 1)
                            }
                        }
                    }
                }

                // Only the first two stripes are compared.
                4, 5, 18, 19 -> {
                    if (stripes.size >= 2 && stripes[0] == stripes[1]) {
                        indices.add(0)
                        indices.add(1)
                    }
                }

                // Stripe 0 is compared with each of stripes 1 to 3, and then the pairs (1,2) and
                // (2,3) are compared.
                8 -> {
                    if (stripes.size >= 2 && stripes[0] == stripes[1]) {
                        indices.add(0)
                        indices.add(1)
                    }
                    if (stripes.size >= 3 && stripes[0] == stripes[2]) {
                        indices.add(0)
                        indices.add(2)
                    }
                    if (stripes.size >= 4 && stripes[0] == stripes[3]) {
                        indices.add(0)
                        indices.add(3)
                    }
                    if (stripes.size >= 3 && stripes[1] == stripes[2]) {
                        indices.add(1)
                        indices.add(2)
                    }
                    if (stripes.size >= 4 && stripes[2] == stripes[3]) {
                        indices.add(2)
                        indices.add(3)
                    }
                }

                // All three pairs among stripes 0 to 2 are compared.
                9 -> {
                    if (stripes.size >= 2 && stripes[0] == stripes[1]) {
                        indices.add(0)
                        indices.add(1)
                    }
                    if (stripes.size >= 3 && stripes[1] == stripes[2]) {
                        indices.add(1)
                        indices.add(2)
                    }
                    if (stripes.size >= 3 && stripes[0] == stripes[2]) {
                        indices.add(0)
                        indices.add(2)
                    }
                }

                // Two separate pairs, (0,1) and (2,3), are compared, never across them.
                12 -> {
                    if (stripes.size >= 2 && stripes[0] == stripes[1]) {
                        indices.add(0)
                        indices.add(1)
                    }
                    if (stripes.size >= 4 && stripes[2] == stripes[3]) {
                        indices.add(2)
                        indices.add(3)
                    }
                }

                // A ring of eight stripes: neighbors 0 to 7 in order, then (7,0) when all eight
                // colors are present.
                13 -> {
                    for (i in 0 until 7) {
                        if (stripes.size > (i + 1) && stripes[i] == stripes[i + 1]) {
                            indices.add(i)
                            indices.add(i + 1)
                        }
                    }
                    if (stripes.size >= 8) {
                        if (stripes[7] == stripes[0]) {
                            indices.add(0)
                            indices.add(7)
                        }
                    }
                }

                // All three pairs among stripes 0 to 2 are compared, in a different order from
                // branch 9.
                14 -> {
                    if (stripes.size >= 2 && stripes[0] == stripes[1]) {
                        indices.add(0)
                        indices.add(1)
                    }
                    if (stripes.size >= 3 && stripes[0] == stripes[2]) {
                        indices.add(0)
                        indices.add(2)
                    }
                    if (stripes.size >= 3 && stripes[1] == stripes[2]) {
                        indices.add(1)
                        indices.add(2)
                    }
                }

                else -> {}
            }
            // Each collected index is turned into the matching stripe color key.
            indices.forEach {
                stripesCulpure.add(FlagValueResolver.stripeColorFromId(it))
            }

        } else if (mainDesign == MainDesign.VENETO &&
                   stripeColors.size >= 1 &&
                   stripeColors[0] == stripesBorderColor
        ) {
            // With a border color set, only a VENETO design whose first stripe has the border
            // color yields keys, namely the border key and the first stripe's key.
            stripesCulpure.add(DesignElement.STRIPES_BORDER_COLOR)
            stripesCulpure.add(DesignElement.STRIPE_COLOR_1)
        }
        return stripesCulpure
    }

    // Produces one line of the form Flag
    // Stripes=design/type/count/proportion/[colors]/border/thickness followed by the shape
    // sections, and the symbol and text sections appear only when those lists are non-empty.
    override fun toString(): String {
        val stripes = stripeColors.joinToString(",")
        val symbs =
            if (symbols.isNotEmpty()) {
                "Symbols=[${
                    symbols.joinToString(",") { it.toString() }
                }], "
            } else ""

        val txts =
            if (texts.isNotEmpty()) "Texts=[${
                texts.joinToString(",") { it.toString() }
            }]" else ""
        return (
                "Flag" +
                        " Stripes=" +
                        "$mainDesign/" +
                        "$stripesType/" +
                        "$stripeCount/" +
                        "$stripesProportion/" +
                        "[$stripes]/" +
                        "$stripesBorderColor/" +
                        "$stripesBorderThickness, " +
                        "FrontShape=${frontShape}/" +
                        "$frontShapeColor/" +
                        "$frontShapeBorderColor/" +
                        "$frontShapeBorderThickness, " +
                        "BackShape=${backShape}/" +
                        "$backShapeColor/" +
                        "$backShapeBorderColor/" +
                        "$backShapeBorderThickness, " +
                        "$symbs" +
                        txts
                )
    }

    // Sums codes and ids, and weights each list element by its position plus one so that order
    // changes the hash: stripe color ids [a, b] add a + 2b. Fields that equals compares all feed
    // into it.
    override fun hashCode(): Int {
        return mainDesign.code + stripesType.code + stripeCount + stripesProportion.id +
                stripesBorderColor.id + stripesBorderThickness.code +
                frontShape.code + frontShapeColor.id + frontShapeBorderColor.id +
                frontShapeBorderThickness.code +
                backShape.code + backShapeColor.id + backShapeBorderColor.id +
                backShapeBorderThickness.code +
                texts.mapIndexed { index, element ->
                    element.hashCode() * (index + 1)
                }.sum() +
                symbols.mapIndexed { index, element ->
                    element.hashCode() * (index + 1)
                }.sum() +
                stripeColors.mapIndexed { index, element ->
                    element.id * (index + 1)
                }.sum()
    }

    // Every constructor field must match, and the symbol, text and stripe color lists must match
    // in order too. Use equalsDesign when a layout-aware, order-free comparison is needed.
    override fun equals(other: Any?): Boolean {
        if (other !is FlagDesign) return false
        return (
                this.mainDesign == other.mainDesign &&
                        this.stripesType == other.stripesType &&
                        this.stripeCount == other.stripeCount &&
                        this.stripesProportion == other.stripesProportion &&
                        this.stripeColors == other.stripeColors &&
                        this.stripesBorderColor == other.stripesBorderColor &&
                        this.stripesBorderThickness == other.stripesBorderThickness &&
                        this.frontShape == other.frontShape &&
                        this.frontShapeColor == other.frontShapeColor &&
                        this.frontShapeBorderColor == other.frontShapeBorderColor &&
                        this.frontShapeBorderThickness == other.frontShapeBorderThickness &&
                        this.backShape == other.backShape &&
                        this.backShapeColor == other.backShapeColor &&
                        this.backShapeBorderColor == other.backShapeBorderColor &&
                        this.backShapeBorderThickness == other.backShapeBorderThickness &&
                        this.symbols == other.symbols &&
                        this.texts == other.texts
                )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FlagDesign> = ParcelCreator(4)

        /**
         * Returns false at the first difference, checking layout, stripes, stripe border, shapes,
         * symbols and texts in that order. Each setting is compared only where a's design uses it,
         * so the test is driven by a.
         */
        fun equalsDesign(a: FlagDesign, b: CustomFlag?): Boolean {
            if (b == null) return false
            val other = b as FlagDesign
            if (a.mainDesign != other.mainDesign) return false
            // With several allowed stripe types, type and effective count must match, and
            // proportion must match only for symmetric stripes.
            if (a.mainDesign.allowedStripeTypes.size > 1) {
                if (a.stripesType != other.stripesType ||
                    a.effectiveStripeCount != other.effectiveStripeCount ||
                    (a.hasSymmetricStripes &&
                            a.stripesProportion != other.stripesProportion)
                )
                    return false
                // Only the first stripeCount colors, or the type's fixed count, are compared. With
                // a count of 2, [RED, GREEN, BLUE] and [RED, GREEN] are treated as equal.
                val differentColors = if (a.stripesType.isSimple) {
                    a.stripeColors.take(a.stripeCount) !=
                            other.stripeColors.take(a.stripeCount)
                } else {
                    a.stripeColors.take(a.stripesType.stripeCount) !=
                            other.stripeColors.take(a.stripesType.stripeCount)
                }
                if (differentColors) return false
            } else {
                // A design with one allowed stripe type is compared by its first stripe color
                // alone.
                if (a.stripeColors.firstOrNull() != other.stripeColors.firstOrNull()) return false
            }
            // The stripe border matters only when a has stripes, and its thickness only when a
            // border color is set.
            if (a.hasStripes && (a.stripesBorderColor != other.stripesBorderColor ||
                        (
                                a.stripesBorderColor != PaletteColor.NONE &&
                                        a.stripesBorderThickness != other.stripesBorderThickness
                                ))
            ) {
                return false
            }
            // Shape colors are compared only when a front shape is present, and the border
            // thickness only when a front border color is set.
            if (a.frontShape != other.frontShape ||
                (a.frontShape != FlagPattern.NONE &&
                        (a.frontShapeColor != other.frontShapeColor ||
                                a.frontShapeBorderColor != other.frontShapeBorderColor ||
                                (a.frontShapeBorderColor != PaletteColor.NONE &&
                                        a.frontShapeBorderThickness != other.frontShapeBorderThickness)))
            ) {
                return false
            }
            // Same rule as the front shape, applied to the back shape.
            if (a.backShape != other.backShape ||
                (a.backShape != PatternStyle.NONE &&
                        (a.backShapeColor != other.backShapeColor ||
                                a.backShapeBorderColor != other.backShapeBorderColor ||
                                (a.backShapeBorderColor != PaletteColor.NONE &&
                                        a.backShapeBorderThickness != other.backShapeBorderThickness)))
            ) {
                return false
            }

            // each visible symbol must be matched by a distinct symbol of the other flag
            val visibleSymbols = a.getVisibleSymbols()
            val otherSymbols = other.getVisibleSymbols()
            // Matching ignores order: each of a's visible symbols removes one matches() partner
            // from a copy of the other's list, so [X, Y] and [Y, X] are equal.
            val sameSymbols = if (visibleSymbols.isEmpty() && otherSymbols.isEmpty()) {
                true
            } else if (visibleSymbols.size == otherSymbols.size) {
                val remaining = otherSymbols.toMutableList()
                for (symbol in visibleSymbols) {
                    // With no partner the loop stops early, remaining stays non-empty and the
                    // symbols differ.
                    val match = remaining.firstOrNull { it.matches(symbol) } ?: break
                    remaining.remove(match)
                }
                remaining.isEmpty()
            } else {
                false
            }
            if (!sameSymbols) return false

            // each visible text must be matched by a distinct text of the other flag
            val visibleTexts = a.getVisibleTexts()
            val otherTexts = other.getVisibleTexts()
            // Texts are paired like symbols, removing one partner for each of a's visible texts,
            // so order does not matter.
            val sameTexts = if (visibleTexts.isEmpty() && otherTexts.isEmpty()) {
                true
            } else if (visibleTexts.size == otherTexts.size) {
                val remaining = otherTexts.toMutableList()
                for (text in visibleTexts) {
                    // A candidate with contents must agree on contents, position, font, sizes,
                    // colors and border color, and on thickness only when its border color is set.
                    val match = remaining.firstOrNull { candidate ->
                        if (candidate.contents.isNotEmpty()) {
                            candidate.contents == text.contents &&
                                    candidate.position == text.position &&
                                    candidate.position == text.position &&
                                    candidate.fontFamilyName == text.fontFamilyName &&
                                    candidate.fontSize == text.fontSize &&
                                    candidate.size == text.size &&
                                    candidate.color == text.color &&
                                    candidate.borderColor == text.borderColor &&
                                    (candidate.borderColor == PaletteColor.NONE ||
                                            candidate.borderThickness == text.borderThickness)
                        } else {
                            // A candidate with empty contents matches only a text that is also
                            // empty, whatever its other settings are.
                            text.contents.isEmpty()
                        }
                    } ?: break
                    remaining.remove(match)
                }
                remaining.isEmpty()
            } else {
                false
            }
            return sameTexts
        }
    }
}
