/*
 * A Folder subclass with a transient player link. The Parcel constructor starts from the defaults
 * and lets readFromParcel fill the fields, and CREATOR is a ParcelCreator built with 12.
 */
package app.data.game

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/** A folder of the player's invented flags (table folders). */
class GameFolder @JvmOverloads constructor(
    playerId: Long = 0L,
    @Transient @JvmField var player: Player? = null,
    name: String? = null,
    order: Int = 0
) : Folder(order, playerId, name) {

    constructor(parcel: Parcel?) : this() {
        readFromParcel(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GameFolder> = ParcelCreator(12)
    }
}
