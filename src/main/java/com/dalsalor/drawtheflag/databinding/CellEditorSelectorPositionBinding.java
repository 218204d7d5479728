/*
 * Binds the position selector cell by finding its required PositionView under the supplied root by
 * id and keeping it in an immutable field. A missing view ends bind with a NullPointerException
 * whose message carries the resource name, so no half-bound instance is ever created.
 */
package com.dalsalor.drawtheflag.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.view.PositionView;

/**
 * Views of a selector cell (layout cell_editor_selector_position), looked up by id.
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class CellEditorSelectorPositionBinding {
    public final PositionView position;

    public CellEditorSelectorPositionBinding(PositionView position) {
        this.position = position;
    }

    @NonNull
    public static CellEditorSelectorPositionBinding bind(@NonNull View rootView) {
        PositionView position = ViewBindings.findChildViewById(rootView, R.id.position);
        if (position == null) {
            throw missing(rootView, R.id.position);
        }
        return new CellEditorSelectorPositionBinding(position);
    }

    /**
     * Only builds the exception; bind throws it, so the missing-view branch visibly ends there.
     * The id is resolved to its package:type/name form so the message reads as a resource name.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
