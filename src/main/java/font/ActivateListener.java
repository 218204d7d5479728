/*
 * Deferred callback that, on invoke, hands argument to a listener chosen by kind and held by
 * target, then returns Unit. Kind 0 sends a Bitmap to an AsyncBitmapLoadData's bitmap-loaded
 * listener. Kinds 1 and 2 both pass the argument to a LooperTaskRunner's block. Any other kind
 * activates a hint on a HintList.
 */
package font;

import android.graphics.Bitmap;

import app.data.game.HintType;
import com.dalsalor.drawtheflag.widget.hint.HintItem;
import com.dalsalor.drawtheflag.widget.hint.HintList;

import app.async.flow.LooperTaskRunner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActivateListener implements Function0<Object> {
   public final int kind;
   public final Object target;
   public final Object argument;

   public ActivateListener(int kind, Object target, Object argument) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
   }

   public Object invoke() {
      int kind = this.kind;
      switch(kind) {
      // target and argument must match the types each case casts to, or invoke throws
      // ClassCastException.
      case 0: {
         AsyncBitmapLoadData data = (AsyncBitmapLoadData)this.target;
         Object value = this.argument;
         Bitmap bitmap = (Bitmap)value;
         data.getBitmapLoadedListener().invoke(bitmap);
         break;
      }
      case 1: {
         LooperTaskRunner runner = (LooperTaskRunner)this.target;
         Object value = this.argument;
         ((Function1<Object, Object>) runner.getBlock()).invoke(value);
         break;
      }
      case 2: {
         LooperTaskRunner runner = (LooperTaskRunner)this.target;
         Object value = this.argument;
         ((Function1<Object, Object>) runner.getBlock()).invoke(value);
         break;
      }
      default: {
         HintList list = (HintList)this.target;
         HintItem item = (HintItem)this.argument;
         // A null listener makes this case a no-op; Unit is still returned.
         Function1<HintType, Boolean> listener = list.getActivateHintListener();
         if(listener != null) {
            listener.invoke(item.getHintType());
         }
      }
      }

      return Unit.INSTANCE;
   }
}
