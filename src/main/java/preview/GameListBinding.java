/*
 * Gathers the child views of an inflated stripes_preview layout into one holder with final fields.
 * bind looks up each child by id in field order and throws a NullPointerException naming the first
 * id it can't find, so bind never returns a holder with a missing view.
 */
package preview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.view.FlagView;

/**
 * Views of a preview of the designs or stripes types that a choice offers (layout stripes_preview).
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public class GameListBinding {
    @NonNull
    public final LinearLayout container;
    public final TextView titleText;
    public final FlagView firstFlag;
    public final TextView separatorText;
    public final FlagView secondFlag;
    public final TextView ellipsisText;
    public final FlagView lastFlag;
    public final FlagView extraFlag;

    /**
     * Stores the views as given, without checks; only bind verifies that they are present.
     */
    public GameListBinding(LinearLayout container, TextView titleText, FlagView firstFlag, TextView separatorText, FlagView secondFlag, TextView ellipsisText, FlagView lastFlag, FlagView extraFlag) {
        this.container = container;
        this.titleText = titleText;
        this.firstFlag = firstFlag;
        this.separatorText = separatorText;
        this.secondFlag = secondFlag;
        this.ellipsisText = ellipsisText;
        this.lastFlag = lastFlag;
        this.extraFlag = extraFlag;
    }

    /**
     * rootView must be the layout's LinearLayout root: any other view type throws
     * ClassCastException at the final cast, after every child has been found.
     */
    @NonNull
    public static GameListBinding bind(@NonNull View rootView) {
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
        if (titleText == null) {
            throw missing(rootView, R.id.titleText);
        }
        FlagView firstFlag = ViewBindings.findChildViewById(rootView, R.id.firstFlag);
        if (firstFlag == null) {
            throw missing(rootView, R.id.firstFlag);
        }
        TextView separatorText = ViewBindings.findChildViewById(rootView, R.id.separatorText);
        if (separatorText == null) {
            throw missing(rootView, R.id.separatorText);
        }
        FlagView secondFlag = ViewBindings.findChildViewById(rootView, R.id.secondFlag);
        if (secondFlag == null) {
            throw missing(rootView, R.id.secondFlag);
        }
        TextView ellipsisText = ViewBindings.findChildViewById(rootView, R.id.ellipsisText);
        if (ellipsisText == null) {
            throw missing(rootView, R.id.ellipsisText);
        }
        FlagView lastFlag = ViewBindings.findChildViewById(rootView, R.id.lastFlag);
        if (lastFlag == null) {
            throw missing(rootView, R.id.lastFlag);
        }
        FlagView extraFlag = ViewBindings.findChildViewById(rootView, R.id.extraFlag);
        if (extraFlag == null) {
            throw missing(rootView, R.id.extraFlag);
        }
        return new GameListBinding((LinearLayout) rootView, titleText, firstFlag, separatorText, secondFlag, ellipsisText, lastFlag, extraFlag);
    }

    /**
     * The exception is returned, not thrown, so each check can throw it; getResourceName gives the
     * id's full package:type/entry name for the message and throws Resources.NotFoundException for
     * an unknown id.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
