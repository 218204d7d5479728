package app.grouplist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.android.gms.internal.measurement.Q1_2;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.selectable.SymbolSelectableView;

import app.design.Emblem;
import emblemsize.EmblemSizeFactory;
import app.ui.util.VisibilityUtils;
import viewfinder.ViewFinder;

/**
 * Small clickable flag item that holds a progress bar and a symbol.
 */
public final class ProgressItemView extends FlagDetailBase {

    public final Q1_2 binding;

    public ProgressItemView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setClickable(true);
        this.setFocusable(true);
        // Inflated into this view with attaching, so the lookups below search this view.
        View expectedBinding = LayoutInflater.from(context).inflate(R.layout.view_flag_item_small, this);
        int i = R.id.progress;
        ProgressBar progress = (ProgressBar) ViewFinder.findOptionalView(this, R.id.progress);
        if (progress != null) {
            i = R.id.symbol;
            SymbolSelectableView symbol = (SymbolSelectableView) ViewFinder.findOptionalView(this, R.id.symbol);
            if (symbol != null) {
                // In the binding, o holds the symbol and n_3 the progress bar.
                binding = new Q1_2(this, progress, symbol, 17);
                SymbolSelectableView symbol1 = (SymbolSelectableView) binding.o;
                // The symbol takes no clicks or focus, so the clickable row receives them.
                symbol1.setClickable(false);
                symbol1.setFocusable(false);
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(expectedBinding.getResources().getResourceName(i)));
    }

    @Override
    public void setProgressBarVisible(boolean visible) {
        ProgressBar progressBar = (ProgressBar) binding.n_3;
        progressBar.setVisibility(VisibilityUtils.toVisibility(visible));
    }

    public final void setActive(boolean active) {
        ((SymbolSelectableView) binding.o).setActive(active);
    }

    @Override
    public final void update() {
        Q1_2 viewBinding = this.binding;
        SymbolSelectableView symbolSelectableView = (SymbolSelectableView) viewBinding.o;
        Object data = getData();
        // With null data, the symbol still gets Emblem.NONE rather than null, and it is hidden
        // just below.
        if (data == null) {
            EmblemSizeFactory companion = Emblem.sizeFactory;
            data = Emblem.NONE;
        }
        symbolSelectableView.setItem((Emblem) data);
        ((SymbolSelectableView) viewBinding.o).setVisibility(VisibilityUtils.toVisibility(getData() != null));
    }
}
