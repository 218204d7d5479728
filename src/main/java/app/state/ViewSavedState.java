/*
 * Saves a view's selected position, item count and one nested Parcelable on top of the View base
 * saved state, and is recreated through ParcelStateCreator type 0.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public final class ViewSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<ViewSavedState> CREATOR = new ParcelStateCreator(0);
    public Parcelable childState;
    public int itemCount;
    public int selectedPosition;

    /**
     * Pre-API-24 path; the read order selectedPosition, itemCount, childState must match
     * writeToParcel's write order or values land in the wrong fields.
     */
    public ViewSavedState(Parcel parcel) {
        super(parcel);
        this.selectedPosition = parcel.readInt();
        this.itemCount = parcel.readInt();
        this.childState = parcel.readParcelable(null);
    }

    @Override // android.view.AbsSavedState, android.view.View.BaseSavedState, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The superclass writes first because both Parcel constructors read the base state through
        // super before these fields.
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.selectedPosition);
        parcel.writeInt(this.itemCount);
        parcel.writeParcelable(this.childState, i);
    }

    /**
     * Used when saving; itemCount and selectedPosition start at 0 and childState at null until the
     * caller sets them.
     */
    public ViewSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    public ViewSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.selectedPosition = parcel.readInt();
        this.itemCount = parcel.readInt();
        this.childState = parcel.readParcelable(classLoader);
    }
}
