/*
 * Binds the rotation selector cell: bind searches the given root for the required RotationView by
 * id and stores it in a final field. When the view is absent it throws a NullPointerException
 * naming the resource, so callers never receive a binding holding null.
 */
package com.dalsalor.drawtheflag.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.view.RotationView;

/**
 * Views of a selector cell (layout cell_editor_selector_rotation), looked up by id.
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class CellEditorSelectorRotationBinding {
    public final RotationView rotation;

    public CellEditorSelectorRotationBinding(RotationView rotation) {
        this.rotation = rotation;
    }

    @NonNull
    public static CellEditorSelectorRotationBinding bind(@NonNull View rootView) {
        RotationView rotation = ViewBindings.findChildViewById(rootView, R.id.rotation);
        if (rotation == null) {
            throw missing(rootView, R.id.rotation);
        }
        return new CellEditorSelectorRotationBinding(rotation);
    }

    /**
     * Creates the exception for bind to throw, and turns the integer id into its package:type/name
     * resource name so the message says which view was absent.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
