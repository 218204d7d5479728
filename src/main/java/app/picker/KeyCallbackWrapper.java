package app.picker;

import android.graphics.Color;
import android.view.KeyEvent;

import app.flag.position.InputWatcher;
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector;
import com.skydoves.colorpickerview.listeners.ColorListener;

/**
 * Holds a key callback together with its flags: the color listener of the HSV pickers, which copies
 * a color the player picks into the RGB fields (flags 0: ColorPickerDialog, 1: ColorSubselector).
 */
public final class KeyCallbackWrapper implements ColorListener {

    public final KeyEvent.Callback callback;
    public final int flags;

    public KeyCallbackWrapper(KeyEvent.Callback callback, int flags) {
        this.flags = flags;
        this.callback = callback;
    }

    @Override
    public final void onColorSelected(int color, boolean fromUser) {
        // Colors set from code (the RGB fields or the initial color) are already in the fields.
        if (!fromUser) {
            return;
        }
        switch (this.flags) {
            case 0: {
                ColorPickerDialog dialog = (ColorPickerDialog) this.callback;
                // The fields are filled with the watcher held off, then it runs once on all three.
                dialog.setUpdatingText(true);
                dialog.binding.redInput.setText(String.valueOf(Color.red(color)));
                dialog.binding.greenInput.setText(String.valueOf(Color.green(color)));
                dialog.binding.blueInput.setText(String.valueOf(Color.blue(color)));
                dialog.setUpdatingText(false);
                new InputWatcher(dialog, 1).onTextChanged(null, 0, 0, 0);
                break;
            }
            default: {
                ColorSubselector subselector = (ColorSubselector) this.callback;
                subselector.setUpdating(true);
                subselector.getPickerBinding().redInput.setText(String.valueOf(Color.red(color)));
                subselector.getPickerBinding().greenInput.setText(String.valueOf(Color.green(color)));
                subselector.getPickerBinding().blueInput.setText(String.valueOf(Color.blue(color)));
                subselector.setUpdating(false);
                new InputWatcher(subselector, 3).onTextChanged(null, 0, 0, 0);
                break;
            }
        }
    }
}
