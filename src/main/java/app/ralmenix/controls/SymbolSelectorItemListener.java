/*
 * Spinner selection listener for a symbol selector: any selection rebuilds the symbol list through
 * refreshSymbolList, and clearing the selection does nothing. The kind field has no effect on
 * this.
 */
package app.ralmenix.controls;

import android.view.View;
import android.widget.AdapterView;

import com.dalsalor.drawtheflag.widget.selector.SymbolSelector;

public final class SymbolSelectorItemListener implements AdapterView.OnItemSelectedListener {
    /**
     * Not used for branching: cases 0, 1 and default share one body.
     */
    public final int kind;
    public final SymbolSelector selector;

    public SymbolSelectorItemListener(SymbolSelector selector, int i) {
        this.kind = i;
        this.selector = selector;
    }

    private final void ignoreAdapterOne(AdapterView<?> adapterView) {
    }

    private final void ignoreAdapterTwo(AdapterView<?> adapterView) {
    }

    private final void ignoreAdapterThree(AdapterView<?> adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
            case 1:
            default:
                SymbolSelector selector = this.selector;
                // The selected position and id are not read; the selector rebuilds the list from
                // its own state.
                selector.refreshSymbolList();
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
