/*
 * Holds one symbol's settings as enum-like values, which are stored in two ways. The Simple XML
 * annotations cover only the type, position, colour and border colour, and each is optional. The
 * Parcelable methods write all nine values as integer codes, which readFromParcel turns back into
 * values through FlagValueResolver in the same order. resetInvalidParts fills in missing values,
 * matches compares only what affects drawing, and copy, equals and hashCode cover every field.
 */
package app.design

import android.os.Parcel
import android.os.Parcelable
import app.model.Copyable
import app.parcel.ParcelCreator
import flags.model.FlagValueResolver
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "ny")
open class Symbol(@field:Element(name = "n", required = false)
                  var type: Emblem = Emblem.none,
                  @field:Element(name = "s", required = false)
                  var position: Anchor = Anchor.NONE,
                  var size: SizeOption = SizeOption.NONE,
                  var rotation: Orientation = Orientation.NONE,
                  @field:Element(name = "y", required = false)
                  var color: PaletteColor = PaletteColor.NONE,
                  var secondaryColor: PaletteColor = PaletteColor.NONE,
                  @field:Element(name = "l", required = false)
                  var borderColor: PaletteColor = PaletteColor.NONE,
                  var borderThickness: LineThickness = LineThickness.MEDIUM,
                  var colorMode: ColorMode = ColorMode.COLORIZE) : Parcelable, Copyable {

    /**
     * copy always builds a plain Symbol, even when called on a subclass. It is final, so
     * subclasses cannot change that.
     */
    final override fun copy() = Symbol(type, position, size, rotation, color, secondaryColor, borderColor,
            borderThickness, colorMode)

    override fun describeContents() = 0

    /**
     * The nine ints must be written in exactly the order readFromParcel reads them, or every later
     * field would take the wrong value. Size and colours are written by id, and the other values
     * by code.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type.code)
        dest.writeInt(position.code)
        dest.writeInt(size.id)
        dest.writeInt(rotation.code)
        dest.writeInt(color.id)
        dest.writeInt(secondaryColor.id)
        dest.writeInt(borderColor.id)
        dest.writeInt(borderThickness.code)
        dest.writeInt(colorMode.code)
    }

    /**
     * A null parcel leaves every field unchanged.
     */
    open fun readFromParcel(parcel: Parcel?) {
        if (parcel == null) return
        type = FlagValueResolver.symbolTypeFromId(parcel.readInt())
        position = FlagValueResolver.positionFromId(parcel.readInt())
        size = FlagValueResolver.itemSizeFromId(parcel.readInt())
        rotation = FlagValueResolver.rotationFromId(parcel.readInt())
        color = FlagValueResolver.colorFromId(parcel.readInt())
        secondaryColor = FlagValueResolver.colorFromId(parcel.readInt())
        borderColor = FlagValueResolver.colorFromId(parcel.readInt())
        borderThickness = FlagValueResolver.thicknessFromId(parcel.readInt())
        colorMode = FlagValueResolver.colorModeFromId(parcel.readInt())
    }

    /**
     * Fills gaps left by loading. Any symbol with a type but no position is placed at CENTER. A
     * colourable type with no colour gets WHITE, and so does a free type whose colour is ORIGINAL.
     * A missing secondary colour becomes WHITE when the type uses one. Size and rotation are not
     * touched.
     */
    fun resetInvalidParts() {
        if (type != Emblem.none) {
            if (position == Anchor.NONE) position = Anchor.CENTER
        }
        if (type.colorable && color == PaletteColor.NONE) {
            color = PaletteColor.WHITE
        }
        if (type.isFree && color == PaletteColor.ORIGINAL) {
            color = PaletteColor.WHITE
        }
        if (type.hasSecondaryColor && secondaryColor == PaletteColor.NONE) {
            secondaryColor = PaletteColor.WHITE
        }
    }

    // True when the other symbol would be drawn the same way as this one.
    fun matches(other: Symbol?): Boolean {
        // False for a null argument. With type none, nothing but the type is compared.
        return other != null &&
                type == other.type &&
                (type == Emblem.none || (position == other.position && size == other.size &&
                        rotation == other.rotation && !(type.colorable && (color != other.color ||
                        type.hasSecondaryColor && secondaryColor != other.secondaryColor ||
                        borderColor != other.borderColor ||
                        borderColor != PaletteColor.NONE && borderThickness != other.borderThickness ||
                        type.isUploaded && colorMode != other.colorMode))))
    }

    /**
     * True if either the type or the position is missing. A typed symbol without a position
     * therefore still counts as default until resetInvalidParts gives it CENTER.
     */
    fun isDefault(): Boolean {
        return type == Emblem.none || position == Anchor.NONE
    }

    /**
     * Stricter than matches: all nine fields must be equal, whatever the type. Because of the is
     * check, subclass instances can compare equal to a plain Symbol.
     */
    override fun equals(other: Any?): Boolean {
        return other is Symbol && type == other.type && position == other.position &&
                size == other.size && rotation == other.rotation && color == other.color &&
                secondaryColor == other.secondaryColor && borderColor == other.borderColor &&
                borderThickness == other.borderThickness && colorMode == other.colorMode
    }

    /**
     * Summing the codes keeps the hash consistent with equals, since equal fields give equal sums.
     * Different symbols can still collide, for example when the colour and secondary colour ids
     * are swapped.
     */
    override fun hashCode() =
            type.code + position.code + size.id + rotation.code + color.id +
                    secondaryColor.id + borderColor.id + borderThickness.code + colorMode.code

    /**
     * The short form needs seven fields to be NONE, and it ignores border thickness and colour
     * mode. A Symbol built with all defaults (MEDIUM, COLORIZE) therefore prints "Symbol=-".
     */
    override fun toString(): String {
        return if (type == Emblem.none && position == Anchor.NONE && size == SizeOption.NONE &&
                rotation == Orientation.NONE && color == PaletteColor.NONE &&
                secondaryColor == PaletteColor.NONE && borderColor == PaletteColor.NONE) {
            "Symbol=-"
        } else {
            "Symbol=$type/$position/$size/$rotation/$color/$secondaryColor/" +
                    "$borderColor/$borderThickness/$colorMode"
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Symbol> = ParcelCreator(5)
    }
}
