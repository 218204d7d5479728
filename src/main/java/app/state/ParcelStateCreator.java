/*
 * Builds saved-state objects from a Parcel for one of eleven state classes, chosen by the integer
 * fixed at construction. The same type value drives both createFromParcel overloads and newArray,
 * so one creator instance only ever yields objects and arrays of a single class. Types 0 to 9 map
 * to specific classes and any other value falls through to DrawerState. The ClassLoader overload
 * forwards the supplied loader to nested reads, while the Parcel-only overload passes null, so the
 * framework's default loader resolves nested Parcelables there.
 */
package app.state;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import customview.BaseState;
import drawer.DrawerState;
import navigation.NavigationState;
import pager.PagerState;
import recycler.ListState;
import sheet.SheetState;
import slider.SliderState;
import tabs.TabState;
import widget.SearchState;
import widget.ToolbarState;

// The type value picks which saved-state class this creator builds.
public final class ParcelStateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Selects the state class and never changes after construction; ViewSavedState.CREATOR, for
     * example, is built with 0, so each state class's CREATOR must pass the number its case uses
     * below.
     */
    public final int type;

    public ParcelStateCreator(int i) {
        this.type = i;
    }

    /**
     * Called when the framework has a ClassLoader for nested Parcelables; the loader is handed to
     * each state constructor so their own readParcelable calls can find app classes.
     */
    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        int i = this.type;
        switch (i) {
            case 0:
                // The View.BaseSavedState(Parcel, ClassLoader) constructor exists only from API
                // 24, so older releases fall back to the Parcel-only constructor and the loader is
                // dropped.
                if (Build.VERSION.SDK_INT >= 24) {
                    return new ViewSavedState(parcel, classLoader);
                }
                return new ViewSavedState(parcel);
            case 1:
                // Type 1 requires a null nested superState: reading it advances the parcel, a null
                // result returns the shared BaseState.EMPTY_STATE instead of a new object, and
                // anything non-null aborts with IllegalStateException.
                if (parcel.readParcelable(classLoader) == null) {
                    return BaseState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 2:
                return new SheetState(parcel, classLoader);
            case 3:
                return new NavigationState(parcel, classLoader);
            case 4:
                return new SliderState(parcel, classLoader);
            case 5:
                return new TabState(parcel, classLoader);
            case 6:
                return new ToolbarState(parcel, classLoader);
            case 7:
                return new SearchState(parcel, classLoader);
            case 8:
                return new PagerState(parcel, classLoader);
            case 9:
                return new ListState(parcel, classLoader);
            // Any type outside 0 to 9, negative values included, builds a DrawerState.
            default:
                return new DrawerState(parcel, classLoader);
        }
    }

    /**
     * Allocates an array of length i whose component type matches what createFromParcel builds for
     * the same type, so typed array reads get elements of the right class.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new ViewSavedState[i];
            case 1:
                return new BaseState[i];
            case 2:
                return new SheetState[i];
            case 3:
                return new NavigationState[i];
            case 4:
                return new SliderState[i];
            case 5:
                return new TabState[i];
            case 6:
                return new ToolbarState[i];
            case 7:
                return new SearchState[i];
            case 8:
                return new PagerState[i];
            case 9:
                return new ListState[i];
            default:
                return new DrawerState[i];
        }
    }

    /**
     * Mirrors the ClassLoader overload with null in place of the loader; on API 24 and later type
     * 0 still uses the two-argument ViewSavedState constructor, just with a null loader.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = this.type;
        switch (i) {
            case 0:
                if (Build.VERSION.SDK_INT >= 24) {
                    return new ViewSavedState(parcel, null);
                }
                return new ViewSavedState(parcel);
            case 1:
                if (parcel.readParcelable(null) == null) {
                    return BaseState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 2:
                return new SheetState(parcel, null);
            case 3:
                return new NavigationState(parcel, null);
            case 4:
                return new SliderState(parcel, null);
            case 5:
                return new TabState(parcel, null);
            case 6:
                return new ToolbarState(parcel, null);
            case 7:
                return new SearchState(parcel, null);
            case 8:
                return new PagerState(parcel, null);
            case 9:
                return new ListState(parcel, null);
            default:
                return new DrawerState(parcel, null);
        }
    }
}
