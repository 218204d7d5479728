/*
 * Sorts toggle-group buttons in ascending order by three keys, and each key is checked only when
 * the ones before it tie: the boolean field A, then isPressed, then the button's child index in
 * the group.
 */
package app.button;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;

// Orders buttons by checked state, then pressed state, then position in the group.
public final class ButtonOrderComparator implements Comparator {
   public final MaterialButtonToggleGroup group;

   public ButtonOrderComparator(MaterialButtonToggleGroup group) {
      this.group = group;
   }

   public int compare(Object first, Object second) {
      MaterialButton firstButton = (MaterialButton)first;
      MaterialButton secondButton = (MaterialButton)second;
      // Boolean.compareTo puts false before true, so a button with A false sorts ahead of one with
      // A true. Both casts throw if either argument is not a MaterialButton.
      int result = Boolean.valueOf(firstButton.A).compareTo(Boolean.valueOf(secondButton.A));
      if(result == 0) {
         result = Boolean.valueOf(firstButton.isPressed()).compareTo(Boolean.valueOf(secondButton.isPressed()));
         if(result == 0) {
            ViewGroup parent = this.group;
            // indexOfChild returns -1 for a view outside the group, so such a button sorts before
            // every child (-1 versus 0).
            result = Integer.valueOf(parent.indexOfChild(firstButton)).compareTo(Integer.valueOf(parent.indexOfChild(secondButton)));
         }
      }

      return result;
   }
}
