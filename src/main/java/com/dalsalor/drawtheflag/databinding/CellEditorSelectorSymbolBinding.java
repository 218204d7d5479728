/*
 * Binds the symbol selector cell, which needs both a SymbolView and a ProgressBar under the given
 * root. bind looks them up in order and stops at the first absent one with a NullPointerException
 * naming that id. Only when both are found does it build the holder, so both fields are always
 * non-null.
 */
package com.dalsalor.drawtheflag.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.view.SymbolView;

/**
 * Views of a symbol selector cell (layout cell_editor_selector_symbol), looked up by id.
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class CellEditorSelectorSymbolBinding {
    public final SymbolView symbol;
    public final ProgressBar progressBar;

    public CellEditorSelectorSymbolBinding(SymbolView symbol, ProgressBar progressBar) {
        this.symbol = symbol;
        this.progressBar = progressBar;
    }

    @NonNull
    public static CellEditorSelectorSymbolBinding bind(@NonNull View rootView) {
        SymbolView symbol = ViewBindings.findChildViewById(rootView, R.id.symbol);
        if (symbol == null) {
            throw missing(rootView, R.id.symbol);
        }
        // Looked up only after symbol was found; if both views are absent, the exception names
        // symbol, not progressBar.
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progressBar);
        if (progressBar == null) {
            throw missing(rootView, R.id.progressBar);
        }
        return new CellEditorSelectorSymbolBinding(symbol, progressBar);
    }

    /**
     * Produces the exception that bind throws, with the id resolved to its package:type/name form.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
