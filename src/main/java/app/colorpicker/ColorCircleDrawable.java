/*
 * Paints a round color wheel into its bounds. A hue sweep runs around the center, and a second
 * circle on top holds a radial gradient from opaque white at the center to fully transparent white
 * at the rim, so colors grow paler toward the middle. Both shaders are rebuilt from the current
 * bounds on each draw. Alpha and color filter changes reach only the hue paint.
 */
package app.colorpicker;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RadialGradient;
import android.graphics.drawable.BitmapDrawable;

public final class ColorCircleDrawable extends BitmapDrawable
{
    /**
     * Flag 1 is anti-aliasing, which keeps the circle edges smooth.
     */
    public final android.graphics.Paint huePaint = new android.graphics.Paint(1);
    public final android.graphics.Paint centerPaint = new android.graphics.Paint(1);

    public ColorCircleDrawable(Resources resources, Bitmap bitmap)
    {
        super(resources, bitmap);
    }

    // Draws a hue sweep circle overlaid with a white center that fades out toward the rim.
    public final void draw(Canvas canvas)
    {
        int width = getBounds().width();
        int height = getBounds().height();
        float centerX = (float)width * 0.5F;
        float centerY = (float)height * 0.5F;
        // Half the shorter side, so the circle fits: bounds of 200 by 100 give center (100, 50)
        // and radius 50.
        float radius = (float)Math.min(width, height) * 0.5F;
        android.graphics.SweepGradient sweepgradient = new android.graphics.SweepGradient(centerX, centerY, new int[] {
            -65536, 0xffff00ff, -16776961, -16711681, -16711936, -256, -65536
        }, new float[] {
            0.0F, 0.166F, 0.333F, 0.499F, 0.666F, 0.833F, 0.999F
        });
        huePaint.setShader(sweepgradient);
        RadialGradient radialgradient = new RadialGradient(centerX, centerY, radius, -1, 0xffffff, android.graphics.Shader.TileMode.CLAMP);
        centerPaint.setShader(radialgradient);
        canvas.drawCircle(centerX, centerY, radius, huePaint);
        canvas.drawCircle(centerX, centerY, radius, centerPaint);
    }

    public final int getOpacity()
    {
        return -1;
    }

    public final void setAlpha(int alpha)
    {
        huePaint.setAlpha(alpha);
    }

    public final void setColorFilter(android.graphics.ColorFilter colorfilter)
    {
        huePaint.setColorFilter(colorfilter);
    }
}
