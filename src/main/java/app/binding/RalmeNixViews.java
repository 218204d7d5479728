/*
 * Gathers the flag editor's selectors, buttons, containers, lists and labels into one immutable
 * holder that is filled by a single constructor call after the views have been found. The holder
 * itself does no lookup or checking. Each final field keeps the reference it was given for the
 * holder's lifetime, so any code reading a field sees the view chosen at construction.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalsalor.drawtheflag.widget.selector.BackShapeSelector;
import com.dalsalor.drawtheflag.widget.selector.FrontShapeSelector;
import com.dalsalor.drawtheflag.widget.selector.StripesSelector;
import com.dalsalor.drawtheflag.widget.selector.SymbolGroupSelector;
import com.dalsalor.drawtheflag.widget.selector.TextGroupSelector;
import com.dalsalor.drawtheflag.widget.view.FlagView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Views of the flag editor (layout ralme_nix), looked up by RalmeNix; flagContainer,
 * sideContainer and scrollView exist only in some layout variants.
 */
public final class RalmeNixViews {
    /**
     * backShapeSelector, frontShapeSelector, symbolGroupSelector, stripesSelector and
     * textGroupSelector are stored with their exact custom types, so callers need no casts.
     */
    @NonNull public final BackShapeSelector backShapeSelector;
    @NonNull public final AppCompatButton btnCheck;
    @NonNull public final AppCompatButton btnDownload;
    @NonNull public final AppCompatButton btnHints;
    @NonNull public final AppCompatButton btnShare;
    /**
     * Callers must null-check flagContainer and sideContainer before use, because whether they are
     * set depends on which layout variant was inflated.
     */
    @Nullable public final ConstraintLayout flagContainer;
    @Nullable public final ConstraintLayout sideContainer;
    @NonNull public final FlagView flagView;
    @NonNull public final FlexboxLayout buttonsLayout;
    @NonNull public final FrameLayout previousFlagsProgress;
    @NonNull public final FrontShapeSelector frontShapeSelector;
    @NonNull public final AppCompatImageView expandButton;
    @NonNull public final AppCompatImageView optionalFlagImage;
    @NonNull public final LinearLayout llyOuterLayout;
    @NonNull public final LinearLayout contentLayout;
    /**
     * This is null when the inflated variant has no scroll container, so code that scrolls the
     * editor must handle its absence.
     */
    @Nullable public final NestedScrollView scrollView;
    @NonNull public final RadioButton flagRadioButton;
    @NonNull public final RadioButton imageRadioButton;
    @NonNull public final RecyclerView rvwPreviousFlags;
    @NonNull public final SymbolGroupSelector symbolGroupSelector;
    @NonNull public final StripesSelector stripesSelector;
    @NonNull public final TextGroupSelector textGroupSelector;
    @NonNull public final TextView autoSaveText;
    @NonNull public final TextView previousFlagsTitle;

    public RalmeNixViews(@NonNull BackShapeSelector backShapeSelector, @NonNull AppCompatButton btnCheck,
            @NonNull AppCompatButton btnDownload, @NonNull AppCompatButton btnHints, @NonNull AppCompatButton btnShare,
            @Nullable ConstraintLayout flagContainer, @Nullable ConstraintLayout sideContainer, @NonNull FlagView flagView,
            @NonNull FlexboxLayout buttonsLayout, @NonNull FrameLayout previousFlagsProgress,
            @NonNull FrontShapeSelector frontShapeSelector, @NonNull AppCompatImageView expandButton,
            @NonNull AppCompatImageView optionalFlagImage, @NonNull LinearLayout llyOuterLayout,
            @NonNull LinearLayout contentLayout, @Nullable NestedScrollView scrollView, @NonNull RadioButton flagRadioButton,
            @NonNull RadioButton imageRadioButton, @NonNull RecyclerView rvwPreviousFlags,
            @NonNull SymbolGroupSelector symbolGroupSelector, @NonNull StripesSelector stripesSelector,
            @NonNull TextGroupSelector textGroupSelector, @NonNull TextView autoSaveText,
            @NonNull TextView previousFlagsTitle) {
        // These are plain reference assignments with no copying or validation; being final, the
        // fields cannot be reassigned afterwards.
        this.backShapeSelector = backShapeSelector;
        this.btnCheck = btnCheck;
        this.btnDownload = btnDownload;
        this.btnHints = btnHints;
        this.btnShare = btnShare;
        this.flagContainer = flagContainer;
        this.sideContainer = sideContainer;
        this.flagView = flagView;
        this.buttonsLayout = buttonsLayout;
        this.previousFlagsProgress = previousFlagsProgress;
        this.frontShapeSelector = frontShapeSelector;
        this.expandButton = expandButton;
        this.optionalFlagImage = optionalFlagImage;
        this.llyOuterLayout = llyOuterLayout;
        this.contentLayout = contentLayout;
        this.scrollView = scrollView;
        this.flagRadioButton = flagRadioButton;
        this.imageRadioButton = imageRadioButton;
        this.rvwPreviousFlags = rvwPreviousFlags;
        this.symbolGroupSelector = symbolGroupSelector;
        this.stripesSelector = stripesSelector;
        this.textGroupSelector = textGroupSelector;
        this.autoSaveText = autoSaveText;
        this.previousFlagsTitle = previousFlagsTitle;
    }
}
