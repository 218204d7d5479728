/*
 * One-shot layout listeners that bring a color subselector's picker widgets in line once the view
 * has been laid out. Each removes itself on its first call, so it runs once per registration. Kind
 * 0 moves the color picker's selector to the subselector's stored color; any other kind calls
 * notifyColor on the brightness slide bar. Either step is skipped when the picker binding or the
 * widget is null.
 */
package app.ralmenix.controls;

import android.view.View;

import app.binding.ColorPickerBinding;

import com.dalsalor.drawtheflag.widget.selector.ColorSubselector;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

public final class ColorSubselectorLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final ColorSubselector subselector;

    public ColorSubselectorLayoutListener(ColorSubselector subselector, int i) {
        this.kind = i;
        this.subselector = subselector;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                // Removing first means later layout passes do not move the picker back to the
                // stored color after the user has changed it.
                view.removeOnLayoutChangeListener(this);
                ColorSubselector subselector = this.subselector;
                ColorPickerBinding binding = subselector.getPickerBinding();
                if (binding != null) {
                    ColorPickerView colorPickerView = (ColorPickerView) binding.colorPicker;
                    if (colorPickerView != null) {
                        // selectByHsvColor throws only for a palette that is not the HSV one.
                        try {
                            // getRgb gives the stored color as the packed int the picker expects.
                            colorPickerView.selectByHsvColor(subselector.getSelectedColor().getRgb());
                        } catch (IllegalAccessException e) {
                            // The checked exception is rethrown unchecked, because onLayoutChange
                            // cannot declare it.
                            throw new IllegalStateException(e);
                        }
                    }
                }
                return;
            default:
                // Same one-shot removal as kind 0, so the slide bar is notified only once.
                view.removeOnLayoutChangeListener(this);
                ColorPickerBinding binding2 = this.subselector.getPickerBinding();
                if (binding2 != null) {
                    BrightnessSlideBar brightnessSlideBar = (BrightnessSlideBar) binding2.brightnessBar;
                    if (brightnessSlideBar != null) {
                        brightnessSlideBar.notifyColor();
                    }
                }
                return;
            }
        }
}
