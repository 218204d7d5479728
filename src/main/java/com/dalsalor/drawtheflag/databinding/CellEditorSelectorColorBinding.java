/*
 * Binds the color selector cell by looking up its one required ColorView under the given root and
 * holding it in a final field. If the layout lacks that id, bind throws a NullPointerException
 * naming the resource instead of returning a holder with a null view.
 */
package com.dalsalor.drawtheflag.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.view.ColorView;

/**
 * Views of a selector cell (layout cell_editor_selector_color), looked up by id.
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class CellEditorSelectorColorBinding {
    public final ColorView color;

    public CellEditorSelectorColorBinding(ColorView color) {
        this.color = color;
    }

    @NonNull
    public static CellEditorSelectorColorBinding bind(@NonNull View rootView) {
        ColorView color = ViewBindings.findChildViewById(rootView, R.id.color);
        if (color == null) {
            throw missing(rootView, R.id.color);
        }
        return new CellEditorSelectorColorBinding(color);
    }

    /**
     * Returns rather than throws the exception, so bind can write throw at the call site.
     * getResourceName turns the numeric id into its readable package:type/name form for the
     * message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
