/*
 * Holds a named, ordered folder owned by a player, with a deleted flag marking removal instead of
 * dropping the object. Sorting through Orderable uses only order, while equality and hashing cover
 * id, playerId, name, order and deleted, so two folders can rank the same yet be unequal.
 * writeToParcel and readFromParcel move the same five fields in the same sequence, with deleted
 * stored as an int.
 */
package app.data.game

import android.os.Parcel
import android.os.Parcelable
import app.model.Identifiable
import app.parcel.ParcelCreator

open class Folder(
    final override var order: Int,
    @JvmField var playerId: Long,
    @JvmField var name: String?,
) : Identifiable, Orderable, Parcelable {

    final override var id: Long = 0

    @JvmField var deleted = false

    final override fun compareTo(other: Orderable): Int {
        return order.compareTo(other.order)
    }

    final override fun describeContents(): Int {
        return 0
    }

    final override fun equals(other: Any?): Boolean {
        if (other != null && other is Folder) {
            if (id == other.id && playerId == other.playerId && name == other.name && order == other.order && deleted == other.deleted) {
                return true
            }
        }

        return false
    }

    final override fun hashCode(): Int {
        // Booleans add 1231 or 1237, as Boolean.hashCode does; for example id 2, playerId 5, null
        // name, order 3 and not deleted give 2+5+0+3+1237=1247.
        return id.toInt() + playerId.toInt() + ((name?.hashCode()) ?: 0) + order + (if (deleted) 1231 else 1237)
    }

    override fun toString(): String {
        return "Folder $name${if (deleted) " (deleted)" else ""}"
    }

    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(playerId)
        dest.writeString(name)
        dest.writeInt(order)
        dest.writeInt(if (deleted) 1 else 0)
    }

    /** Reads the fields in the order writeToParcel writes them. */
    fun readFromParcel(parcel: Parcel?) {
        if (parcel != null) {
            id = parcel.readLong()
            playerId = parcel.readLong()
            name = parcel.readString()
            order = parcel.readInt()
            deleted = parcel.readInt() != 0
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Folder?> = ParcelCreator(10)
    }
}
