/*
 * When a color picker dialog closes, copies its chosen color into a front-shape selector and then
 * fires the selector's change listener, if one is set. The kind field picks the target property,
 * read from the dialog at dismiss time.
 */
package app.ralmenix.controls;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.picker.ColorPickerDialog;

import com.dalsalor.drawtheflag.widget.selector.FrontShapeSelector;

public final class FrontShapeColorDismissListener implements DialogInterface.OnDismissListener {
    /**
     * 0 writes the border color and any other value the fill color, the reverse of the back-shape
     * listener's mapping.
     */
    public final int kind;
    public final FrontShapeSelector selector;
    public final ColorPickerDialog choice;

    public FrontShapeColorDismissListener(FrontShapeSelector selector, ColorPickerDialog choice, int kind) {
        this.kind = kind;
        this.selector = selector;
        this.choice = choice;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                FrontShapeSelector selector = this.selector;
                ColorPickerDialog choice = this.choice;
                // The value is stored before the listener runs, so the listener observes the new
                // border color.
                selector.setSelectedBorderColor(choice.getSelectedColor());
                Function0<Unit> listener = selector.getSelectionChangeListener();
                if (listener != null) {
                    listener.invoke();
                }
                return;
            default:
                selector = this.selector;
                choice = this.choice;
                // Fill path: same order, color first and listener second.
                selector.setSelectedColor(choice.getSelectedColor());
                listener = selector.getSelectionChangeListener();
                if (listener != null) {
                    listener.invoke();
                }
                return;
            }
        }
}
