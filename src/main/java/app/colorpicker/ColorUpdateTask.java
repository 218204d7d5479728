/*
 * A deferred action that hands a stored color to a picker view's f method when run, for posting to
 * the view's message queue. The mode 0 case and the default case make the same call, so any mode
 * has the same effect.
 */
package app.colorpicker;

import com.skydoves.colorpickerview.ColorPickerView;

public final class ColorUpdateTask implements Runnable {
    public final int mode;
    public final ColorPickerView view;
    public final int color;

    public ColorUpdateTask(ColorPickerView view, int color, int mode) {
        this.mode = mode;
        this.view = view;
        this.color = color;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                ColorPickerView colorPickerView = this.view;
                int color = this.color;
                int i = ColorPickerView.F;
                colorPickerView.getClass();
                try {
                    colorPickerView.f(color);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                return;
            default:
                ColorPickerView colorPickerView2 = this.view;
                int color2 = this.color;
                int i2 = ColorPickerView.F;
                colorPickerView2.getClass();
                try {
                    colorPickerView2.f(color2);
                } catch (IllegalAccessException e2) {
                    e2.printStackTrace();
                }
                return;
        }
    }
}
