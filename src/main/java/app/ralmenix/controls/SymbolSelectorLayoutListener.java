/*
 * One-shot layout listeners for a symbol selector; each removes itself on its first call. Kind 0
 * repositions the flag panel's marker right away, skipped when there is no panel, while any other
 * kind schedules a symbol grid width update on the main thread one millisecond later through a
 * SymbolSelectorRunnable.
 */
package app.ralmenix.controls;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.flag.position.PositionEditor;

import com.dalsalor.drawtheflag.widget.selector.SymbolSelector;

public final class SymbolSelectorLayoutListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final SymbolSelector selector;

    public SymbolSelectorLayoutListener(SymbolSelector selector, int i) {
        this.kind = i;
        this.selector = selector;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                // Removing first limits the marker update to the first layout after registration.
                view.removeOnLayoutChangeListener(this);
                PositionEditor positionEditor = selector.getFlagPanel();
                if (positionEditor != null) {
                    positionEditor.updateMarkerPosition();
                }
                return;
            default:
                view.removeOnLayoutChangeListener(this);
                // Posting defers the width change to a later main-thread message, outside the
                // layout callback; the 1 passed as kind does not change what the runnable does.
                new Handler(Looper.getMainLooper()).postDelayed(new SymbolSelectorRunnable(selector, 1), 1L);
                return;
        }
    }
}
