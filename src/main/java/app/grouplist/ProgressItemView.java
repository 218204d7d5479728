/*
 * Clickable full-width row that shows one Emblem symbol with a progress bar. The constructor
 * inflates the small flag item layout into this view and binds its progress bar and symbol. update
 * shows the Emblem held as data, while setActive and setProgressBarVisible change the bound views
 * directly.
 */
package app.grouplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.binding.FlagItemSmallBinding;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.selectable.SymbolSelectableView;

import app.design.Emblem;
import app.ui.util.VisibilityUtils;

public final class ProgressItemView extends FlagDetailBase {

    public final FlagItemSmallBinding binding;

    public ProgressItemView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setClickable(true);
        this.setFocusable(true);
        // The layout is inflated straight into this view, so its children become children of this
        // view and the lookups below search this view.
        View expectedBinding = LayoutInflater.from(context).inflate(R.layout.view_flag_item_small, this);
        // i holds the last id looked up, so the exception names the view that is missing.
        int i = R.id.progress;
        ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
        if (progress != null) {
            i = R.id.symbol;
            SymbolSelectableView symbol = (SymbolSelectableView) findViewById(R.id.symbol);
            if (symbol != null) {
                binding = new FlagItemSmallBinding(this, progress, symbol);
                SymbolSelectableView symbol1 = binding.symbol;
                // The symbol takes neither clicks nor focus, leaving them to this clickable row.
                symbol1.setClickable(false);
                symbol1.setFocusable(false);
                return;
            }
        }
        // Reached only when the progress bar or the symbol is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(expectedBinding.getResources().getResourceName(i)));
    }

    @Override
    public void setProgressBarVisible(boolean visible) {
        ProgressBar progressBar = binding.progress;
        progressBar.setVisibility(VisibilityUtils.visibleIf(visible));
    }

    public final void setActive(boolean active) {
        binding.symbol.setActive(active);
    }

    @Override
    public final void update() {
        FlagItemSmallBinding viewBinding = this.binding;
        SymbolSelectableView symbolSelectableView = viewBinding.symbol;
        // Data must be an Emblem; null is drawn as Emblem.none, but the symbol is then hidden.
        Object data = getData();
        if (data == null) {
            data = Emblem.none;
        }
        symbolSelectableView.setItem((Emblem) data);
        viewBinding.symbol.setVisibility(VisibilityUtils.visibleIf(getData() != null));
    }
}
