package font;

import android.graphics.Paint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalsalor.drawtheflag.widget.view.SymbolView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Value factory; kind selects the paint, handler or unit value produced.
public final class PaintFactory implements Function0<Object> {
   public final int kind;

   public PaintFactory(int kind) {
      this.kind = kind;
   }

   public Object invoke() {
      int kind = this.kind;
      Unit unit;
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
      // (Kinds 6-14, the paints that AllPositionsView, PositionView, RotationView and SizeView
      // build for themselves, stand in PaintFactoryViewCopies.java.)
      case 3: {
         int viewStyle = SymbolView.DEFAULT_STYLE;
         unit = Unit.INSTANCE;
         return unit;
      }
      case 4: {
         int viewStyle = SymbolView.DEFAULT_STYLE;
         unit = Unit.INSTANCE;
         return unit;
      }
      case 5: {
         int viewStyle = SymbolView.DEFAULT_STYLE;
         unit = Unit.INSTANCE;
         return unit;
      }
      default: {
         int viewStyle = SymbolView.DEFAULT_STYLE;
         unit = Unit.INSTANCE;
         return unit;
      }
      }
   }

   public PaintFactory(AsyncBitmapLoadData data, int kind) {
      this.kind = kind;
   }
}
