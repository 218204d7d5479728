package font;

import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalsalor.drawtheflag.widget.view.AllPositionsView;
import com.dalsalor.drawtheflag.widget.view.PositionView;
import com.dalsalor.drawtheflag.widget.view.RotationView;
import com.dalsalor.drawtheflag.widget.view.SizeView;
import com.dalsalor.drawtheflag.widget.view.SymbolView;

// Value factory; kind selects the paint, handler or unit value produced.
public final class PaintFactory implements E3.a_2 {
   public final int kind;

   public PaintFactory(int kind) {
      this.kind = kind;
   }

   public Object invoke() {
      int kind = this.kind;
      s3.h_2 unit;
      Paint paint;
      Object result;
      switch(kind) {
      case 0: {
         // Kind 0 yields a fresh anti-aliased paint. DefaultPaintProvider relies on this.
         Paint antiAliased = new Paint();
         antiAliased.setAntiAlias(true);
         return antiAliased;
      }
      case 1: {
         // Each call starts a new thread that is never quit here, so create this handler once and
         // reuse it.
         HandlerThread thread = new HandlerThread("DrawTheFlag_Fonts");
         thread.start();
         Looper looper = thread.getLooper();
         Handler handler = new Handler(looper);
         return handler;
      }
      case 2:
         return new Paint();
      // Kinds 3, 4, 5 and any unknown kind return the unit value rather than a paint.
      case 3: {
         int viewStyle = SymbolView.DEFAULT_STYLE;
         unit = s3.h_2.a;
         return unit;
      }
      case 4: {
         int viewStyle = SymbolView.DEFAULT_STYLE;
         unit = s3.h_2.a;
         return unit;
      }
      case 5: {
         int viewStyle = SymbolView.DEFAULT_STYLE;
         unit = s3.h_2.a;
         return unit;
      }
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
      default: {
         int viewStyle = SymbolView.DEFAULT_STYLE;
         unit = s3.h_2.a;
         return unit;
      }
      }

      return result;
   }

   public PaintFactory(AsyncBitmapLoadData data, int kind) {
      this.kind = kind;
   }
}
