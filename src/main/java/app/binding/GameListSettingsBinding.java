/*
 * Binds an already inflated color subselector view to typed fields through the single entry point
 * bind. bind finds each child by id, checks it and hands them all to the constructor. Every lookup
 * is required, and the first absent view stops binding with an exception naming its resource, so
 * bind never returns a partly bound instance. The object only holds references and keeps no state
 * of its own, so it can be rebuilt from the same root at any time.
 */
package app.binding;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.selectable.ColorSelectableView;

/**
 * Views of the color subselector (layout game_list_settings), looked up by id.
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class GameListSettingsBinding {
    /**
     * The view passed to bind, cast to LinearLayout. It is the container the other fields were
     * found under, not one of them.
     */
    @NonNull
    public final LinearLayout root;
    public final ColorSelectableView swatch;
    public final FrameLayout swatchContainer;
    public final AppCompatImageView warningIcon;
    public final LinearLayout headerContainer;
    public final RecyclerView swatchList;
    public final Spinner kindSpinner;
    public final TextView noColorText;
    public final TextView headerText;
    public final TextView clearButton;
    /**
     * Both ViewStub fields keep pointing at the stub itself. Once a stub is inflated it leaves the
     * hierarchy, so the inflated content must be taken from the result of inflate(), not from
     * these fields.
     */
    public final ViewStub colorModeStub;
    public final ViewStub pickerStub;
    public final TextView title;

    /**
     * Does no checking of its own, so only bind guarantees non-null fields; a direct caller must
     * supply every view.
     */
    public GameListSettingsBinding(LinearLayout root, ColorSelectableView swatch, FrameLayout swatchContainer, AppCompatImageView warningIcon, LinearLayout headerContainer, RecyclerView swatchList, Spinner kindSpinner, TextView noColorText, TextView headerText, TextView clearButton, ViewStub colorModeStub, ViewStub pickerStub, TextView title) {
        this.root = root;
        this.swatch = swatch;
        this.swatchContainer = swatchContainer;
        this.warningIcon = warningIcon;
        this.headerContainer = headerContainer;
        this.swatchList = swatchList;
        this.kindSpinner = kindSpinner;
        this.noColorText = noColorText;
        this.headerText = headerText;
        this.clearButton = clearButton;
        this.colorModeStub = colorModeStub;
        this.pickerStub = pickerStub;
        this.title = title;
    }

    /**
     * ViewBindings.findChildViewById searches only the children of rootView, never rootView
     * itself, and returns null when rootView is not a ViewGroup; in that case the first check, for
     * swatch, throws. Views are checked in field order, so when several are absent the message
     * names only the first, e.g. swatch before title.
     */
    @NonNull
    public static GameListSettingsBinding bind(@NonNull View rootView) {
        ColorSelectableView swatch = ViewBindings.findChildViewById(rootView, R.id.swatch);
        if (swatch == null) {
            throw missing(rootView, R.id.swatch);
        }
        FrameLayout swatchContainer = ViewBindings.findChildViewById(rootView, R.id.swatch_container);
        if (swatchContainer == null) {
            throw missing(rootView, R.id.swatch_container);
        }
        AppCompatImageView warningIcon = ViewBindings.findChildViewById(rootView, R.id.warning_icon);
        if (warningIcon == null) {
            throw missing(rootView, R.id.warning_icon);
        }
        LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, R.id.header_container);
        if (headerContainer == null) {
            throw missing(rootView, R.id.header_container);
        }
        RecyclerView swatchList = ViewBindings.findChildViewById(rootView, R.id.swatch_list);
        if (swatchList == null) {
            throw missing(rootView, R.id.swatch_list);
        }
        Spinner kindSpinner = ViewBindings.findChildViewById(rootView, R.id.kind_spinner);
        if (kindSpinner == null) {
            throw missing(rootView, R.id.kind_spinner);
        }
        TextView noColorText = ViewBindings.findChildViewById(rootView, R.id.no_color_text);
        if (noColorText == null) {
            throw missing(rootView, R.id.no_color_text);
        }
        TextView headerText = ViewBindings.findChildViewById(rootView, R.id.header_text);
        if (headerText == null) {
            throw missing(rootView, R.id.header_text);
        }
        TextView clearButton = ViewBindings.findChildViewById(rootView, R.id.clear_button);
        if (clearButton == null) {
            throw missing(rootView, R.id.clear_button);
        }
        ViewStub colorModeStub = ViewBindings.findChildViewById(rootView, R.id.color_mode_stub);
        if (colorModeStub == null) {
            throw missing(rootView, R.id.color_mode_stub);
        }
        ViewStub pickerStub = ViewBindings.findChildViewById(rootView, R.id.picker_stub);
        if (pickerStub == null) {
            throw missing(rootView, R.id.picker_stub);
        }
        TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw missing(rootView, R.id.title);
        }
        // The unchecked cast makes a LinearLayout root a precondition. Any other root type throws
        // ClassCastException, even after all twelve lookups succeeded.
        return new GameListSettingsBinding((LinearLayout) rootView, swatch, swatchContainer, warningIcon, headerContainer, swatchList, kindSpinner, noColorText, headerText, clearButton, colorModeStub, pickerStub, title);
    }

    /**
     * Returns the exception rather than throwing it, so each call site reads throw missing(...)
     * and the compiler sees that branch end there. The message gives the package-qualified
     * resource name, of the form package:id/swatch.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
