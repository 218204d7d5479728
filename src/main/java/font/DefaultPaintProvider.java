/*
 * Shared PaintCache whose base paint comes from PaintFactory kind 0, a new anti-aliased Paint.
 */
package font;

public final class DefaultPaintProvider extends PaintCache {
   public static final DefaultPaintProvider INSTANCE = new DefaultPaintProvider();

   public DefaultPaintProvider() {
      super(new PaintFactory(0));
   }
}
