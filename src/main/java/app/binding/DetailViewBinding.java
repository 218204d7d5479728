/*
 * Wraps an inflated row whose top element is a LinearLayout. It looks up the row's four text views
 * and its flag view, and fails with a NullPointerException that names the first missing id. The
 * root is taken by a cast rather than by a lookup, so bind needs the row's root view itself, not a
 * parent of it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.view.FlagView;

/**
 * Views of a row of the text spinner (layout dropdown_textitem), looked up by id.
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class DetailViewBinding {
    @NonNull
    public final LinearLayout root;
    public final TextView titleText;
    public final TextView placeholderText;
    public final TextView contentsText;
    public final TextView emptyContentsText;
    public final FlagView flagView;

    public DetailViewBinding(LinearLayout root, TextView titleText, TextView placeholderText, TextView contentsText, TextView emptyContentsText, FlagView flagView) {
        this.root = root;
        this.titleText = titleText;
        this.placeholderText = placeholderText;
        this.contentsText = contentsText;
        this.emptyContentsText = emptyContentsText;
        this.flagView = flagView;
    }

    @NonNull
    public static DetailViewBinding bind(@NonNull View rootView) {
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
        if (titleText == null) {
            throw missing(rootView, R.id.titleText);
        }
        TextView placeholderText = ViewBindings.findChildViewById(rootView, R.id.placeholderText);
        if (placeholderText == null) {
            throw missing(rootView, R.id.placeholderText);
        }
        TextView contentsText = ViewBindings.findChildViewById(rootView, R.id.contentsText);
        if (contentsText == null) {
            throw missing(rootView, R.id.contentsText);
        }
        TextView emptyContentsText = ViewBindings.findChildViewById(rootView, R.id.emptyContentsText);
        if (emptyContentsText == null) {
            throw missing(rootView, R.id.emptyContentsText);
        }
        FlagView flagView = ViewBindings.findChildViewById(rootView, R.id.flagView);
        if (flagView == null) {
            throw missing(rootView, R.id.flagView);
        }
        // The cast runs only after all five lookups succeed, so a missing child is reported before
        // a wrong root type, which then raises ClassCastException.
        return new DetailViewBinding((LinearLayout) rootView, titleText, placeholderText, contentsText, emptyContentsText, flagView);
    }

    /**
     * Turns the int id into its full resource name through the root's Resources, so the message
     * says which view was absent.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
