/*
 * Saved view state that adds one boolean, written after the superclass data as an int: 1 for true,
 * 0 for false.
 */
package app.button;

import app.state.ParcelStateCreator;

import android.os.Parcel;
import android.os.Parcelable;

public final class ButtonSavedState extends T.b_2 {
   public static final Parcelable.Creator<ButtonSavedState> CREATOR = new ParcelStateCreator(3);
   public boolean checked;

   public ButtonSavedState(Parcelable superState) {
      super(superState);
   }

   public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(this.checked ? 1 : 0);
   }

   public ButtonSavedState(Parcel source, ClassLoader loader) {
      super(source, loader);
      if(loader == null) {
         ButtonSavedState.class.getClassLoader();
      }

      // This is read after super(source, loader) has consumed its part, matching the order
      // writeToParcel writes. Any value other than 1 reads as false.
      this.checked = source.readInt() == 1;
   }
}
