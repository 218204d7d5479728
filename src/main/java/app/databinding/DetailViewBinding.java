/*
 * Finds the five child views of a symbol dropdown row once and keeps them as fields, so row code
 * reads them directly. bind looks them up one by one and throws on the first id it cannot find.
 * The constructor takes the views as given, without any check.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.view.FlagView;
import com.dalsalor.drawtheflag.widget.view.SymbolView;

/**
 * Views of a row of the symbol spinner (layout dropdown_symbolitem), looked up by id.
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class DetailViewBinding {
    @NonNull
    public final FrameLayout root;
    public final FlagView flagView;
    public final SymbolView symbolView;
    public final TextView centerText;
    public final TextView emptyText;
    public final AppCompatImageView checkedIcon;

    public DetailViewBinding(FrameLayout root, FlagView flagView, SymbolView symbolView, TextView centerText, TextView emptyText, AppCompatImageView checkedIcon) {
        this.root = root;
        this.flagView = flagView;
        this.symbolView = symbolView;
        this.centerText = centerText;
        this.emptyText = emptyText;
        this.checkedIcon = checkedIcon;
    }

    @NonNull
    public static DetailViewBinding bind(@NonNull View rootView) {
        // When several views are absent, the exception names only the first missing one in this
        // order.
        FlagView flagView = ViewBindings.findChildViewById(rootView, R.id.flagView);
        if (flagView == null) {
            throw missing(rootView, R.id.flagView);
        }
        SymbolView symbolView = ViewBindings.findChildViewById(rootView, R.id.symbolView);
        if (symbolView == null) {
            throw missing(rootView, R.id.symbolView);
        }
        TextView centerText = ViewBindings.findChildViewById(rootView, R.id.centerText);
        if (centerText == null) {
            throw missing(rootView, R.id.centerText);
        }
        TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.emptyText);
        if (emptyText == null) {
            throw missing(rootView, R.id.emptyText);
        }
        AppCompatImageView checkedIcon = ViewBindings.findChildViewById(rootView, R.id.checkedIcon);
        if (checkedIcon == null) {
            throw missing(rootView, R.id.checkedIcon);
        }
        // The root is cast only after all the children are found; a root that isn't a FrameLayout
        // then fails with ClassCastException.
        return new DetailViewBinding((FrameLayout) rootView, flagView, symbolView, centerText, emptyText, checkedIcon);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the full name in package:type/entry form, which shows which id was
        // missing; an id unknown to the resources would throw Resources.NotFoundException instead.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
