/*
 * Extends a flag design with a numeric id and a switch that says whether its symbols count.
 * Parcelling writes these two fields before handing off to the superclass, and reading takes them
 * back in the same order, so the two methods must stay in step. toBaseFlag turns the object back
 * into a plain FlagDesign and copies symbols only while they are enabled. equals and hashCode both
 * combine the two extra fields with the superclass result.
 */
package app.data.game

import android.os.Parcel
import android.os.Parcelable
import app.design.DivisionType
import app.design.FlagDesign
import app.design.FlagPattern
import app.design.LineThickness
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PatternStyle
import app.design.SplitRatio
import app.design.Symbol
import app.parcel.ParcelCreator
import app.design.TextElement

class CustomFlag(
    mainDesign: MainDesign,
    stripesType: DivisionType,
    stripeCount: Int,
    stripesProportion: SplitRatio,
    stripeColors: MutableList<PaletteColor>,
    stripesBorderColor: PaletteColor,
    stripesBorderThickness: LineThickness,
    frontShape: FlagPattern,
    frontShapeColor: PaletteColor,
    frontShapeBorderColor: PaletteColor,
    frontShapeBorderThickness: LineThickness,
    backShape: PatternStyle,
    backShapeColor: PaletteColor,
    backShapeBorderColor: PaletteColor,
    backShapeBorderThickness: LineThickness,
    symbols: ArrayList<Symbol>,
    texts: ArrayList<TextElement>,
    flagId: Long,
    symbolsEnabled: Boolean) : FlagDesign(
    mainDesign,
    stripesType,
    stripeCount,
    stripesProportion,
    stripeColors,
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
    symbols,
    texts) {

    /**
     * Filled from the constructor parameter of the same name in init, because that parameter is
     * not declared as a property.
     */
    var flagId: Long
    var symbolsEnabled: Boolean

    init {
        this.flagId = flagId
        this.symbolsEnabled = symbolsEnabled
    }

    /**
     * Builds an empty flag: no stripe colours, symbols or texts, one stripe, id 0 and symbols
     * enabled.
     */
    constructor() : this(MainDesign.RECTANGULAR_10_7,
                         DivisionType.NONE,
                         1,
                         SplitRatio.EQUAL,
                         ArrayList<PaletteColor>(),
                         PaletteColor.NONE,
                         LineThickness.VERY_THICK,
                         FlagPattern.NONE,
                         PaletteColor.NONE,
                         PaletteColor.NONE,
                         LineThickness.VERY_THICK,
                         PatternStyle.NONE,
                         PaletteColor.NONE,
                         PaletteColor.NONE,
                         LineThickness.VERY_THICK,
                         ArrayList<Symbol>(),
                         ArrayList<TextElement>(),
                         0L,
                         true)

    @Override
    override fun readFromParcel(source: Parcel?) {
        // The id comes first and the flag second, matching writeToParcel. With a null source
        // neither field changes, but super.readFromParcel is still called with null.
        if (source != null)
            flagId = source.readLong()
        if (source != null)
            // Any non-zero int counts as enabled, so the 1 written by writeToParcel reads back as
            // true.
            symbolsEnabled = source.readInt() != 0

        super.readFromParcel(source)
    }

    @Override
    override fun describeContents(): Int {
        return 0
    }

    @Override
    override fun equals(other: Any?): Boolean {
        // Only another CustomFlag can match, so a plain FlagDesign with an identical design is
        // never equal to one.
        if (other == null || other !is CustomFlag)
            return false
        else
            return flagId ==
                    other.flagId &&
                    symbolsEnabled ==
                    other.symbolsEnabled &&
                    super.equals(other)
    }

    /**
     * Stripe colours and texts go into new ArrayLists, so resizing the returned flag's lists
     * leaves this object's lists unchanged. The list elements themselves are shared, not copied.
     */
    fun toBaseFlag(): FlagDesign {
        val baseFlag = FlagDesign(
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
            texts = ArrayList(texts))

        // When symbols are disabled the result's symbols are never assigned and keep whatever the
        // FlagDesign constructor gives them.
        if (symbolsEnabled)
            baseFlag.symbols = ArrayList(symbols)

        return baseFlag
    }

    @Override
    override fun hashCode(): Int {
        // Only the low 32 bits of the id are used. For example, id 5 with symbols enabled adds 5 +
        // 1 = 6 to the superclass hash. Objects that equals accepts share both fields, so they
        // also hash alike.
        return flagId.toInt() +
               (if (symbolsEnabled) 1 else 0) + super.hashCode()
    }

    @Override
    override fun toString(): String {
        return "CustomFlag Id=" +
            flagId.toString() + ", " +
            "Stripes=" + mainDesign.toString() + "/" +
            stripesType + "/" + stripeCount + "/" + stripesProportion + "/[" +
            stripeColors.joinToString(",") + "]/" +
            stripesBorderColor + "/" + stripesBorderThickness + ", " +
            "FrontShape=" + frontShape + "/" + frontShapeColor + "/" +
            frontShapeBorderColor + "/" + frontShapeBorderThickness + ", BackShape=" +
            backShape + "/" + backShapeColor + "/" + backShapeBorderColor + "/" +
            backShapeBorderThickness + ", " +
            (if (symbols.isNotEmpty())
                "Symbols" +
                (if (symbolsEnabled) "" else "(Disabled)") + "=[" +
                symbols.joinToString(",") { it.toString() } +
                "], "
            else
                "") +
            (if (texts.isNotEmpty())
                "Texts=[" +
                texts.joinToString(",") { it.toString() } +
                "]"
            else
                "")
    }

    @Override
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Two extra fields go in ahead of the superclass data: the id as a long and the flag as an
        // int 1 or 0. readFromParcel depends on this order.
        dest.writeLong(flagId)
        dest.writeInt(if (symbolsEnabled) 1 else 0)

        super.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<CustomFlag> = ParcelCreator(7)
    }
}
