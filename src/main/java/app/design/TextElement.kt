/*
 * Holds one text element: its string, font family and size, placement, size option, colour, and
 * border colour and thickness. It is parcelled as eight values in a fixed order and read back in
 * the same order, with the enum-like values restored through FlagValueResolver. copy, equals and
 * hashCode all cover the same eight fields. isDefault reports whether the element lacks something
 * it needs in order to be shown.
 */
package app.design

import android.os.Parcel
import android.os.Parcelable
import app.model.Copyable
import app.parcel.ParcelCreator
import flags.model.FlagValueResolver

open class TextElement(var contents: String, var fontFamilyName: String, var fontSize: Int, var position: Anchor,
                       var size: SizeOption, var color: PaletteColor, var borderColor: PaletteColor,
                       var borderThickness: LineThickness) : Parcelable, Copyable {

    /**
     * Every value is empty or NONE except the THIN border, so an element built this way is default
     * under isDefault.
     */
    constructor() : this("", "", 0, Anchor.NONE, SizeOption.NONE, PaletteColor.NONE,
            PaletteColor.NONE, LineThickness.THIN)

    final override fun copy(): TextElement = TextElement(contents, fontFamilyName, fontSize, position, size, color,
            borderColor, borderThickness)

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in readFromParcel exactly. Two strings come
     * first, then six ints.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contents)
        dest.writeString(fontFamilyName)
        dest.writeInt(fontSize)
        dest.writeInt(position.code)
        dest.writeInt(size.id)
        dest.writeInt(color.id)
        dest.writeInt(borderColor.id)
        dest.writeInt(borderThickness.code)
    }

    open fun readFromParcel(parcel: Parcel?) {
        if (parcel == null) return
        // readString may return null, and then the old value is kept, so contents and
        // fontFamilyName never become null.
        parcel.readString()?.also { contents = it }
        parcel.readString()?.also { fontFamilyName = it }
        // The font size is stored as a raw int, with no id lookup.
        fontSize = parcel.readInt()
        position = FlagValueResolver.positionFromId(parcel.readInt())
        size = FlagValueResolver.itemSizeFromId(parcel.readInt())
        color = FlagValueResolver.colorFromId(parcel.readInt())
        borderColor = FlagValueResolver.colorFromId(parcel.readInt())
        borderThickness = FlagValueResolver.thicknessFromId(parcel.readInt())
    }

    /**
     * True when any one of four values is missing. The font family and font size are not checked,
     * so "A" with font size 0 and a set position, size and colour is not default.
     */
    fun isDefault(): Boolean {
        return contents.isEmpty() || position == Anchor.NONE ||
                size == SizeOption.NONE || color == PaletteColor.NONE
    }

    override fun equals(other: Any?): Boolean {
        return other is TextElement && contents == other.contents && fontFamilyName == other.fontFamilyName &&
                fontSize == other.fontSize && position == other.position &&
                size == other.size && color == other.color &&
                borderColor == other.borderColor && borderThickness == other.borderThickness
    }

    /**
     * Equal fields give equal sums, which keeps the hash consistent with equals.
     */
    override fun hashCode() = contents.hashCode() + fontFamilyName.hashCode() + fontSize +
            position.code + size.id + color.id + borderColor.id + borderThickness.code

    override fun toString() = "Text=\"$contents\"/$fontFamilyName/$fontSize/$position/$size/" +
            "$color/$borderColor/$borderThickness"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TextElement> = ParcelCreator(6)
    }
}
