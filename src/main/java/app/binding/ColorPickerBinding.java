/*
 * Looks up the nine views of the custom color picker under an inflated root and fails fast if any
 * is absent. The static bind walks the ids one by one and throws the NullPointerException built by
 * missing at the first id not found, so a returned binding has every field non-null. The root
 * itself is not stored, so the caller keeps its own reference to it.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.view.ColorView;
import com.skydoves.colorpickerview.ColorPickerView;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;

/**
 * Views of the custom color picker that the color subselector inflates from its stub.
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class ColorPickerBinding {
    /**
     * The fields are final and set once by the constructor; bind is the path that guarantees they
     * are non-null, while calling the constructor directly checks nothing.
     */
    public final BrightnessSlideBar brightnessBar;
    public final ColorView colorPreview;
    public final ColorPickerView colorPicker;
    public final EditText blueInput;
    public final EditText greenInput;
    public final EditText redInput;
    public final TextView blueLabel;
    public final TextView greenLabel;
    public final TextView redLabel;

    /**
     * Parameters run brightness bar, preview, picker, then the blue, green and red inputs, then
     * the blue, green and red labels. The inputs share one type and the labels another, so a swap
     * here compiles and silently crosses the channels.
     */
    public ColorPickerBinding(BrightnessSlideBar brightnessBar, ColorView colorPreview, ColorPickerView colorPicker, EditText blueInput, EditText greenInput, EditText redInput, TextView blueLabel, TextView greenLabel, TextView redLabel) {
        this.brightnessBar = brightnessBar;
        this.colorPreview = colorPreview;
        this.colorPicker = colorPicker;
        this.blueInput = blueInput;
        this.greenInput = greenInput;
        this.redInput = redInput;
        this.blueLabel = blueLabel;
        this.greenLabel = greenLabel;
        this.redLabel = redLabel;
    }

    @NonNull
    public static ColorPickerBinding bind(@NonNull View rootView) {
        // Checks run in declaration order, so if both brightnessBar and redInput are missing, the
        // exception names brightnessBar and the later lookups never run.
        BrightnessSlideBar brightnessBar = ViewBindings.findChildViewById(rootView, R.id.brightnessBar);
        if (brightnessBar == null) {
            throw missing(rootView, R.id.brightnessBar);
        }
        ColorView colorPreview = ViewBindings.findChildViewById(rootView, R.id.colorPreview);
        if (colorPreview == null) {
            throw missing(rootView, R.id.colorPreview);
        }
        ColorPickerView colorPicker = ViewBindings.findChildViewById(rootView, R.id.colorPicker);
        if (colorPicker == null) {
            throw missing(rootView, R.id.colorPicker);
        }
        EditText blueInput = ViewBindings.findChildViewById(rootView, R.id.blueInput);
        if (blueInput == null) {
            throw missing(rootView, R.id.blueInput);
        }
        EditText greenInput = ViewBindings.findChildViewById(rootView, R.id.greenInput);
        if (greenInput == null) {
            throw missing(rootView, R.id.greenInput);
        }
        EditText redInput = ViewBindings.findChildViewById(rootView, R.id.redInput);
        if (redInput == null) {
            throw missing(rootView, R.id.redInput);
        }
        TextView blueLabel = ViewBindings.findChildViewById(rootView, R.id.blueLabel);
        if (blueLabel == null) {
            throw missing(rootView, R.id.blueLabel);
        }
        TextView greenLabel = ViewBindings.findChildViewById(rootView, R.id.greenLabel);
        if (greenLabel == null) {
            throw missing(rootView, R.id.greenLabel);
        }
        TextView redLabel = ViewBindings.findChildViewById(rootView, R.id.redLabel);
        if (redLabel == null) {
            throw missing(rootView, R.id.redLabel);
        }
        return new ColorPickerBinding(brightnessBar, colorPreview, colorPicker, blueInput, greenInput, redInput, blueLabel, greenLabel, redLabel);
    }

    /**
     * missing returns the exception rather than throwing it, so each call site reads throw
     * missing(...) and the compiler sees that the branch exits. The message carries the id's full
     * resource name in package:id/name form.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
