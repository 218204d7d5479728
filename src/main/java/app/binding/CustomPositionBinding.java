/*
 * Finds the nine position image views under an inflated root and returns them as one holder,
 * throwing a NullPointerException that names the first missing id. The fields follow a
 * three-by-three grid read row by row, top row first, left to right. The root view is not kept, so
 * callers that need it hold it themselves.
 */
package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;

/**
 * Views of the nine predefined positions drawn over a flag (layout custom_position).
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class CustomPositionBinding {
    /**
     * The order is row-major: a position's index among the fields is row times three plus column.
     * For example, bottom sits in row 2 and column 1, so its index is 2*3+1 = 7, the eighth field.
     */
    public final AppCompatImageView topLeft;
    public final AppCompatImageView top;
    public final AppCompatImageView topRight;
    public final AppCompatImageView left;
    public final AppCompatImageView center;
    public final AppCompatImageView right;
    public final AppCompatImageView bottomLeft;
    public final AppCompatImageView bottom;
    public final AppCompatImageView bottomRight;

    /**
     * Every parameter has the same type, so the compiler cannot catch two positions passed in the
     * wrong slots; bind passes them in field order.
     */
    public CustomPositionBinding(AppCompatImageView topLeft, AppCompatImageView top, AppCompatImageView topRight, AppCompatImageView left, AppCompatImageView center, AppCompatImageView right, AppCompatImageView bottomLeft, AppCompatImageView bottom, AppCompatImageView bottomRight) {
        this.topLeft = topLeft;
        this.top = top;
        this.topRight = topRight;
        this.left = left;
        this.center = center;
        this.right = right;
        this.bottomLeft = bottomLeft;
        this.bottom = bottom;
        this.bottomRight = bottomRight;
    }

    @NonNull
    public static CustomPositionBinding bind(@NonNull View rootView) {
        // Lookups follow the same row-major order and stop at the first absent view, so if both
        // center and bottomRight are missing, the message names center.
        AppCompatImageView topLeft = ViewBindings.findChildViewById(rootView, R.id.topLeft);
        if (topLeft == null) {
            throw missing(rootView, R.id.topLeft);
        }
        AppCompatImageView top = ViewBindings.findChildViewById(rootView, R.id.top);
        if (top == null) {
            throw missing(rootView, R.id.top);
        }
        AppCompatImageView topRight = ViewBindings.findChildViewById(rootView, R.id.topRight);
        if (topRight == null) {
            throw missing(rootView, R.id.topRight);
        }
        AppCompatImageView left = ViewBindings.findChildViewById(rootView, R.id.left);
        if (left == null) {
            throw missing(rootView, R.id.left);
        }
        AppCompatImageView center = ViewBindings.findChildViewById(rootView, R.id.center);
        if (center == null) {
            throw missing(rootView, R.id.center);
        }
        AppCompatImageView right = ViewBindings.findChildViewById(rootView, R.id.right);
        if (right == null) {
            throw missing(rootView, R.id.right);
        }
        AppCompatImageView bottomLeft = ViewBindings.findChildViewById(rootView, R.id.bottomLeft);
        if (bottomLeft == null) {
            throw missing(rootView, R.id.bottomLeft);
        }
        AppCompatImageView bottom = ViewBindings.findChildViewById(rootView, R.id.bottom);
        if (bottom == null) {
            throw missing(rootView, R.id.bottom);
        }
        AppCompatImageView bottomRight = ViewBindings.findChildViewById(rootView, R.id.bottomRight);
        if (bottomRight == null) {
            throw missing(rootView, R.id.bottomRight);
        }
        return new CustomPositionBinding(topLeft, top, topRight, left, center, right, bottomLeft, bottom, bottomRight);
    }

    /**
     * missing builds the exception instead of throwing it, so each check reads throw missing(...).
     * The message holds the id's full resource name, taken from the root's Resources.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
