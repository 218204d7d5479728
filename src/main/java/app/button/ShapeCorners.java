/*
 * Immutable set of four corner values, plus a shared zero-size corner constant built from 0.0F.
 */
package app.button;

import flags.model.a_2;
import flags.model.c_2;

public final class ShapeCorners {
   public static final a_2 ZERO_CORNER_SIZE = new a_2(0.0F);
   public final c_2 bottomLeft;
   public final c_2 bottomRight;
   public final c_2 topLeft;
   public final c_2 topRight;

   /**
    * Arguments run top-left, top-right, bottom-left, bottom-right, and each is stored under its
    * matching field.
    */
   public ShapeCorners(c_2 topLeft, c_2 topRight, c_2 bottomLeft, c_2 bottomRight) {
      this.topLeft = topLeft;
      this.bottomLeft = bottomLeft;
      this.bottomRight = bottomRight;
      this.topRight = topRight;
   }
}
