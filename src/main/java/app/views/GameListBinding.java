/*
 * Finds the eight views of the colorize and replace rows under a root view and keeps them in final
 * fields. bind looks each one up by id in a fixed order and throws on the first one missing,
 * naming its resource. A binding is built only when all eight are found. The constructor takes its
 * arguments as they are, without checks.
 */
package app.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;

/**
 * Views of the colorize / replace choice that the color subselector inflates from its stub.
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class GameListBinding {
    public final LinearLayout colorizeContainer;
    public final LinearLayout colorizeTextLayout;
    public final LinearLayout replaceContainer;
    public final LinearLayout replaceTextLayout;
    public final RadioButton colorizeRadio;
    public final RadioButton replaceRadio;
    public final TextView colorizeLabel;
    public final TextView replaceLabel;

    /**
     * Stores the views unchecked, because only bind verifies that none is null, so a direct call
     * may leave a field null.
     */
    public GameListBinding(LinearLayout colorizeContainer, LinearLayout colorizeTextLayout, LinearLayout replaceContainer, LinearLayout replaceTextLayout, RadioButton colorizeRadio, RadioButton replaceRadio, TextView colorizeLabel, TextView replaceLabel) {
        this.colorizeContainer = colorizeContainer;
        this.colorizeTextLayout = colorizeTextLayout;
        this.replaceContainer = replaceContainer;
        this.replaceTextLayout = replaceTextLayout;
        this.colorizeRadio = colorizeRadio;
        this.replaceRadio = replaceRadio;
        this.colorizeLabel = colorizeLabel;
        this.replaceLabel = replaceLabel;
    }

    @NonNull
    public static GameListBinding bind(@NonNull View rootView) {
        // findChildViewById searches the root's descendants by id. A null means the inflated
        // layout has no such view, and bind stops at once.
        LinearLayout colorizeContainer = ViewBindings.findChildViewById(rootView, R.id.colorizeContainer);
        if (colorizeContainer == null) {
            throw missing(rootView, R.id.colorizeContainer);
        }
        LinearLayout colorizeTextLayout = ViewBindings.findChildViewById(rootView, R.id.colorizeTextLayout);
        if (colorizeTextLayout == null) {
            throw missing(rootView, R.id.colorizeTextLayout);
        }
        LinearLayout replaceContainer = ViewBindings.findChildViewById(rootView, R.id.replaceContainer);
        if (replaceContainer == null) {
            throw missing(rootView, R.id.replaceContainer);
        }
        LinearLayout replaceTextLayout = ViewBindings.findChildViewById(rootView, R.id.replaceTextLayout);
        if (replaceTextLayout == null) {
            throw missing(rootView, R.id.replaceTextLayout);
        }
        // The generic result is cast to the local's type, so a view with this id but another class
        // throws ClassCastException here.
        RadioButton colorizeRadio = ViewBindings.findChildViewById(rootView, R.id.colorizeRadio);
        if (colorizeRadio == null) {
            throw missing(rootView, R.id.colorizeRadio);
        }
        RadioButton replaceRadio = ViewBindings.findChildViewById(rootView, R.id.replaceRadio);
        if (replaceRadio == null) {
            throw missing(rootView, R.id.replaceRadio);
        }
        TextView colorizeLabel = ViewBindings.findChildViewById(rootView, R.id.colorizeLabel);
        if (colorizeLabel == null) {
            throw missing(rootView, R.id.colorizeLabel);
        }
        TextView replaceLabel = ViewBindings.findChildViewById(rootView, R.id.replaceLabel);
        if (replaceLabel == null) {
            throw missing(rootView, R.id.replaceLabel);
        }
        // Reached only when all eight lookups succeeded, so every field of the result is non-null.
        return new GameListBinding(colorizeContainer, colorizeTextLayout, replaceContainer, replaceTextLayout, colorizeRadio, replaceRadio, colorizeLabel, replaceLabel);
    }

    /**
     * Returns rather than throws the exception, so each check can end its branch with "throw
     * missing(...)". getResourceName gives the full "package:type/entry" name, e.g.
     * "com.dalsalor.drawtheflag:id/replaceRadio".
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
