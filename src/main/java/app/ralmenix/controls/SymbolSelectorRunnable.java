/*
 * Runnable that recomputes a symbol selector's grid width with updateSymbolGridWidth; every kind
 * runs the same update.
 */
package app.ralmenix.controls;

import com.dalsalor.drawtheflag.widget.selector.SymbolSelector;

public final class SymbolSelectorRunnable implements Runnable {
    /**
     * Not used for branching: case 0 and default share one body.
     */
    public final int kind;
    public final SymbolSelector selector;

    public SymbolSelectorRunnable(SymbolSelector selector, int i) {
        this.kind = i;
        this.selector = selector;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
            default:
                SymbolSelector selector = this.selector;
                selector.updateSymbolGridWidth();
                return;
        }
    }
}
