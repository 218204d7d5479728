/*
 * Spinner listener for a SymbolPickerDialog. Every item selection, whatever the position or branch
 * value, calls the dialog's updateSymbolList, and clearing the selection does nothing.
 */
package app.picker;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    public final int branch;
    public final SymbolPickerDialog owner;

    public SpinnerSelectionListener(SymbolPickerDialog owner, int branch) {
        this.branch = branch;
        this.owner = owner;
    }

    private final void onFirstSelection(AdapterView<?> adapterView) {
    }

    private final void onSecondSelection(AdapterView<?> adapterView) {
    }

    private final void onThirdSelection(AdapterView<?> adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Position and id are not passed on, so updateSymbolList must work from the dialog's own
        // state. Android also fires this callback for a spinner's initial selection, so the list
        // is updated once at setup as well.
        switch (this.branch) {
            case 0:
                this.owner.updateSymbolList();
                break;
            case 1:
                this.owner.updateSymbolList();
                break;
            default:
                this.owner.updateSymbolList();
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // Nothing needs to happen when the selection becomes empty, so every branch returns
        // without acting.
        switch (this.branch) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }
}
