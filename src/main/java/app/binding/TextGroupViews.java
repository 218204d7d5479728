/*
 * Finds the text group selector's nine views under a given root and returns them as one immutable
 * holder. bind does all the work: it looks up each id in field order, throws on the first one not
 * found, and only then calls the constructor, which just stores the references.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.HelpPanel;
import com.dalsalor.drawtheflag.widget.selector.TextSelector;
import com.dalsalor.drawtheflag.widget.view.FlagView;

/**
 * Views of the text group selector (layout text_group_selector), in the order the selector binds them.
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class TextGroupViews {
    public final FlagView flagView;
    public final HelpPanel helpPanel;
    public final AppCompatImageView previewIcon;
    public final AppCompatImageView toggleIcon;
    public final AppCompatImageView helpButton;
    public final LinearLayout toggle;
    public final LinearLayout addTextButton;
    public final Spinner spinner;
    public final TextSelector selector;

    /**
     * The constructor performs no checks, so code that calls it directly instead of going through
     * bind can store nulls.
     */
    public TextGroupViews(FlagView flagView, HelpPanel helpPanel, AppCompatImageView previewIcon, AppCompatImageView toggleIcon, AppCompatImageView helpButton, LinearLayout toggle, LinearLayout addTextButton, Spinner spinner, TextSelector selector) {
        this.flagView = flagView;
        this.helpPanel = helpPanel;
        this.previewIcon = previewIcon;
        this.toggleIcon = toggleIcon;
        this.helpButton = helpButton;
        this.toggle = toggle;
        this.addTextButton = addTextButton;
        this.spinner = spinner;
        this.selector = selector;
    }

    /**
     * Every one of the nine views is required here, so a layout lacking any of the ids cannot be
     * bound. For example, a root without toggle_icon throws after flag_view, help_panel and
     * preview_icon were already found, and the message names only toggle_icon.
     */
    @NonNull
    public static TextGroupViews bind(@NonNull View rootView) {
        // findChildViewById searches the children of rootView, not rootView itself, so a root
        // whose own id is flag_view does not satisfy this lookup.
        FlagView flagView = ViewBindings.findChildViewById(rootView, R.id.flag_view);
        if (flagView == null) {
            throw missing(rootView, R.id.flag_view);
        }
        HelpPanel helpPanel = ViewBindings.findChildViewById(rootView, R.id.help_panel);
        if (helpPanel == null) {
            throw missing(rootView, R.id.help_panel);
        }
        AppCompatImageView previewIcon = ViewBindings.findChildViewById(rootView, R.id.preview_icon);
        if (previewIcon == null) {
            throw missing(rootView, R.id.preview_icon);
        }
        AppCompatImageView toggleIcon = ViewBindings.findChildViewById(rootView, R.id.toggle_icon);
        if (toggleIcon == null) {
            throw missing(rootView, R.id.toggle_icon);
        }
        AppCompatImageView helpButton = ViewBindings.findChildViewById(rootView, R.id.help_button);
        if (helpButton == null) {
            throw missing(rootView, R.id.help_button);
        }
        LinearLayout toggle = ViewBindings.findChildViewById(rootView, R.id.toggle);
        if (toggle == null) {
            throw missing(rootView, R.id.toggle);
        }
        LinearLayout addTextButton = ViewBindings.findChildViewById(rootView, R.id.add_text_button);
        if (addTextButton == null) {
            throw missing(rootView, R.id.add_text_button);
        }
        Spinner spinner = ViewBindings.findChildViewById(rootView, R.id.spinner);
        if (spinner == null) {
            throw missing(rootView, R.id.spinner);
        }
        TextSelector selector = ViewBindings.findChildViewById(rootView, R.id.selector);
        if (selector == null) {
            throw missing(rootView, R.id.selector);
        }
        return new TextGroupViews(flagView, helpPanel, previewIcon, toggleIcon, helpButton, toggle, addTextButton, spinner, selector);
    }

    /**
     * The message uses the resource's full name in package:type/entry form, such as one ending in
     * :id/spinner, rather than the raw integer. An id unknown to those resources makes
     * getResourceName throw instead.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
