/*
 * When a color picker dialog closes, copies its chosen color into a back-shape selector and then
 * fires the selector's change listener, if one is set. The kind field picks the target property.
 * The color is read at dismiss time, so whatever the dialog holds when it closes is what gets
 * stored.
 */
package app.ralmenix.controls;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.picker.ColorPickerDialog;

import com.dalsalor.drawtheflag.widget.selector.BackShapeSelector;

public final class BackShapeColorDismissListener implements DialogInterface.OnDismissListener {
    /**
     * 0 writes the fill color; any other value writes the border color.
     */
    public final int kind;
    public final BackShapeSelector selector;
    public final ColorPickerDialog choice;

    public BackShapeColorDismissListener(BackShapeSelector selector, ColorPickerDialog choice, int kind) {
        this.kind = kind;
        this.selector = selector;
        this.choice = choice;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                BackShapeSelector selector = this.selector;
                ColorPickerDialog choice = this.choice;
                // The color is stored before the listener runs, so the listener sees the new
                // value.
                selector.setSelectedColor(choice.getSelectedColor());
                Function0<Unit> listener = selector.getSelectionChangeListener();
                if (listener != null) {
                    listener.invoke();
                }
                return;
            default:
                selector = this.selector;
                choice = this.choice;
                // The border path differs from case 0 only in the setter; the listener call is the
                // same.
                selector.setSelectedBorderColor(choice.getSelectedColor());
                listener = selector.getSelectionChangeListener();
                if (listener != null) {
                    listener.invoke();
                }
                return;
            }
        }
}
