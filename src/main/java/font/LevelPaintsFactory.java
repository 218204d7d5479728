/*
 * On each invoke, produces the four level paints for one paint style of a PaintCache, chosen by
 * kind. Every case asks the cache for the same paint at four values (255, 120, 80 and 40), wraps
 * each with its AlphaLevel (FULL, HALF, LOW, VERY_LOW) in an s3.c_2, and passes the four to
 * t3.u_2.Z, whose result is returned. Only kinds 0 to 9 have their own case; any other value falls
 * to the symbol paint case.
 */
package font;

import android.graphics.Paint;

import app.design.PaletteColor;
import app.design.LineThickness;
import app.design.SizeOption;

// Builds a map from each alpha level to a paint of the kind selected.
public final class LevelPaintsFactory implements E3.a_2 {
   public final PaintCache provider;
   public final int kind;

   public LevelPaintsFactory(PaintCache provider, int kind) {
      // Both fields are set here and never change, so repeated invokes ask the same cache for the
      // same paints.
      this.kind = kind;
      this.provider = provider;
   }

   public Object invoke() {
      // The level constants are read once here and reused by every case, so each returned set uses
      // the same four keys in the order FULL, HALF, LOW, VERY_LOW.
      int kind = this.kind;
      PaintCache cache = this.provider;
      AlphaLevel veryLow = AlphaLevel.VERY_LOW;
      AlphaLevel low = AlphaLevel.LOW;
      AlphaLevel half = AlphaLevel.HALF;
      AlphaLevel full = AlphaLevel.FULL;
      Object levels;
      switch(kind) {
      case 0: {
         // Kind 0 gives plain fill paints that take only the level value. HALF gets 120, not 128,
         // so the steps are uneven: 255, 120, 80, 40.
         Paint fullPaint = cache.fillPaint(255);
         s3.c_2 fullEntry = new s3.c_2(full, fullPaint);
         Paint halfPaint = cache.fillPaint(120);
         s3.c_2 halfEntry = new s3.c_2(half, halfPaint);
         Paint lowPaint = cache.fillPaint(80);
         s3.c_2 lowEntry = new s3.c_2(low, lowPaint);
         Paint veryLowPaint = cache.fillPaint(40);
         // The VERY_LOW entry is built inline in the array. This array order, FULL down to
         // VERY_LOW, is the order handed to t3.u_2.Z in every case.
         levels = t3.u_2.Z(new s3.c_2[]{fullEntry, halfEntry, lowEntry, new s3.c_2(veryLow, veryLowPaint)});
         break;
      }
      case 1: {
         // Kind 1 gives fill paints in the WHITE palette colour, the coloured counterpart of kind
         // 0.
         PaletteColor color = PaletteColor.WHITE;
         Paint fullPaint = cache.colorFillPaint(color, 255);
         s3.c_2 fullEntry = new s3.c_2(full, fullPaint);
         Paint halfPaint = cache.colorFillPaint(color, 120);
         s3.c_2 halfEntry = new s3.c_2(half, halfPaint);
         Paint lowPaint = cache.colorFillPaint(color, 80);
         s3.c_2 lowEntry = new s3.c_2(low, lowPaint);
         Paint veryLowPaint = cache.colorFillPaint(color, 40);
         levels = t3.u_2.Z(new s3.c_2[]{fullEntry, halfEntry, lowEntry, new s3.c_2(veryLow, veryLowPaint)});
         break;
      }
      case 2: {
         // Kind 2 gives stroke paints fixed to BLACK, unlike kind 3, which passes no colour at
         // all.
         PaletteColor color = PaletteColor.BLACK;
         Paint fullPaint = cache.colorStrokePaint(color, 255);
         s3.c_2 fullEntry = new s3.c_2(full, fullPaint);
         Paint halfPaint = cache.colorStrokePaint(color, 120);
         s3.c_2 halfEntry = new s3.c_2(half, halfPaint);
         Paint lowPaint = cache.colorStrokePaint(color, 80);
         s3.c_2 lowEntry = new s3.c_2(low, lowPaint);
         Paint veryLowPaint = cache.colorStrokePaint(color, 40);
         levels = t3.u_2.Z(new s3.c_2[]{fullEntry, halfEntry, lowEntry, new s3.c_2(veryLow, veryLowPaint)});
         break;
      }
      case 3: {
         // Kind 3 gives colourless stroke paints, the stroke counterpart of kind 0.
         Paint fullPaint = cache.strokePaint(255);
         s3.c_2 fullEntry = new s3.c_2(full, fullPaint);
         Paint halfPaint = cache.strokePaint(120);
         s3.c_2 halfEntry = new s3.c_2(half, halfPaint);
         Paint lowPaint = cache.strokePaint(80);
         s3.c_2 lowEntry = new s3.c_2(low, lowPaint);
         Paint veryLowPaint = cache.strokePaint(40);
         levels = t3.u_2.Z(new s3.c_2[]{fullEntry, halfEntry, lowEntry, new s3.c_2(veryLow, veryLowPaint)});
         break;
      }
      case 4: {
         // Kinds 4 and 5 use the shape-specific fill and stroke methods, both in BLACK.
         PaletteColor color = PaletteColor.BLACK;
         Paint fullPaint = cache.shapeFillPaint(color, 255);
         s3.c_2 fullEntry = new s3.c_2(full, fullPaint);
         Paint halfPaint = cache.shapeFillPaint(color, 120);
         s3.c_2 halfEntry = new s3.c_2(half, halfPaint);
         Paint lowPaint = cache.shapeFillPaint(color, 80);
         s3.c_2 lowEntry = new s3.c_2(low, lowPaint);
         Paint veryLowPaint = cache.shapeFillPaint(color, 40);
         levels = t3.u_2.Z(new s3.c_2[]{fullEntry, halfEntry, lowEntry, new s3.c_2(veryLow, veryLowPaint)});
         break;
      }
      case 5: {
         PaletteColor color = PaletteColor.BLACK;
         Paint fullPaint = cache.shapeStrokePaint(color, 255);
         s3.c_2 fullEntry = new s3.c_2(full, fullPaint);
         Paint halfPaint = cache.shapeStrokePaint(color, 120);
         s3.c_2 halfEntry = new s3.c_2(half, halfPaint);
         Paint lowPaint = cache.shapeStrokePaint(color, 80);
         s3.c_2 lowEntry = new s3.c_2(low, lowPaint);
         Paint veryLowPaint = cache.shapeStrokePaint(color, 40);
         levels = t3.u_2.Z(new s3.c_2[]{fullEntry, halfEntry, lowEntry, new s3.c_2(veryLow, veryLowPaint)});
         break;
      }
      case 6: {
         PaletteColor color = PaletteColor.BLACK;
         // Kind 6 gives line paints with MINIMUM thickness. z1.a_2.F(100.0F) is called anew for
         // each level, always with the same argument, so all four share one size input. The
         // arguments go colour, thickness, size, level value.
         float fullSize = z1.a_2.F(100.0F);
         LineThickness thickness = LineThickness.MINIMUM;
         Paint fullPaint = cache.linePaint(color, thickness, fullSize, 255);
         s3.c_2 fullEntry = new s3.c_2(full, fullPaint);
         float halfSize = z1.a_2.F(100.0F);
         Paint halfPaint = cache.linePaint(color, thickness, halfSize, 120);
         s3.c_2 halfEntry = new s3.c_2(half, halfPaint);
         float lowSize = z1.a_2.F(100.0F);
         Paint lowPaint = cache.linePaint(color, thickness, lowSize, 80);
         s3.c_2 lowEntry = new s3.c_2(low, lowPaint);
         float veryLowSize = z1.a_2.F(100.0F);
         Paint veryLowPaint = cache.linePaint(color, thickness, veryLowSize, 40);
         levels = t3.u_2.Z(new s3.c_2[]{fullEntry, halfEntry, lowEntry, new s3.c_2(veryLow, veryLowPaint)});
         break;
      }
      case 7: {
         PaletteColor color = PaletteColor.WHITE;
         // Kind 7 gives highlight paints in WHITE, the only case besides kind 1 that does not use
         // BLACK.
         Paint fullPaint = cache.highlightPaint(color, 255);
         s3.c_2 fullEntry = new s3.c_2(full, fullPaint);
         Paint halfPaint = cache.highlightPaint(color, 120);
         s3.c_2 halfEntry = new s3.c_2(half, halfPaint);
         Paint lowPaint = cache.highlightPaint(color, 80);
         s3.c_2 lowEntry = new s3.c_2(low, lowPaint);
         Paint veryLowPaint = cache.highlightPaint(color, 40);
         levels = t3.u_2.Z(new s3.c_2[]{fullEntry, halfEntry, lowEntry, new s3.c_2(veryLow, veryLowPaint)});
         break;
      }
      case 8: {
         PaletteColor color = PaletteColor.BLACK;
         SizeOption sizeOption = SizeOption.MEDIUM;
         float fullSize = z1.a_2.F(100.0F);
         // Kinds 8, 9 and the default read this.provider again, the same object as cache. They
         // pass the same text, an int 0, BLACK and MEDIUM for every level.
         PaintCache source = this.provider;
         Paint fullPaint = source.textPaint("", 0, color, sizeOption, fullSize, 255);
         s3.c_2 fullEntry = new s3.c_2(full, fullPaint);
         float halfSize = z1.a_2.F(100.0F);
         Paint halfPaint = source.textPaint("", 0, color, sizeOption, halfSize, 120);
         s3.c_2 halfEntry = new s3.c_2(half, halfPaint);
         float lowSize = z1.a_2.F(100.0F);
         Paint lowPaint = source.textPaint("", 0, color, sizeOption, lowSize, 80);
         s3.c_2 lowEntry = new s3.c_2(low, lowPaint);
         float veryLowSize = z1.a_2.F(100.0F);
         Paint veryLowPaint = source.textPaint("", 0, color, sizeOption, veryLowSize, 40);
         levels = t3.u_2.Z(new s3.c_2[]{fullEntry, halfEntry, lowEntry, new s3.c_2(veryLow, veryLowPaint)});
         break;
      }
      case 9: {
         PaletteColor color = PaletteColor.BLACK;
         SizeOption sizeOption = SizeOption.MEDIUM;
         float fullSize = z1.a_2.F(100.0F);
         PaintCache source = this.provider;
         // Kind 9 adds THIN thickness to the text arguments of kind 8 and calls the outlined text
         // method.
         LineThickness thickness = LineThickness.THIN;
         Paint fullPaint = source.outlinedTextPaint("", 0, color, thickness, sizeOption, fullSize, 255);
         s3.c_2 fullEntry = new s3.c_2(full, fullPaint);
         float halfSize = z1.a_2.F(100.0F);
         Paint halfPaint = source.outlinedTextPaint("", 0, color, thickness, sizeOption, halfSize, 120);
         s3.c_2 halfEntry = new s3.c_2(half, halfPaint);
         float lowSize = z1.a_2.F(100.0F);
         Paint lowPaint = source.outlinedTextPaint("", 0, color, thickness, sizeOption, lowSize, 80);
         s3.c_2 lowEntry = new s3.c_2(low, lowPaint);
         float veryLowSize = z1.a_2.F(100.0F);
         Paint veryLowPaint = source.outlinedTextPaint("", 0, color, thickness, sizeOption, veryLowSize, 40);
         levels = t3.u_2.Z(new s3.c_2[]{fullEntry, halfEntry, lowEntry, new s3.c_2(veryLow, veryLowPaint)});
         break;
      }
      default: {
         // The default gives symbol paints with the same arguments as kind 8. This branch also
         // catches negative and out-of-range kinds.
         PaletteColor color = PaletteColor.BLACK;
         SizeOption sizeOption = SizeOption.MEDIUM;
         float fullSize = z1.a_2.F(100.0F);
         PaintCache source = this.provider;
         Paint fullPaint = source.symbolPaint("", 0, color, sizeOption, fullSize, 255);
         s3.c_2 fullEntry = new s3.c_2(full, fullPaint);
         float halfSize = z1.a_2.F(100.0F);
         Paint halfPaint = source.symbolPaint("", 0, color, sizeOption, halfSize, 120);
         s3.c_2 halfEntry = new s3.c_2(half, halfPaint);
         float lowSize = z1.a_2.F(100.0F);
         Paint lowPaint = source.symbolPaint("", 0, color, sizeOption, lowSize, 80);
         s3.c_2 lowEntry = new s3.c_2(low, lowPaint);
         float veryLowSize = z1.a_2.F(100.0F);
         Paint veryLowPaint = source.symbolPaint("", 0, color, sizeOption, veryLowSize, 40);
         levels = t3.u_2.Z(new s3.c_2[]{fullEntry, halfEntry, lowEntry, new s3.c_2(veryLow, veryLowPaint)});
      }
      }

      // A fresh set is built on every call; whether the paints themselves are shared is decided
      // inside the PaintCache methods.
      return levels;
   }
}
