/*
 * Makes a color subselector's Colorize and Replace radio buttons behave as one group and lets
 * other views act as shortcuts to them. Kinds 0 and 1 handle clicks on the radio buttons
 * themselves: each unchecks the other button, stores its mode in the subselector and fires the
 * color change listener. Kind 2 and any higher kind forward the click to the Colorize or the
 * Replace button through performClick, so the button's own click handling does the mode update.
 */
package app.ralmenix.controls;

import android.view.View;
import android.widget.RadioButton;

import app.design.ColorMode;
import app.views.GameListBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.dalsalor.drawtheflag.widget.selector.ColorSubselector;

public final class ColorSubselectorClickListener implements View.OnClickListener {
    /**
     * 0 is the Colorize handler, 1 the Replace handler, 2 forwards to Colorize, and any other
     * value forwards to Replace.
     */
    public final int kind;
    public final ColorSubselector selector;

    public ColorSubselectorClickListener(ColorSubselector subselector, int i) {
        this.kind = i;
        this.selector = subselector;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ColorSubselector selector = this.selector;
                GameListBinding binding = selector.getGameListBinding();
                // A missing binding or button only skips the uncheck; the mode is still stored and
                // the listener still fires.
                if (binding != null) {
                    RadioButton replaceButton = (RadioButton) binding.replaceRadio;
                    if (replaceButton != null) {
                        replaceButton.setChecked(false);
                    }
                }
                // The mode is set before the listener is invoked, so the listener reads the new
                // mode.
                selector.setSelectedColorMode(ColorMode.COLORIZE);
                Function0<Unit> changeListener = selector.getColorChangeListener();
                if (changeListener != null) {
                    changeListener.invoke();
                }
                return;
            case 1:
                selector = this.selector;
                binding = selector.getGameListBinding();
                if (binding != null) {
                    RadioButton colorizeButton = (RadioButton) binding.colorizeRadio;
                    if (colorizeButton != null) {
                        colorizeButton.setChecked(false);
                    }
                }
                // Mirror of case 0: the Colorize button was unchecked above, and Replace becomes
                // the stored mode.
                selector.setSelectedColorMode(ColorMode.REPLACE);
                changeListener = selector.getColorChangeListener();
                if (changeListener != null) {
                    changeListener.invoke();
                }
                return;
            case 2:
                binding = this.selector.getGameListBinding();
                if (binding != null) {
                    RadioButton colorizeButton = (RadioButton) binding.colorizeRadio;
                    if (colorizeButton != null) {
                        // performClick checks the radio button and runs its own click listener, so
                        // no mode is set in this branch.
                        colorizeButton.performClick();
                    }
                }
                return;
            default:
                binding = this.selector.getGameListBinding();
                if (binding != null) {
                    RadioButton replaceButton = (RadioButton) binding.replaceRadio;
                    if (replaceButton != null) {
                        replaceButton.performClick();
                    }
                }
                return;
        }
    }
}
