/*
 * Gives a TextElement a Long id and a groupId, turning a styled text block into a record that can
 * be identified. Its parcel form is the id followed by TextElement's own data; readFromParcel
 * takes the id first and then delegates, mirroring writeToParcel, so both must keep that order.
 */
package app.data.game

import android.os.Parcel
import android.os.Parcelable
import app.model.Identifiable
import app.design.Anchor
import app.design.LineThickness
import app.design.PaletteColor
import app.design.SizeOption
import app.design.TextElement
import app.parcel.ParcelCreator

class CustomText(
    contents: String = "",
    fontFamilyName: String = "",
    fontSize: Int = 0,
    position: Anchor = Anchor.NONE,
    size: SizeOption = SizeOption.NONE,
    color: PaletteColor = PaletteColor.NONE,
    borderColor: PaletteColor = PaletteColor.NONE,
    borderThickness: LineThickness = LineThickness.THIN,
    id: Long = 0,
    groupId: Long = 0,
) : TextElement(
    contents = contents,
    fontFamilyName = fontFamilyName,
    fontSize = fontSize,
    position = position,
    size = size,
    color = color,
    borderColor = borderColor,
    borderThickness = borderThickness,
), Identifiable {

    override var id = id

    var groupId = groupId

    override fun readFromParcel(parcel: Parcel?) {
        // Nothing is read when parcel is null, and TextElement still receives the null.
        parcel?.let { id = it.readLong() }
        super.readFromParcel(parcel)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Both the id and every property TextElement compares must match, and a CustomSymbol is
        // never equal to a CustomText.
        return other != null && other is CustomText && id == other.id && super.equals(other)
    }

    override fun hashCode(): Int {
        return id.toInt() + super.hashCode()
    }

    override fun toString(): String {
        return "CustomText Id=$id, ${super.toString()}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id must come before TextElement's data because readFromParcel reads it first.
        dest.writeLong(id)
        super.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomText> = ParcelCreator(9)
    }
}
