// Kinds 6-14 of PaintFactory: copies of the `by lazy` paints that AllPositionsView, PositionView,
// RotationView and SizeView build for themselves. Nothing creates a PaintFactory of these kinds;
// this file is left out of the build (see README.md).
package font;

import android.graphics.Paint;

import com.dalsalor.drawtheflag.widget.view.AllPositionsView;
import com.dalsalor.drawtheflag.widget.view.PositionView;
import com.dalsalor.drawtheflag.widget.view.RotationView;
import com.dalsalor.drawtheflag.widget.view.SizeView;

/**
 * Holds only the static invoke and no state, so each result depends on the kind alone.
 */
final class PaintFactoryViewCopies {
   /**
    * Each call builds a new Paint, so two calls with the same kind never share one, and a caller
    * that changes its paint changes only its own.
    */
   static Object invoke(int kind) {
      Paint paint;
      Object result;
      switch(kind) {
      // The constant each case reads ties kinds to views: 6–8 AllPositionsView, 9–10 PositionView,
      // 11–12 RotationView, 13–14 SizeView.
      case 6: {
         int viewState = AllPositionsView.DEFAULT_STATE;
         Paint strokePaint = new Paint();
         // Kinds 6, 9, 11 and 13 build the same black stroke paint. Kinds 7, 10, 12 and 14 build a
         // white fill, and kind 8 a black fill. -16777216 is opaque black 0xFF000000 and -1 is
         // opaque white.
         float width = z1.a_2.F(1.0F);
         strokePaint.setStrokeWidth(width);
         Paint.Style paintStyle = Paint.Style.STROKE;
         strokePaint.setStyle(paintStyle);
         strokePaint.setColor(-16777216);
         return strokePaint;
      }
      case 7: {
         int viewState = AllPositionsView.DEFAULT_STATE;
         Paint fillPaint = new Paint();
         // Fill kinds set no stroke width, since a FILL paint does not use it.
         Paint.Style paintStyle = Paint.Style.FILL;
         fillPaint.setStyle(paintStyle);
         fillPaint.setColor(-1);
         return fillPaint;
      }
      case 8: {
         int viewState = AllPositionsView.DEFAULT_STATE;
         Paint fillPaint = new Paint();
         Paint.Style paintStyle = Paint.Style.FILL;
         fillPaint.setStyle(paintStyle);
         fillPaint.setColor(-16777216);
         return fillPaint;
      }
      case 9: {
         int viewStyle = PositionView.DEFAULT_STYLE;
         Paint strokePaint = new Paint();
         float width = z1.a_2.F(1.0F);
         strokePaint.setStrokeWidth(width);
         Paint.Style paintStyle = Paint.Style.STROKE;
         strokePaint.setStyle(paintStyle);
         strokePaint.setColor(-16777216);
         return strokePaint;
      }
      case 10: {
         int viewStyle = PositionView.DEFAULT_STYLE;
         Paint fillPaint = new Paint();
         Paint.Style paintStyle = Paint.Style.FILL;
         fillPaint.setStyle(paintStyle);
         fillPaint.setColor(-1);
         return fillPaint;
      }
      case 11: {
         int viewStyle = RotationView.DEFAULT_STYLE;
         Paint strokePaint = new Paint();
         float width = z1.a_2.F(1.0F);
         strokePaint.setStrokeWidth(width);
         Paint.Style paintStyle = Paint.Style.STROKE;
         strokePaint.setStyle(paintStyle);
         strokePaint.setColor(-16777216);
         return strokePaint;
      }
      case 12: {
         int viewStyle = RotationView.DEFAULT_STYLE;
         // Kinds 12 and 13 leave through the shared return at the end. All other kinds return
         // directly.
         paint = new Paint();
         Paint.Style paintStyle = Paint.Style.FILL;
         paint.setStyle(paintStyle);
         paint.setColor(-1);
         result = paint;
         break;
      }
      case 13: {
         int viewStyle = SizeView.DEFAULT_STYLE;
         paint = new Paint();
         float width = z1.a_2.F(1.0F);
         paint.setStrokeWidth(width);
         Paint.Style paintStyle = Paint.Style.STROKE;
         paint.setStyle(paintStyle);
         paint.setColor(-16777216);
         result = paint;
         break;
      }
      case 14: {
         int viewStyle = SizeView.DEFAULT_STYLE;
         Paint fillPaint = new Paint();
         Paint.Style paintStyle = Paint.Style.FILL;
         fillPaint.setStyle(paintStyle);
         fillPaint.setColor(-1);
         return fillPaint;
      }
      default:
         // Any other kind, including 0–5 and negatives, gives null rather than throwing, so
         // callers must check the result.
         return null;
      }

      return result;
   }
}
