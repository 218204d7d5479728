/*
 * When a color picker dialog closes, copies its chosen color into one of three color properties of
 * a symbol selector and then fires the selector's change listener, if one is set. The kind field
 * picks the property, and values are read from the dialog at dismiss time.
 */
package app.ralmenix.controls;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.picker.ColorPickerDialog;

import com.dalsalor.drawtheflag.widget.selector.SymbolSelector;

public final class SymbolColorDismissListener implements DialogInterface.OnDismissListener {
    /**
     * 0 writes the fill color together with the dialog's color mode, 1 the border color and any
     * other value the secondary color.
     */
    public final int kind;
    public final SymbolSelector selector;
    public final ColorPickerDialog choice;

    public SymbolColorDismissListener(SymbolSelector selector, ColorPickerDialog choice, int kind) {
        this.kind = kind;
        this.selector = selector;
        this.choice = choice;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                SymbolSelector selector = this.selector;
                ColorPickerDialog choice = this.choice;
                selector.setSelectedColor(choice.getSelectedColor());
                // Only the fill path copies the dialog's mode, so border and secondary picks leave
                // the selected color mode as it was.
                selector.setSelectedColorMode(choice.getMode());
                // Color and mode are both stored before the listener, so it observes them
                // together.
                Function0<Unit> listener = selector.getSelectionChangeListener();
                if (listener != null) {
                    listener.invoke();
                }
                return;
            case 1:
                selector = this.selector;
                choice = this.choice;
                selector.setSelectedBorderColor(choice.getSelectedColor());
                listener = selector.getSelectionChangeListener();
                if (listener != null) {
                    listener.invoke();
                }
                return;
            default:
                selector = this.selector;
                choice = this.choice;
                // Secondary color path: same order as the others, value first and listener second.
                selector.setSelectedSecondaryColor(choice.getSelectedColor());
                listener = selector.getSelectionChangeListener();
                if (listener != null) {
                    listener.invoke();
                }
                return;
            }
        }
}
