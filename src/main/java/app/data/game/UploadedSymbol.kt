/*
 * Describes one uploaded symbol image as a database row that sorts by the player's chosen order
 * and travels between components as a Parcelable. writeToParcel flattens every non-transient field
 * to plain values, including the three-state transparency flag. player, folder and isUnavailable
 * stay out of the parcel and out of equals. compareTo looks only at the order, so it is coarser
 * than equals.
 */
package app.data.game

import android.os.Parcel
import android.os.Parcelable
import app.model.Identifiable
import app.parcel.ParcelCreator

/**
 * An image the player uploaded to use as a symbol (table uploaded_symbols). The image file is
 * `filename` in the app's symbols folder; originalFilename is the name it had when it was picked.
 */
class UploadedSymbol @JvmOverloads constructor(
    @JvmField var customOrder: Int = 0,
    @JvmField var playerId: Long = 0L,
    @Transient @JvmField var player: Player? = null,
    @JvmField var name: String = "",
    @JvmField var originalFilename: String = "",
    @JvmField var filename: String = "",
    @JvmField var creationDate: ClockMark = ClockMark.now(),
    @JvmField var folderId: Long = 0L,
    @Transient @JvmField var folder: SymbolFolder? = null
) : Identifiable, Orderable, Parcelable {

    override var id: Long = 0L

    @JvmField var modificationDate: ClockMark? = null

    /** Whether the image has transparent parts; null until it is known. */
    @JvmField var hasTransparency: Boolean? = null

    @JvmField var deleted: Boolean = false

    /** Set when the image file cannot be read, so the symbol is drawn as missing. */
    @Transient @JvmField var isUnavailable: Boolean = false

    override val order: Int get() = customOrder

    /**
     * Two symbols with the same customOrder compare as 0 even when equals is false, so a sorted
     * set would keep only one of them.
     */
    override fun compareTo(other: Orderable): Int = order.compareTo(other.order)

    override fun describeContents(): Int = 0

    /** The order of the fields is the one ParcelCreator(16) reads. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(playerId)
        dest.writeString(name)
        dest.writeString(originalFilename)
        dest.writeString(filename)
        // Dates are written as their text; a missing modificationDate is written as a null string.
        dest.writeString(creationDate.toString())
        dest.writeString(modificationDate?.toString())
        dest.writeInt(customOrder)
        // Example: transparency not yet known writes -1, which keeps the unknown state apart from
        // false (0) and true (1).
        dest.writeInt(when (hasTransparency) { false -> 0; true -> 1; null -> -1 })
        dest.writeLong(folderId)
        dest.writeInt(if (deleted) 1 else 0)
    }

    override fun equals(other: Any?): Boolean =
        other is UploadedSymbol && id == other.id && customOrder == other.customOrder && playerId == other.playerId &&
                name == other.name && originalFilename == other.originalFilename && filename == other.filename &&
                creationDate == other.creationDate && modificationDate == other.modificationDate &&
                hasTransparency == other.hasTransparency && folderId == other.folderId && deleted == other.deleted

    /**
     * Uses only fields that equals also compares, so equal symbols get equal hashes.
     */
    override fun hashCode(): Int = id.toInt() + customOrder + name.hashCode() + filename.hashCode()

    override fun toString(): String = "UploadedSymbol Id=$id, $name${if (deleted) " (deleted)" else ""}"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UploadedSymbol> = ParcelCreator(16)

        /** Formats the upload time in a stored file name. */
        @JvmField
        val fileTimestampFormatter: org.threeten.bp.format.DateTimeFormatter =
            org.threeten.bp.format.DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
    }
}
