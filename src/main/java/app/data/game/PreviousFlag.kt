/*
 * Holds one wrong attempt in a game, linked by ids to its game and to the flag that was tried, and
 * passes it between Android components as a Parcelable. The game object is not written to the
 * parcel, so only gameId survives the trip.
 */
package app.data.game

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** A flag the player tried in a game and that was wrong (table previous_flags). */
class PreviousFlag @JvmOverloads constructor(
    @JvmField var gameId: Long = 0L,
    @Transient @JvmField var game: Game? = null,
    @JvmField var customFlag: CustomFlag? = null,
    @JvmField var tryNumber: Int = 0
) : Parcelable {

    @JvmField var id: Long = 0L

    /**
     * Taken from customFlag once, when the object is built; setting customFlag later leaves it as
     * it was, and with no flag it is 0.
     */
    @JvmField var customFlagId: Long = customFlag?.flagId ?: 0L

    override fun describeContents(): Int = 0

    /** The order is id, gameId, customFlagId, customFlag, tryNumber, as ParcelCreator(14) reads it. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(gameId)
        dest.writeLong(customFlagId)
        dest.writeParcelable(customFlag, flags)
        dest.writeInt(tryNumber)
    }

    /**
     * The game reference is not compared, so two attempts loaded with different Game objects still
     * match by their ids, flag and try number.
     */
    override fun equals(other: Any?): Boolean =
        other is PreviousFlag && id == other.id && gameId == other.gameId && customFlagId == other.customFlagId &&
                tryNumber == other.tryNumber && customFlag == other.customFlag

    override fun hashCode(): Int = id.toInt() + gameId.toInt() + customFlagId.toInt() + tryNumber

    override fun toString(): String = "PreviousFlag Id=$id, Try=$tryNumber, $customFlag"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PreviousFlag> = ParcelCreator(14)
    }
}
