/*
 * Holds the views of the symbol_group_selector layout so callers reach them through fields.
 * inflate builds the layout, attaches it to parent when asked, and hands the root to bind. bind
 * looks up each child by id, stops with an exception at the first one that is absent, and only
 * then constructs the binding. All fields are final, so a binding stays tied to the one view tree
 * it was made from.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.HelpPanel;
import com.dalsalor.drawtheflag.widget.selector.SymbolSelector;
import com.dalsalor.drawtheflag.widget.view.FlagView;

/**
 * Views of the symbol group selector (layout symbol_group_selector), looked up by id.
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class GameListBinding {
    @NonNull
    public final LinearLayout root;
    public final LinearLayout headerLayout;
    public final AppCompatImageView expandedIcon;
    public final AppCompatImageView collapsedIcon;
    public final HelpPanel helpPanel;
    public final FlagView flagView;
    public final LinearLayout enableSymbolsLayout;
    public final TextView helpPanelTextThree;
    public final TextView helpPanelTextFour;
    public final Spinner symbolSpinner;
    public final SymbolSelector symbolSelector;

    /**
     * Only assigns and checks nothing, so a caller that bypasses bind can create a binding holding
     * nulls or views of another layout.
     */
    public GameListBinding(LinearLayout root, LinearLayout headerLayout, AppCompatImageView expandedIcon, AppCompatImageView collapsedIcon, HelpPanel helpPanel, FlagView flagView, LinearLayout enableSymbolsLayout, TextView helpPanelTextThree, TextView helpPanelTextFour, Spinner symbolSpinner, SymbolSelector symbolSelector) {
        this.root = root;
        this.headerLayout = headerLayout;
        this.expandedIcon = expandedIcon;
        this.collapsedIcon = collapsedIcon;
        this.helpPanel = helpPanel;
        this.flagView = flagView;
        this.enableSymbolsLayout = enableSymbolsLayout;
        this.helpPanelTextThree = helpPanelTextThree;
        this.helpPanelTextFour = helpPanelTextFour;
        this.symbolSpinner = symbolSpinner;
        this.symbolSelector = symbolSelector;
    }

    /** Inflates the layout for [parent], adding its root to it when asked, and binds it. */
    @NonNull
    public static GameListBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build the root's layout
        // params from parent while returning the layout's own root instead of parent. addView then
        // attaches it when asked, so the binding always wraps the new tree.
        View root = inflater.inflate(R.layout.symbol_group_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameListBinding bind(@NonNull View rootView) {
        // findChildViewById searches the children of rootView, not rootView itself. The checks run
        // in this order, so if both helpPanel and flagView were absent, the exception would name
        // helpPanel.
        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, R.id.headerLayout);
        if (headerLayout == null) {
            throw missing(rootView, R.id.headerLayout);
        }
        AppCompatImageView expandedIcon = ViewBindings.findChildViewById(rootView, R.id.expandedIcon);
        if (expandedIcon == null) {
            throw missing(rootView, R.id.expandedIcon);
        }
        AppCompatImageView collapsedIcon = ViewBindings.findChildViewById(rootView, R.id.collapsedIcon);
        if (collapsedIcon == null) {
            throw missing(rootView, R.id.collapsedIcon);
        }
        HelpPanel helpPanel = ViewBindings.findChildViewById(rootView, R.id.helpPanel);
        if (helpPanel == null) {
            throw missing(rootView, R.id.helpPanel);
        }
        FlagView flagView = ViewBindings.findChildViewById(rootView, R.id.flagView);
        if (flagView == null) {
            throw missing(rootView, R.id.flagView);
        }
        LinearLayout enableSymbolsLayout = ViewBindings.findChildViewById(rootView, R.id.enableSymbolsLayout);
        if (enableSymbolsLayout == null) {
            throw missing(rootView, R.id.enableSymbolsLayout);
        }
        TextView helpPanelTextThree = ViewBindings.findChildViewById(rootView, R.id.helpPanelTextThree);
        if (helpPanelTextThree == null) {
            throw missing(rootView, R.id.helpPanelTextThree);
        }
        TextView helpPanelTextFour = ViewBindings.findChildViewById(rootView, R.id.helpPanelTextFour);
        if (helpPanelTextFour == null) {
            throw missing(rootView, R.id.helpPanelTextFour);
        }
        Spinner symbolSpinner = ViewBindings.findChildViewById(rootView, R.id.symbolSpinner);
        if (symbolSpinner == null) {
            throw missing(rootView, R.id.symbolSpinner);
        }
        SymbolSelector symbolSelector = ViewBindings.findChildViewById(rootView, R.id.symbolSelector);
        if (symbolSelector == null) {
            throw missing(rootView, R.id.symbolSelector);
        }
        // The cast is checked only at run time: a root that is not a LinearLayout throws
        // ClassCastException, and only after every lookup has succeeded.
        return new GameListBinding((LinearLayout) rootView, headerLayout, expandedIcon, collapsedIcon, helpPanel, flagView, enableSymbolsLayout, helpPanelTextThree, helpPanelTextFour, symbolSpinner, symbolSelector);
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw missing(...),
     * which the compiler treats as ending the branch. getResourceName turns the id into its
     * package:type/entry name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
