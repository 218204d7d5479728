/*
 * Adds a Long id and a groupId to a Symbol so a design symbol can be stored and told apart from
 * others with the same look. The parcel form puts the id in front of what Symbol writes, and
 * reading takes the id from that same place before passing the rest to Symbol, so the two methods
 * must change together. Equality and hashing add the id on top of the Symbol comparison.
 */
package app.data.game

import android.os.Parcel
import android.os.Parcelable
import app.model.Identifiable
import app.design.Anchor
import app.design.ColorMode
import app.design.Emblem
import app.design.LineThickness
import app.design.Orientation
import app.design.PaletteColor
import app.design.SizeOption
import app.design.Symbol
import app.parcel.ParcelCreator

class CustomSymbol(
    type: Emblem = Emblem.none,
    position: Anchor = Anchor.NONE,
    size: SizeOption = SizeOption.NONE,
    rotation: Orientation = Orientation.NONE,
    color: PaletteColor = PaletteColor.NONE,
    secondaryColor: PaletteColor = PaletteColor.NONE,
    borderColor: PaletteColor = PaletteColor.NONE,
    borderThickness: LineThickness = LineThickness.MEDIUM,
    colorMode: ColorMode = ColorMode.COLORIZE,
    id: Long = 0,
    groupId: Long = 0,
) : Symbol(
    type = type,
    position = position,
    size = size,
    rotation = rotation,
    color = color,
    secondaryColor = secondaryColor,
    borderColor = borderColor,
    borderThickness = borderThickness,
    colorMode = colorMode,
), Identifiable {

    override var id = id

    var groupId = groupId

    override fun readFromParcel(parcel: Parcel?) {
        // A null parcel leaves id unchanged and is still passed on to Symbol.
        parcel?.let { id = it.readLong() }
        super.readFromParcel(parcel)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        // Two symbols with the same id but a different look are unequal, and so are two identical
        // symbols with different ids.
        return other != null && other is CustomSymbol && id == other.id && super.equals(other)
    }

    override fun hashCode(): Int {
        // id.toInt() keeps only the low 32 bits, so ids that differ only above bit 31 hash alike.
        return id.toInt() + super.hashCode()
    }

    override fun toString(): String {
        return "CustomSymbol Id=$id, ${super.toString()}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        super.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CustomSymbol> = ParcelCreator(8)
    }
}
