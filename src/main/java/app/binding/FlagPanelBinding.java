/*
 * Inflates the flag_panel layout into a StripesSelector and collects references to its child views
 * into one holder object of public final fields. bind, which inflate only forwards to, adds the
 * inflated root to the selector and then looks up each view by resource id in a fixed order.
 * Required views are null-checked and optional ones are stored as returned, possibly null. The
 * first missing required view leaves a labeled block and becomes a NullPointerException naming
 * that view's resource id. Otherwise the views go to the constructor, including three
 * GameListBinding and two FolderType nested bindings built from their own container views, and the
 * constructor copies each into its field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.HelpPanel;
import com.dalsalor.drawtheflag.widget.WrongableTextView;
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector;
import com.dalsalor.drawtheflag.widget.selector.StripesSelector;
import com.dalsalor.drawtheflag.widget.view.ColorView;
import com.dalsalor.drawtheflag.widget.view.FlagView;
import com.dalsalor.drawtheflag.widget.view.PairFlagView;
import com.dalsalor.drawtheflag.widget.view.ThicknessView;

import views.GameListBinding;

/**
 * Holds one reference per looked-up view of the flag panel; every field is final and set once by
 * the constructor. Whether a field can be null depends on bind, not on its type: fields whose
 * lookup in bind has no null check may hold null. These are the colorSubselector, frameLayout and
 * recyclerView groups, gridLayout18, iconImageView1 to 4, 6 to 33 and 35 to 42, sectionLayout4, 5,
 * 8 to 44 and 46 to 51, and textView1, textView2 and textView19. Code that reads those fields has
 * to handle null.
 */
@SuppressWarnings("unused")
public final class FlagPanelBinding {
    /**
     * Nested bindings made by GameListBinding.bind from the views with ids colorIndicator1 to
     * colorIndicator3. bind throws before constructing if any of those three container views is
     * absent, so a binding built by bind never holds null here.
     */
    public final GameListBinding colorIndicatorBinding1;
    public final GameListBinding colorIndicatorBinding2;
    public final GameListBinding colorIndicatorBinding3;
    /**
     * The fifteen selectors are looked up without a null check and without updating the reported
     * id. Any of them is null when the inflated layout has no child with that id, and bind still
     * succeeds in that case.
     */
    public final ColorSubselector colorSubselector1;
    public final ColorSubselector colorSubselector2;
    public final ColorSubselector colorSubselector3;
    public final ColorSubselector colorSubselector4;
    public final ColorSubselector colorSubselector5;
    public final ColorSubselector colorSubselector6;
    public final ColorSubselector colorSubselector7;
    public final ColorSubselector colorSubselector8;
    public final ColorSubselector colorSubselector9;
    public final ColorSubselector colorSubselector10;
    public final ColorSubselector colorSubselector11;
    public final ColorSubselector colorSubselector12;
    public final ColorSubselector colorSubselector13;
    public final ColorSubselector colorSubselector14;
    public final ColorSubselector colorSubselector15;
    /**
     * Required views: bind checks each of the fifteen for null and throws on the first one
     * missing, so a binding obtained from bind has all of them set.
     */
    public final ColorView colorView1;
    public final ColorView colorView2;
    public final ColorView colorView3;
    public final ColorView colorView4;
    public final ColorView colorView5;
    public final ColorView colorView6;
    public final ColorView colorView7;
    public final ColorView colorView8;
    public final ColorView colorView9;
    public final ColorView colorView10;
    public final ColorView colorView11;
    public final ColorView colorView12;
    public final ColorView colorView13;
    public final ColorView colorView14;
    public final ColorView colorView15;
    /**
     * Required, like secondFlagView and thirdFlagView further down and the PairFlagView between
     * them in the lookup order. bind checks these four one after another, right after the optional
     * selectors.
     */
    public final FlagView flagView;
    /**
     * Nested bindings made by FolderType.bind from the views with ids folderType1 and folderType2.
     * Both container views are required by bind.
     */
    public final FolderType folderType1;
    public final FolderType folderType2;
    /**
     * Optional: bind stores whatever the lookup returns, so each of these three may be null.
     */
    public final FrameLayout frameLayout1;
    public final FrameLayout frameLayout2;
    public final FrameLayout frameLayout3;
    /**
     * gridLayout1 to gridLayout17 are required and checked in numeric order, so when several are
     * missing the exception names the lowest-numbered one. gridLayout18 is the exception to this
     * rule.
     */
    public final GridLayout gridLayout1;
    public final GridLayout gridLayout2;
    public final GridLayout gridLayout3;
    public final GridLayout gridLayout4;
    public final GridLayout gridLayout5;
    public final GridLayout gridLayout6;
    public final GridLayout gridLayout7;
    public final GridLayout gridLayout8;
    public final GridLayout gridLayout9;
    public final GridLayout gridLayout10;
    public final GridLayout gridLayout11;
    public final GridLayout gridLayout12;
    public final GridLayout gridLayout13;
    public final GridLayout gridLayout14;
    public final GridLayout gridLayout15;
    public final GridLayout gridLayout16;
    public final GridLayout gridLayout17;
    /**
     * Unlike the seventeen grids above it, this one is looked up without a null check and may be
     * null.
     */
    public final GridLayout gridLayout18;
    /**
     * Required; checked between the grid layouts and the icon images.
     */
    public final HelpPanel helpPanel;
    /**
     * Mixed group. iconImageView5, iconImageView34 and iconImageView43 to iconImageView63 are
     * null-checked by bind. All other icon views in this run are stored unchecked and may be null.
     */
    public final AppCompatImageView iconImageView1;
    public final AppCompatImageView iconImageView2;
    public final AppCompatImageView iconImageView3;
    public final AppCompatImageView iconImageView4;
    public final AppCompatImageView iconImageView5;
    public final AppCompatImageView iconImageView6;
    public final AppCompatImageView iconImageView7;
    public final AppCompatImageView iconImageView8;
    public final AppCompatImageView iconImageView9;
    public final AppCompatImageView iconImageView10;
    public final AppCompatImageView iconImageView11;
    public final AppCompatImageView iconImageView12;
    public final AppCompatImageView iconImageView13;
    public final AppCompatImageView iconImageView14;
    public final AppCompatImageView iconImageView15;
    public final AppCompatImageView iconImageView16;
    public final AppCompatImageView iconImageView17;
    public final AppCompatImageView iconImageView18;
    public final AppCompatImageView iconImageView19;
    public final AppCompatImageView iconImageView20;
    public final AppCompatImageView iconImageView21;
    public final AppCompatImageView iconImageView22;
    public final AppCompatImageView iconImageView23;
    public final AppCompatImageView iconImageView24;
    public final AppCompatImageView iconImageView25;
    public final AppCompatImageView iconImageView26;
    public final AppCompatImageView iconImageView27;
    public final AppCompatImageView iconImageView28;
    public final AppCompatImageView iconImageView29;
    public final AppCompatImageView iconImageView30;
    public final AppCompatImageView iconImageView31;
    public final AppCompatImageView iconImageView32;
    public final AppCompatImageView iconImageView33;
    public final AppCompatImageView iconImageView34;
    public final AppCompatImageView iconImageView35;
    public final AppCompatImageView iconImageView36;
    public final AppCompatImageView iconImageView37;
    public final AppCompatImageView iconImageView38;
    public final AppCompatImageView iconImageView39;
    public final AppCompatImageView iconImageView40;
    public final AppCompatImageView iconImageView41;
    public final AppCompatImageView iconImageView42;
    public final AppCompatImageView iconImageView43;
    public final AppCompatImageView iconImageView44;
    public final AppCompatImageView iconImageView45;
    public final AppCompatImageView iconImageView46;
    public final AppCompatImageView iconImageView47;
    public final AppCompatImageView iconImageView48;
    public final AppCompatImageView iconImageView49;
    public final AppCompatImageView iconImageView50;
    public final AppCompatImageView iconImageView51;
    public final AppCompatImageView iconImageView52;
    public final AppCompatImageView iconImageView53;
    public final AppCompatImageView iconImageView54;
    public final AppCompatImageView iconImageView55;
    public final AppCompatImageView iconImageView56;
    public final AppCompatImageView iconImageView57;
    public final AppCompatImageView iconImageView58;
    public final AppCompatImageView iconImageView59;
    public final AppCompatImageView iconImageView60;
    public final AppCompatImageView iconImageView61;
    public final AppCompatImageView iconImageView62;
    public final AppCompatImageView iconImageView63;
    /**
     * Required; checked right after the last icon image and before the section layouts.
     */
    public final FlexboxLayout flexboxLayout;
    /**
     * The declared container type changes within this numbered series: sectionLayout4 and 8 are
     * ConstraintLayout, and a run of entries from 10 up to 50 are GridLayout. bind casts each
     * lookup to the type declared here, so the layout file must use the same class under each id.
     * Only sectionLayout1, 2, 3, 6, 7, 45 and 52 are null-checked; the others may be null.
     */
    public final LinearLayout sectionLayout1;
    public final LinearLayout sectionLayout2;
    public final LinearLayout sectionLayout3;
    /**
     * Declared as ConstraintLayout, not LinearLayout like its neighbours. It is one of the
     * unchecked lookups, so it may be null.
     */
    public final ConstraintLayout sectionLayout4;
    public final LinearLayout sectionLayout5;
    public final LinearLayout sectionLayout6;
    public final LinearLayout sectionLayout7;
    public final ConstraintLayout sectionLayout8;
    public final LinearLayout sectionLayout9;
    public final GridLayout sectionLayout10;
    public final LinearLayout sectionLayout11;
    public final LinearLayout sectionLayout12;
    public final GridLayout sectionLayout13;
    public final LinearLayout sectionLayout14;
    public final GridLayout sectionLayout15;
    public final LinearLayout sectionLayout16;
    public final GridLayout sectionLayout17;
    public final LinearLayout sectionLayout18;
    public final GridLayout sectionLayout19;
    public final LinearLayout sectionLayout20;
    public final GridLayout sectionLayout21;
    public final LinearLayout sectionLayout22;
    public final GridLayout sectionLayout23;
    public final LinearLayout sectionLayout24;
    public final GridLayout sectionLayout25;
    public final LinearLayout sectionLayout26;
    public final GridLayout sectionLayout27;
    public final LinearLayout sectionLayout28;
    public final GridLayout sectionLayout29;
    public final LinearLayout sectionLayout30;
    public final GridLayout sectionLayout31;
    public final LinearLayout sectionLayout32;
    public final GridLayout sectionLayout33;
    public final LinearLayout sectionLayout34;
    public final GridLayout sectionLayout35;
    public final LinearLayout sectionLayout36;
    public final GridLayout sectionLayout37;
    public final LinearLayout sectionLayout38;
    public final GridLayout sectionLayout39;
    public final LinearLayout sectionLayout40;
    public final GridLayout sectionLayout41;
    public final LinearLayout sectionLayout42;
    public final GridLayout sectionLayout43;
    public final LinearLayout sectionLayout44;
    public final LinearLayout sectionLayout45;
    public final GridLayout sectionLayout46;
    public final LinearLayout sectionLayout47;
    public final GridLayout sectionLayout48;
    public final LinearLayout sectionLayout49;
    public final GridLayout sectionLayout50;
    public final LinearLayout sectionLayout51;
    public final LinearLayout sectionLayout52;
    /**
     * Required; bind checks it between flagView and secondFlagView.
     */
    public final PairFlagView pairFlagView;
    /**
     * Required: the nineteen palette buttons are the first views bind checks. A layout that lacks
     * any of them fails before any other view is even looked up.
     */
    public final AppCompatImageButton paletteButton1;
    public final AppCompatImageButton paletteButton2;
    public final AppCompatImageButton paletteButton3;
    public final AppCompatImageButton paletteButton4;
    public final AppCompatImageButton paletteButton5;
    public final AppCompatImageButton paletteButton6;
    public final AppCompatImageButton paletteButton7;
    public final AppCompatImageButton paletteButton8;
    public final AppCompatImageButton paletteButton9;
    public final AppCompatImageButton paletteButton10;
    public final AppCompatImageButton paletteButton11;
    public final AppCompatImageButton paletteButton12;
    public final AppCompatImageButton paletteButton13;
    public final AppCompatImageButton paletteButton14;
    public final AppCompatImageButton paletteButton15;
    public final AppCompatImageButton paletteButton16;
    public final AppCompatImageButton paletteButton17;
    public final AppCompatImageButton paletteButton18;
    public final AppCompatImageButton paletteButton19;
    /**
     * Required, along with thirdFlagView; both are checked right after pairFlagView.
     */
    public final FlagView secondFlagView;
    /**
     * Optional: the four lists are stored unchecked, so each may be null.
     */
    public final RecyclerView recyclerView1;
    public final RecyclerView recyclerView2;
    public final RecyclerView recyclerView3;
    public final RecyclerView recyclerView4;
    /**
     * Required; checked after all section layouts and lists.
     */
    public final AppCompatSeekBar seekBar;
    public final FlagView thirdFlagView;
    /**
     * Required; checked right after the seek bar.
     */
    public final ThicknessView thicknessView;
    /**
     * textView3 to textView18 and textView20 are required. textView1, textView2 and textView19 are
     * stored unchecked and may be null.
     */
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final TextView textView9;
    public final TextView textView10;
    public final TextView textView11;
    public final TextView textView12;
    public final TextView textView13;
    public final TextView textView14;
    public final TextView textView15;
    public final TextView textView16;
    public final TextView textView17;
    public final TextView textView18;
    public final TextView textView19;
    public final TextView textView20;
    /**
     * Required; its check is the last one bind makes before constructing the binding.
     */
    public final WrongableTextView wrongableTextView;

    /**
     * Stores each argument in the field of the same name and does nothing else: no null checks and
     * no lookups. The parameter order differs from the field order, running from palette buttons
     * first to wrongableTextView last, and bind passes its locals in exactly this order. Many
     * neighbouring parameters share a type, so a swap between two of them still compiles and
     * silently binds the wrong view. Adding or removing a view means changing the field, this
     * parameter list, the assignment and the argument list in bind together.
     */
    public FlagPanelBinding(AppCompatImageButton paletteButton1, AppCompatImageButton paletteButton2, AppCompatImageButton paletteButton3, AppCompatImageButton paletteButton4, AppCompatImageButton paletteButton5, AppCompatImageButton paletteButton6, AppCompatImageButton paletteButton7, AppCompatImageButton paletteButton8, AppCompatImageButton paletteButton9, AppCompatImageButton paletteButton10, AppCompatImageButton paletteButton11, AppCompatImageButton paletteButton12, AppCompatImageButton paletteButton13, AppCompatImageButton paletteButton14, AppCompatImageButton paletteButton15, AppCompatImageButton paletteButton16, AppCompatImageButton paletteButton17, AppCompatImageButton paletteButton18, AppCompatImageButton paletteButton19, ColorView colorView1, ColorView colorView2, ColorView colorView3, ColorView colorView4, ColorView colorView5, ColorView colorView6, ColorView colorView7, ColorView colorView8, ColorView colorView9, ColorView colorView10, ColorView colorView11, ColorView colorView12, ColorView colorView13, ColorView colorView14, ColorView colorView15, ColorSubselector colorSubselector1, ColorSubselector colorSubselector2, ColorSubselector colorSubselector3, ColorSubselector colorSubselector4, ColorSubselector colorSubselector5, ColorSubselector colorSubselector6, ColorSubselector colorSubselector7, ColorSubselector colorSubselector8, ColorSubselector colorSubselector9, ColorSubselector colorSubselector10, ColorSubselector colorSubselector11, ColorSubselector colorSubselector12, ColorSubselector colorSubselector13, ColorSubselector colorSubselector14, ColorSubselector colorSubselector15, FlagView flagView, PairFlagView pairFlagView, FlagView secondFlagView, FlagView thirdFlagView, FrameLayout frameLayout1, FrameLayout frameLayout2, FrameLayout frameLayout3, GridLayout gridLayout1, GridLayout gridLayout2, GridLayout gridLayout3, GridLayout gridLayout4, GridLayout gridLayout5, GridLayout gridLayout6, GridLayout gridLayout7, GridLayout gridLayout8, GridLayout gridLayout9, GridLayout gridLayout10, GridLayout gridLayout11, GridLayout gridLayout12, GridLayout gridLayout13, GridLayout gridLayout14, GridLayout gridLayout15, GridLayout gridLayout16, GridLayout gridLayout17, GridLayout gridLayout18, HelpPanel helpPanel, AppCompatImageView iconImageView1, AppCompatImageView iconImageView2, AppCompatImageView iconImageView3, AppCompatImageView iconImageView4, AppCompatImageView iconImageView5, AppCompatImageView iconImageView6, AppCompatImageView iconImageView7, AppCompatImageView iconImageView8, AppCompatImageView iconImageView9, AppCompatImageView iconImageView10, AppCompatImageView iconImageView11, AppCompatImageView iconImageView12, AppCompatImageView iconImageView13, AppCompatImageView iconImageView14, AppCompatImageView iconImageView15, AppCompatImageView iconImageView16, AppCompatImageView iconImageView17, AppCompatImageView iconImageView18, AppCompatImageView iconImageView19, AppCompatImageView iconImageView20, AppCompatImageView iconImageView21, AppCompatImageView iconImageView22, AppCompatImageView iconImageView23, AppCompatImageView iconImageView24, AppCompatImageView iconImageView25, AppCompatImageView iconImageView26, AppCompatImageView iconImageView27, AppCompatImageView iconImageView28, AppCompatImageView iconImageView29, AppCompatImageView iconImageView30, AppCompatImageView iconImageView31, AppCompatImageView iconImageView32, AppCompatImageView iconImageView33, AppCompatImageView iconImageView34, AppCompatImageView iconImageView35, AppCompatImageView iconImageView36, AppCompatImageView iconImageView37, AppCompatImageView iconImageView38, AppCompatImageView iconImageView39, AppCompatImageView iconImageView40, AppCompatImageView iconImageView41, AppCompatImageView iconImageView42, AppCompatImageView iconImageView43, AppCompatImageView iconImageView44, AppCompatImageView iconImageView45, AppCompatImageView iconImageView46, AppCompatImageView iconImageView47, AppCompatImageView iconImageView48, AppCompatImageView iconImageView49, AppCompatImageView iconImageView50, AppCompatImageView iconImageView51, AppCompatImageView iconImageView52, AppCompatImageView iconImageView53, AppCompatImageView iconImageView54, AppCompatImageView iconImageView55, AppCompatImageView iconImageView56, AppCompatImageView iconImageView57, AppCompatImageView iconImageView58, AppCompatImageView iconImageView59, AppCompatImageView iconImageView60, AppCompatImageView iconImageView61, AppCompatImageView iconImageView62, AppCompatImageView iconImageView63, FlexboxLayout flexboxLayout, LinearLayout sectionLayout1, LinearLayout sectionLayout2, LinearLayout sectionLayout3, ConstraintLayout sectionLayout4, LinearLayout sectionLayout5, LinearLayout sectionLayout6, LinearLayout sectionLayout7, ConstraintLayout sectionLayout8, LinearLayout sectionLayout9, GridLayout sectionLayout10, LinearLayout sectionLayout11, LinearLayout sectionLayout12, GridLayout sectionLayout13, LinearLayout sectionLayout14, GridLayout sectionLayout15, LinearLayout sectionLayout16, GridLayout sectionLayout17, LinearLayout sectionLayout18, GridLayout sectionLayout19, LinearLayout sectionLayout20, GridLayout sectionLayout21, LinearLayout sectionLayout22, GridLayout sectionLayout23, LinearLayout sectionLayout24, GridLayout sectionLayout25, LinearLayout sectionLayout26, GridLayout sectionLayout27, LinearLayout sectionLayout28, GridLayout sectionLayout29, LinearLayout sectionLayout30, GridLayout sectionLayout31, LinearLayout sectionLayout32, GridLayout sectionLayout33, LinearLayout sectionLayout34, GridLayout sectionLayout35, LinearLayout sectionLayout36, GridLayout sectionLayout37, LinearLayout sectionLayout38, GridLayout sectionLayout39, LinearLayout sectionLayout40, GridLayout sectionLayout41, LinearLayout sectionLayout42, GridLayout sectionLayout43, LinearLayout sectionLayout44, LinearLayout sectionLayout45, GridLayout sectionLayout46, LinearLayout sectionLayout47, GridLayout sectionLayout48, LinearLayout sectionLayout49, GridLayout sectionLayout50, LinearLayout sectionLayout51, LinearLayout sectionLayout52, RecyclerView recyclerView1, RecyclerView recyclerView2, RecyclerView recyclerView3, RecyclerView recyclerView4, AppCompatSeekBar seekBar, ThicknessView thicknessView, TextView textView1, TextView textView2, TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, TextView textView11, TextView textView12, TextView textView13, TextView textView14, TextView textView15, TextView textView16, TextView textView17, TextView textView18, TextView textView19, TextView textView20, GameListBinding colorIndicatorBinding1, GameListBinding colorIndicatorBinding2, GameListBinding colorIndicatorBinding3, FolderType folderType1, FolderType folderType2, WrongableTextView wrongableTextView) {
        // The assignments follow field declaration order rather than parameter order. Each one
        // pairs a field with the parameter of the same name, so their order here has no effect.
        this.colorIndicatorBinding1 = colorIndicatorBinding1;
        this.colorIndicatorBinding2 = colorIndicatorBinding2;
        this.colorIndicatorBinding3 = colorIndicatorBinding3;
        this.colorSubselector1 = colorSubselector1;
        this.colorSubselector2 = colorSubselector2;
        this.colorSubselector3 = colorSubselector3;
        this.colorSubselector4 = colorSubselector4;
        this.colorSubselector5 = colorSubselector5;
        this.colorSubselector6 = colorSubselector6;
        this.colorSubselector7 = colorSubselector7;
        this.colorSubselector8 = colorSubselector8;
        this.colorSubselector9 = colorSubselector9;
        this.colorSubselector10 = colorSubselector10;
        this.colorSubselector11 = colorSubselector11;
        this.colorSubselector12 = colorSubselector12;
        this.colorSubselector13 = colorSubselector13;
        this.colorSubselector14 = colorSubselector14;
        this.colorSubselector15 = colorSubselector15;
        this.colorView1 = colorView1;
        this.colorView2 = colorView2;
        this.colorView3 = colorView3;
        this.colorView4 = colorView4;
        this.colorView5 = colorView5;
        this.colorView6 = colorView6;
        this.colorView7 = colorView7;
        this.colorView8 = colorView8;
        this.colorView9 = colorView9;
        this.colorView10 = colorView10;
        this.colorView11 = colorView11;
        this.colorView12 = colorView12;
        this.colorView13 = colorView13;
        this.colorView14 = colorView14;
        this.colorView15 = colorView15;
        // Assigning the flag views and nested bindings here does not re-check them. A caller using
        // the constructor directly can store null in fields that bind treats as required.
        this.flagView = flagView;
        this.folderType1 = folderType1;
        this.folderType2 = folderType2;
        this.frameLayout1 = frameLayout1;
        this.frameLayout2 = frameLayout2;
        this.frameLayout3 = frameLayout3;
        this.gridLayout1 = gridLayout1;
        this.gridLayout2 = gridLayout2;
        this.gridLayout3 = gridLayout3;
        this.gridLayout4 = gridLayout4;
        this.gridLayout5 = gridLayout5;
        this.gridLayout6 = gridLayout6;
        this.gridLayout7 = gridLayout7;
        this.gridLayout8 = gridLayout8;
        this.gridLayout9 = gridLayout9;
        this.gridLayout10 = gridLayout10;
        this.gridLayout11 = gridLayout11;
        this.gridLayout12 = gridLayout12;
        this.gridLayout13 = gridLayout13;
        this.gridLayout14 = gridLayout14;
        this.gridLayout15 = gridLayout15;
        this.gridLayout16 = gridLayout16;
        this.gridLayout17 = gridLayout17;
        this.gridLayout18 = gridLayout18;
        this.helpPanel = helpPanel;
        // Sixty-three icon references are copied as-is, including the ones bind may have left
        // null.
        this.iconImageView1 = iconImageView1;
        this.iconImageView2 = iconImageView2;
        this.iconImageView3 = iconImageView3;
        this.iconImageView4 = iconImageView4;
        this.iconImageView5 = iconImageView5;
        this.iconImageView6 = iconImageView6;
        this.iconImageView7 = iconImageView7;
        this.iconImageView8 = iconImageView8;
        this.iconImageView9 = iconImageView9;
        this.iconImageView10 = iconImageView10;
        this.iconImageView11 = iconImageView11;
        this.iconImageView12 = iconImageView12;
        this.iconImageView13 = iconImageView13;
        this.iconImageView14 = iconImageView14;
        this.iconImageView15 = iconImageView15;
        this.iconImageView16 = iconImageView16;
        this.iconImageView17 = iconImageView17;
        this.iconImageView18 = iconImageView18;
        this.iconImageView19 = iconImageView19;
        this.iconImageView20 = iconImageView20;
        this.iconImageView21 = iconImageView21;
        this.iconImageView22 = iconImageView22;
        this.iconImageView23 = iconImageView23;
        this.iconImageView24 = iconImageView24;
        this.iconImageView25 = iconImageView25;
        this.iconImageView26 = iconImageView26;
        this.iconImageView27 = iconImageView27;
        this.iconImageView28 = iconImageView28;
        this.iconImageView29 = iconImageView29;
        this.iconImageView30 = iconImageView30;
        this.iconImageView31 = iconImageView31;
        this.iconImageView32 = iconImageView32;
        this.iconImageView33 = iconImageView33;
        this.iconImageView34 = iconImageView34;
        this.iconImageView35 = iconImageView35;
        this.iconImageView36 = iconImageView36;
        this.iconImageView37 = iconImageView37;
        this.iconImageView38 = iconImageView38;
        this.iconImageView39 = iconImageView39;
        this.iconImageView40 = iconImageView40;
        this.iconImageView41 = iconImageView41;
        this.iconImageView42 = iconImageView42;
        this.iconImageView43 = iconImageView43;
        this.iconImageView44 = iconImageView44;
        this.iconImageView45 = iconImageView45;
        this.iconImageView46 = iconImageView46;
        this.iconImageView47 = iconImageView47;
        this.iconImageView48 = iconImageView48;
        this.iconImageView49 = iconImageView49;
        this.iconImageView50 = iconImageView50;
        this.iconImageView51 = iconImageView51;
        this.iconImageView52 = iconImageView52;
        this.iconImageView53 = iconImageView53;
        this.iconImageView54 = iconImageView54;
        this.iconImageView55 = iconImageView55;
        this.iconImageView56 = iconImageView56;
        this.iconImageView57 = iconImageView57;
        this.iconImageView58 = iconImageView58;
        this.iconImageView59 = iconImageView59;
        this.iconImageView60 = iconImageView60;
        this.iconImageView61 = iconImageView61;
        this.iconImageView62 = iconImageView62;
        this.iconImageView63 = iconImageView63;
        this.flexboxLayout = flexboxLayout;
        // Each section layout field gets the exact object bind cast to its declared type, so no
        // further conversion happens here.
        this.sectionLayout1 = sectionLayout1;
        this.sectionLayout2 = sectionLayout2;
        this.sectionLayout3 = sectionLayout3;
        this.sectionLayout4 = sectionLayout4;
        this.sectionLayout5 = sectionLayout5;
        this.sectionLayout6 = sectionLayout6;
        this.sectionLayout7 = sectionLayout7;
        this.sectionLayout8 = sectionLayout8;
        this.sectionLayout9 = sectionLayout9;
        this.sectionLayout10 = sectionLayout10;
        this.sectionLayout11 = sectionLayout11;
        this.sectionLayout12 = sectionLayout12;
        this.sectionLayout13 = sectionLayout13;
        this.sectionLayout14 = sectionLayout14;
        this.sectionLayout15 = sectionLayout15;
        this.sectionLayout16 = sectionLayout16;
        this.sectionLayout17 = sectionLayout17;
        this.sectionLayout18 = sectionLayout18;
        this.sectionLayout19 = sectionLayout19;
        this.sectionLayout20 = sectionLayout20;
        this.sectionLayout21 = sectionLayout21;
        this.sectionLayout22 = sectionLayout22;
        this.sectionLayout23 = sectionLayout23;
        this.sectionLayout24 = sectionLayout24;
        this.sectionLayout25 = sectionLayout25;
        this.sectionLayout26 = sectionLayout26;
        this.sectionLayout27 = sectionLayout27;
        this.sectionLayout28 = sectionLayout28;
        this.sectionLayout29 = sectionLayout29;
        this.sectionLayout30 = sectionLayout30;
        this.sectionLayout31 = sectionLayout31;
        this.sectionLayout32 = sectionLayout32;
        this.sectionLayout33 = sectionLayout33;
        this.sectionLayout34 = sectionLayout34;
        this.sectionLayout35 = sectionLayout35;
        this.sectionLayout36 = sectionLayout36;
        this.sectionLayout37 = sectionLayout37;
        this.sectionLayout38 = sectionLayout38;
        this.sectionLayout39 = sectionLayout39;
        this.sectionLayout40 = sectionLayout40;
        this.sectionLayout41 = sectionLayout41;
        this.sectionLayout42 = sectionLayout42;
        this.sectionLayout43 = sectionLayout43;
        this.sectionLayout44 = sectionLayout44;
        this.sectionLayout45 = sectionLayout45;
        this.sectionLayout46 = sectionLayout46;
        this.sectionLayout47 = sectionLayout47;
        this.sectionLayout48 = sectionLayout48;
        this.sectionLayout49 = sectionLayout49;
        this.sectionLayout50 = sectionLayout50;
        this.sectionLayout51 = sectionLayout51;
        this.sectionLayout52 = sectionLayout52;
        this.pairFlagView = pairFlagView;
        // Palette buttons come first in the parameter list but are assigned here in field order.
        // Keeping the names aligned is what matters, not the position.
        this.paletteButton1 = paletteButton1;
        this.paletteButton2 = paletteButton2;
        this.paletteButton3 = paletteButton3;
        this.paletteButton4 = paletteButton4;
        this.paletteButton5 = paletteButton5;
        this.paletteButton6 = paletteButton6;
        this.paletteButton7 = paletteButton7;
        this.paletteButton8 = paletteButton8;
        this.paletteButton9 = paletteButton9;
        this.paletteButton10 = paletteButton10;
        this.paletteButton11 = paletteButton11;
        this.paletteButton12 = paletteButton12;
        this.paletteButton13 = paletteButton13;
        this.paletteButton14 = paletteButton14;
        this.paletteButton15 = paletteButton15;
        this.paletteButton16 = paletteButton16;
        this.paletteButton17 = paletteButton17;
        this.paletteButton18 = paletteButton18;
        this.paletteButton19 = paletteButton19;
        this.secondFlagView = secondFlagView;
        this.recyclerView1 = recyclerView1;
        this.recyclerView2 = recyclerView2;
        this.recyclerView3 = recyclerView3;
        this.recyclerView4 = recyclerView4;
        this.seekBar = seekBar;
        this.thirdFlagView = thirdFlagView;
        this.thicknessView = thicknessView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
        this.textView9 = textView9;
        this.textView10 = textView10;
        this.textView11 = textView11;
        this.textView12 = textView12;
        this.textView13 = textView13;
        this.textView14 = textView14;
        this.textView15 = textView15;
        this.textView16 = textView16;
        this.textView17 = textView17;
        this.textView18 = textView18;
        this.textView19 = textView19;
        this.textView20 = textView20;
        // The last assignment. After this the object's state cannot change, because every field is
        // final.
        this.wrongableTextView = wrongableTextView;
    }

    @NonNull
    public static FlagPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull StripesSelector flagPanel) {
        // No separate inflation step happens here; inflating, attaching and looking up are all
        // inside bind.
        return bind(inflater, flagPanel);
    }

    /**
     * Builds a binding in three phases: it inflates flag_panel, adds the root to flagPanel, and
     * then walks a fixed sequence of id lookups inside the labeled block. Each required lookup
     * first records its id and then breaks out on null. On success the block ends in a return, so
     * control only reaches the code after the block through a break. There it turns the recorded
     * id into a resource name and throws.
     */
    public static FlagPanelBinding bind(@NonNull LayoutInflater inflater, @NonNull StripesSelector flagPanel) {
        // attachToRoot is false, so inflate returns the flag_panel root itself while flagPanel
        // still supplies its layout parameters. With true, inflate would return flagPanel instead,
        // and the lookups below would search from the wrong view.
        View root = inflater.inflate(R.layout.flag_panel, flagPanel, false);
        // The root joins flagPanel before any lookup runs. A missing required view therefore
        // throws with the new root already attached to the selector.
        flagPanel.addView(root);

        // Holds the id of the required view being checked. Its starting value already covers
        // paletteButton1, which is why that first lookup below does not assign it again. Example:
        // if seekBar is absent, id is set to R.id.seekBar just before its lookup, the null check
        // breaks, and the exception names seekBar.
        int id = R.id.paletteButton1;
        // Leaving this block early means a required view is missing; id then holds its resource id
        missingId: {
        // Each required lookup sets id before searching rather than after a failure. That is what
        // lets the single throw after the block report the right view. A new required view needs
        // both the id assignment and the break on null, in this same order, or a failure would be
        // blamed on the previous id.
        AppCompatImageButton paletteButton1 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton1);
        if (paletteButton1 == null) break missingId;

        id = R.id.paletteButton2;
        // The lookups run in a fixed order. When several required views are missing at once, only
        // the first one reached in this sequence is reported.
        AppCompatImageButton paletteButton2 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton2);
        if (paletteButton2 == null) break missingId;

        id = R.id.paletteButton3;
        AppCompatImageButton paletteButton3 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton3);
        if (paletteButton3 == null) break missingId;

        id = R.id.paletteButton4;
        AppCompatImageButton paletteButton4 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton4);
        if (paletteButton4 == null) break missingId;

        id = R.id.paletteButton5;
        AppCompatImageButton paletteButton5 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton5);
        if (paletteButton5 == null) break missingId;

        id = R.id.paletteButton6;
        AppCompatImageButton paletteButton6 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton6);
        if (paletteButton6 == null) break missingId;

        id = R.id.paletteButton7;
        AppCompatImageButton paletteButton7 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton7);
        if (paletteButton7 == null) break missingId;

        id = R.id.paletteButton8;
        AppCompatImageButton paletteButton8 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton8);
        if (paletteButton8 == null) break missingId;

        id = R.id.paletteButton9;
        AppCompatImageButton paletteButton9 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton9);
        if (paletteButton9 == null) break missingId;

        id = R.id.paletteButton10;
        AppCompatImageButton paletteButton10 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton10);
        if (paletteButton10 == null) break missingId;

        id = R.id.paletteButton11;
        AppCompatImageButton paletteButton11 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton11);
        if (paletteButton11 == null) break missingId;

        id = R.id.paletteButton12;
        AppCompatImageButton paletteButton12 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton12);
        if (paletteButton12 == null) break missingId;

        id = R.id.paletteButton13;
        AppCompatImageButton paletteButton13 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton13);
        if (paletteButton13 == null) break missingId;

        id = R.id.paletteButton14;
        AppCompatImageButton paletteButton14 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton14);
        if (paletteButton14 == null) break missingId;

        id = R.id.paletteButton15;
        AppCompatImageButton paletteButton15 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton15);
        if (paletteButton15 == null) break missingId;

        id = R.id.paletteButton16;
        AppCompatImageButton paletteButton16 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton16);
        if (paletteButton16 == null) break missingId;

        id = R.id.paletteButton17;
        AppCompatImageButton paletteButton17 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton17);
        if (paletteButton17 == null) break missingId;

        id = R.id.paletteButton18;
        AppCompatImageButton paletteButton18 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton18);
        if (paletteButton18 == null) break missingId;

        id = R.id.paletteButton19;
        AppCompatImageButton paletteButton19 = (AppCompatImageButton) ViewFinder.findChildViewById(root, R.id.paletteButton19);
        if (paletteButton19 == null) break missingId;

        id = R.id.colorView1;
        // The cast happens before the null check. If a view of another class sits under this id,
        // bind fails with ClassCastException here, not with the missing-view exception.
        ColorView colorView1 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView1);
        if (colorView1 == null) break missingId;

        id = R.id.colorView2;
        ColorView colorView2 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView2);
        if (colorView2 == null) break missingId;

        id = R.id.colorView3;
        ColorView colorView3 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView3);
        if (colorView3 == null) break missingId;

        id = R.id.colorView4;
        ColorView colorView4 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView4);
        if (colorView4 == null) break missingId;

        id = R.id.colorView5;
        ColorView colorView5 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView5);
        if (colorView5 == null) break missingId;

        id = R.id.colorView6;
        ColorView colorView6 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView6);
        if (colorView6 == null) break missingId;

        id = R.id.colorView7;
        ColorView colorView7 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView7);
        if (colorView7 == null) break missingId;

        id = R.id.colorView8;
        ColorView colorView8 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView8);
        if (colorView8 == null) break missingId;

        id = R.id.colorView9;
        ColorView colorView9 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView9);
        if (colorView9 == null) break missingId;

        id = R.id.colorView10;
        ColorView colorView10 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView10);
        if (colorView10 == null) break missingId;

        id = R.id.colorView11;
        ColorView colorView11 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView11);
        if (colorView11 == null) break missingId;

        id = R.id.colorView12;
        ColorView colorView12 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView12);
        if (colorView12 == null) break missingId;

        id = R.id.colorView13;
        ColorView colorView13 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView13);
        if (colorView13 == null) break missingId;

        id = R.id.colorView14;
        ColorView colorView14 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView14);
        if (colorView14 == null) break missingId;

        id = R.id.colorView15;
        ColorView colorView15 = (ColorView) ViewFinder.findChildViewById(root, R.id.colorView15);
        if (colorView15 == null) break missingId;

        // These selectors get neither an id update nor a null check. A missing one is stored as
        // null and the lookup continues; id still names colorView15, which is harmless because no
        // break follows.
        ColorSubselector colorSubselector1 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector1);
        ColorSubselector colorSubselector2 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector2);
        ColorSubselector colorSubselector3 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector3);
        ColorSubselector colorSubselector4 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector4);
        ColorSubselector colorSubselector5 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector5);
        ColorSubselector colorSubselector6 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector6);
        ColorSubselector colorSubselector7 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector7);
        ColorSubselector colorSubselector8 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector8);
        ColorSubselector colorSubselector9 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector9);
        ColorSubselector colorSubselector10 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector10);
        ColorSubselector colorSubselector11 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector11);
        ColorSubselector colorSubselector12 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector12);
        ColorSubselector colorSubselector13 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector13);
        ColorSubselector colorSubselector14 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector14);
        ColorSubselector colorSubselector15 = (ColorSubselector) ViewFinder.findChildViewById(root, R.id.colorSubselector15);

        // The four flag views are required and checked in the order flagView, pairFlagView,
        // secondFlagView, thirdFlagView.
        id = R.id.flagView;
        FlagView flagView = (FlagView) ViewFinder.findChildViewById(root, R.id.flagView);
        if (flagView == null) break missingId;

        id = R.id.pairFlagView;
        // PairFlagView is cast to its own class, so the layout must declare exactly that class (or
        // a subclass) under this id.
        PairFlagView pairFlagView = (PairFlagView) ViewFinder.findChildViewById(root, R.id.pairFlagView);
        if (pairFlagView == null) break missingId;

        id = R.id.secondFlagView;
        FlagView secondFlagView = (FlagView) ViewFinder.findChildViewById(root, R.id.secondFlagView);
        if (secondFlagView == null) break missingId;

        id = R.id.thirdFlagView;
        FlagView thirdFlagView = (FlagView) ViewFinder.findChildViewById(root, R.id.thirdFlagView);
        if (thirdFlagView == null) break missingId;

        // Optional frames: stored as found, possibly null, and id is left unchanged.
        FrameLayout frameLayout1 = (FrameLayout) ViewFinder.findChildViewById(root, R.id.frameLayout1);
        FrameLayout frameLayout2 = (FrameLayout) ViewFinder.findChildViewById(root, R.id.frameLayout2);
        FrameLayout frameLayout3 = (FrameLayout) ViewFinder.findChildViewById(root, R.id.frameLayout3);

        // Seventeen required grids follow, each using the same assign-id, look-up, break-on-null
        // pattern.
        id = R.id.gridLayout1;
        GridLayout gridLayout1 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout1);
        if (gridLayout1 == null) break missingId;

        id = R.id.gridLayout2;
        GridLayout gridLayout2 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout2);
        if (gridLayout2 == null) break missingId;

        id = R.id.gridLayout3;
        GridLayout gridLayout3 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout3);
        if (gridLayout3 == null) break missingId;

        id = R.id.gridLayout4;
        GridLayout gridLayout4 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout4);
        if (gridLayout4 == null) break missingId;

        id = R.id.gridLayout5;
        GridLayout gridLayout5 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout5);
        if (gridLayout5 == null) break missingId;

        id = R.id.gridLayout6;
        GridLayout gridLayout6 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout6);
        if (gridLayout6 == null) break missingId;

        id = R.id.gridLayout7;
        GridLayout gridLayout7 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout7);
        if (gridLayout7 == null) break missingId;

        id = R.id.gridLayout8;
        GridLayout gridLayout8 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout8);
        if (gridLayout8 == null) break missingId;

        id = R.id.gridLayout9;
        GridLayout gridLayout9 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout9);
        if (gridLayout9 == null) break missingId;

        id = R.id.gridLayout10;
        GridLayout gridLayout10 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout10);
        if (gridLayout10 == null) break missingId;

        id = R.id.gridLayout11;
        GridLayout gridLayout11 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout11);
        if (gridLayout11 == null) break missingId;

        id = R.id.gridLayout12;
        GridLayout gridLayout12 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout12);
        if (gridLayout12 == null) break missingId;

        id = R.id.gridLayout13;
        GridLayout gridLayout13 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout13);
        if (gridLayout13 == null) break missingId;

        id = R.id.gridLayout14;
        GridLayout gridLayout14 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout14);
        if (gridLayout14 == null) break missingId;

        id = R.id.gridLayout15;
        GridLayout gridLayout15 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout15);
        if (gridLayout15 == null) break missingId;

        id = R.id.gridLayout16;
        GridLayout gridLayout16 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout16);
        if (gridLayout16 == null) break missingId;

        id = R.id.gridLayout17;
        GridLayout gridLayout17 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout17);
        if (gridLayout17 == null) break missingId;

        // Optional, unlike the grids before it: no id update and no check, so a missing
        // gridLayout18 leaves the field null.
        GridLayout gridLayout18 = (GridLayout) ViewFinder.findChildViewById(root, R.id.gridLayout18);

        // Required single view between the grids and the icons.
        id = R.id.helpPanel;
        HelpPanel helpPanel = (HelpPanel) ViewFinder.findChildViewById(root, R.id.helpPanel);
        if (helpPanel == null) break missingId;

        // iconImageView1 to 4 are optional and stored possibly null.
        AppCompatImageView iconImageView1 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView1);
        AppCompatImageView iconImageView2 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView2);
        AppCompatImageView iconImageView3 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView3);
        AppCompatImageView iconImageView4 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView4);

        // Required: the only icon in the first thirty-three that bind insists on.
        id = R.id.iconImageView5;
        AppCompatImageView iconImageView5 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView5);
        if (iconImageView5 == null) break missingId;

        // iconImageView6 to 33 are optional. A null result here does not stop bind.
        AppCompatImageView iconImageView6 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView6);
        AppCompatImageView iconImageView7 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView7);
        AppCompatImageView iconImageView8 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView8);
        AppCompatImageView iconImageView9 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView9);
        AppCompatImageView iconImageView10 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView10);
        AppCompatImageView iconImageView11 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView11);
        AppCompatImageView iconImageView12 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView12);
        AppCompatImageView iconImageView13 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView13);
        AppCompatImageView iconImageView14 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView14);
        AppCompatImageView iconImageView15 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView15);
        AppCompatImageView iconImageView16 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView16);
        AppCompatImageView iconImageView17 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView17);
        AppCompatImageView iconImageView18 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView18);
        AppCompatImageView iconImageView19 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView19);
        AppCompatImageView iconImageView20 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView20);
        AppCompatImageView iconImageView21 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView21);
        AppCompatImageView iconImageView22 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView22);
        AppCompatImageView iconImageView23 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView23);
        AppCompatImageView iconImageView24 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView24);
        AppCompatImageView iconImageView25 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView25);
        AppCompatImageView iconImageView26 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView26);
        AppCompatImageView iconImageView27 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView27);
        AppCompatImageView iconImageView28 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView28);
        AppCompatImageView iconImageView29 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView29);
        AppCompatImageView iconImageView30 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView30);
        AppCompatImageView iconImageView31 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView31);
        AppCompatImageView iconImageView32 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView32);
        AppCompatImageView iconImageView33 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView33);

        // Required. It sits between two runs of optional icons and is checked like any other
        // required view.
        id = R.id.iconImageView34;
        AppCompatImageView iconImageView34 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView34);
        if (iconImageView34 == null) break missingId;

        // iconImageView35 to 42 are optional and stored as returned.
        AppCompatImageView iconImageView35 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView35);
        AppCompatImageView iconImageView36 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView36);
        AppCompatImageView iconImageView37 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView37);
        AppCompatImageView iconImageView38 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView38);
        AppCompatImageView iconImageView39 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView39);
        AppCompatImageView iconImageView40 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView40);
        AppCompatImageView iconImageView41 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView41);
        AppCompatImageView iconImageView42 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView42);

        // From here through iconImageView63 every icon is required and checked in numeric order. A
        // layout missing several of them reports the lowest number.
        id = R.id.iconImageView43;
        AppCompatImageView iconImageView43 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView43);
        if (iconImageView43 == null) break missingId;

        id = R.id.iconImageView44;
        AppCompatImageView iconImageView44 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView44);
        if (iconImageView44 == null) break missingId;

        id = R.id.iconImageView45;
        AppCompatImageView iconImageView45 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView45);
        if (iconImageView45 == null) break missingId;

        id = R.id.iconImageView46;
        AppCompatImageView iconImageView46 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView46);
        if (iconImageView46 == null) break missingId;

        id = R.id.iconImageView47;
        AppCompatImageView iconImageView47 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView47);
        if (iconImageView47 == null) break missingId;

        id = R.id.iconImageView48;
        AppCompatImageView iconImageView48 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView48);
        if (iconImageView48 == null) break missingId;

        id = R.id.iconImageView49;
        AppCompatImageView iconImageView49 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView49);
        if (iconImageView49 == null) break missingId;

        id = R.id.iconImageView50;
        AppCompatImageView iconImageView50 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView50);
        if (iconImageView50 == null) break missingId;

        id = R.id.iconImageView51;
        AppCompatImageView iconImageView51 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView51);
        if (iconImageView51 == null) break missingId;

        id = R.id.iconImageView52;
        AppCompatImageView iconImageView52 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView52);
        if (iconImageView52 == null) break missingId;

        id = R.id.iconImageView53;
        AppCompatImageView iconImageView53 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView53);
        if (iconImageView53 == null) break missingId;

        id = R.id.iconImageView54;
        AppCompatImageView iconImageView54 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView54);
        if (iconImageView54 == null) break missingId;

        id = R.id.iconImageView55;
        AppCompatImageView iconImageView55 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView55);
        if (iconImageView55 == null) break missingId;

        id = R.id.iconImageView56;
        AppCompatImageView iconImageView56 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView56);
        if (iconImageView56 == null) break missingId;

        id = R.id.iconImageView57;
        AppCompatImageView iconImageView57 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView57);
        if (iconImageView57 == null) break missingId;

        id = R.id.iconImageView58;
        AppCompatImageView iconImageView58 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView58);
        if (iconImageView58 == null) break missingId;

        id = R.id.iconImageView59;
        AppCompatImageView iconImageView59 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView59);
        if (iconImageView59 == null) break missingId;

        id = R.id.iconImageView60;
        AppCompatImageView iconImageView60 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView60);
        if (iconImageView60 == null) break missingId;

        id = R.id.iconImageView61;
        AppCompatImageView iconImageView61 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView61);
        if (iconImageView61 == null) break missingId;

        id = R.id.iconImageView62;
        AppCompatImageView iconImageView62 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView62);
        if (iconImageView62 == null) break missingId;

        id = R.id.iconImageView63;
        AppCompatImageView iconImageView63 = (AppCompatImageView) ViewFinder.findChildViewById(root, R.id.iconImageView63);
        if (iconImageView63 == null) break missingId;

        // Required; checked once the icons are done.
        id = R.id.flexboxLayout;
        FlexboxLayout flexboxLayout = (FlexboxLayout) ViewFinder.findChildViewById(root, R.id.flexboxLayout);
        if (flexboxLayout == null) break missingId;

        // sectionLayout1 to 3 are required and checked in order.
        id = R.id.sectionLayout1;
        LinearLayout sectionLayout1 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout1);
        if (sectionLayout1 == null) break missingId;

        id = R.id.sectionLayout2;
        LinearLayout sectionLayout2 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout2);
        if (sectionLayout2 == null) break missingId;

        id = R.id.sectionLayout3;
        LinearLayout sectionLayout3 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout3);
        if (sectionLayout3 == null) break missingId;

        // sectionLayout4, a ConstraintLayout, and sectionLayout5 are optional and may be stored as
        // null.
        ConstraintLayout sectionLayout4 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout4);
        LinearLayout sectionLayout5 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout5);

        // sectionLayout6 and 7 are required.
        id = R.id.sectionLayout6;
        LinearLayout sectionLayout6 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout6);
        if (sectionLayout6 == null) break missingId;

        id = R.id.sectionLayout7;
        LinearLayout sectionLayout7 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout7);
        if (sectionLayout7 == null) break missingId;

        // A long optional run, sectionLayout8 to 44: none of these updates id or breaks, so bind
        // succeeds whichever of them are absent. The casts still apply, so a present view of the
        // wrong class throws ClassCastException.
        ConstraintLayout sectionLayout8 = (ConstraintLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout8);
        LinearLayout sectionLayout9 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout9);
        GridLayout sectionLayout10 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout10);
        LinearLayout sectionLayout11 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout11);
        LinearLayout sectionLayout12 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout12);
        GridLayout sectionLayout13 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout13);
        LinearLayout sectionLayout14 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout14);
        GridLayout sectionLayout15 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout15);
        LinearLayout sectionLayout16 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout16);
        GridLayout sectionLayout17 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout17);
        LinearLayout sectionLayout18 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout18);
        GridLayout sectionLayout19 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout19);
        LinearLayout sectionLayout20 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout20);
        GridLayout sectionLayout21 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout21);
        LinearLayout sectionLayout22 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout22);
        GridLayout sectionLayout23 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout23);
        LinearLayout sectionLayout24 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout24);
        GridLayout sectionLayout25 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout25);
        LinearLayout sectionLayout26 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout26);
        GridLayout sectionLayout27 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout27);
        LinearLayout sectionLayout28 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout28);
        GridLayout sectionLayout29 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout29);
        LinearLayout sectionLayout30 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout30);
        GridLayout sectionLayout31 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout31);
        LinearLayout sectionLayout32 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout32);
        GridLayout sectionLayout33 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout33);
        LinearLayout sectionLayout34 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout34);
        GridLayout sectionLayout35 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout35);
        LinearLayout sectionLayout36 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout36);
        GridLayout sectionLayout37 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout37);
        LinearLayout sectionLayout38 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout38);
        GridLayout sectionLayout39 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout39);
        LinearLayout sectionLayout40 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout40);
        GridLayout sectionLayout41 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout41);
        LinearLayout sectionLayout42 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout42);
        GridLayout sectionLayout43 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout43);
        LinearLayout sectionLayout44 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout44);

        // Required, though it is surrounded by optional section layouts.
        id = R.id.sectionLayout45;
        LinearLayout sectionLayout45 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout45);
        if (sectionLayout45 == null) break missingId;

        // sectionLayout46 to 51 are optional and stored as returned.
        GridLayout sectionLayout46 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout46);
        LinearLayout sectionLayout47 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout47);
        GridLayout sectionLayout48 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout48);
        LinearLayout sectionLayout49 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout49);
        GridLayout sectionLayout50 = (GridLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout50);
        LinearLayout sectionLayout51 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout51);

        // The last required section layout. It is checked before the lists and the seek bar.
        id = R.id.sectionLayout52;
        LinearLayout sectionLayout52 = (LinearLayout) ViewFinder.findChildViewById(root, R.id.sectionLayout52);
        if (sectionLayout52 == null) break missingId;

        // The four lists are optional; missing ones give null fields, and id keeps naming
        // sectionLayout52.
        RecyclerView recyclerView1 = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recyclerView1);
        RecyclerView recyclerView2 = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recyclerView2);
        RecyclerView recyclerView3 = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recyclerView3);
        RecyclerView recyclerView4 = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recyclerView4);

        // Required; checked before the thickness view.
        id = R.id.seekBar;
        AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewFinder.findChildViewById(root, R.id.seekBar);
        if (seekBar == null) break missingId;

        // Required; a missing thickness view ends bind here.
        id = R.id.thicknessView;
        ThicknessView thicknessView = (ThicknessView) ViewFinder.findChildViewById(root, R.id.thicknessView);
        if (thicknessView == null) break missingId;

        // textView1 and textView2 are optional and may be stored as null.
        TextView textView1 = (TextView) ViewFinder.findChildViewById(root, R.id.textView1);
        TextView textView2 = (TextView) ViewFinder.findChildViewById(root, R.id.textView2);

        // textView3 to textView18 are required and checked in numeric order.
        id = R.id.textView3;
        TextView textView3 = (TextView) ViewFinder.findChildViewById(root, R.id.textView3);
        if (textView3 == null) break missingId;

        id = R.id.textView4;
        TextView textView4 = (TextView) ViewFinder.findChildViewById(root, R.id.textView4);
        if (textView4 == null) break missingId;

        id = R.id.textView5;
        TextView textView5 = (TextView) ViewFinder.findChildViewById(root, R.id.textView5);
        if (textView5 == null) break missingId;

        id = R.id.textView6;
        TextView textView6 = (TextView) ViewFinder.findChildViewById(root, R.id.textView6);
        if (textView6 == null) break missingId;

        id = R.id.textView7;
        TextView textView7 = (TextView) ViewFinder.findChildViewById(root, R.id.textView7);
        if (textView7 == null) break missingId;

        id = R.id.textView8;
        TextView textView8 = (TextView) ViewFinder.findChildViewById(root, R.id.textView8);
        if (textView8 == null) break missingId;

        id = R.id.textView9;
        TextView textView9 = (TextView) ViewFinder.findChildViewById(root, R.id.textView9);
        if (textView9 == null) break missingId;

        id = R.id.textView10;
        TextView textView10 = (TextView) ViewFinder.findChildViewById(root, R.id.textView10);
        if (textView10 == null) break missingId;

        id = R.id.textView11;
        TextView textView11 = (TextView) ViewFinder.findChildViewById(root, R.id.textView11);
        if (textView11 == null) break missingId;

        id = R.id.textView12;
        TextView textView12 = (TextView) ViewFinder.findChildViewById(root, R.id.textView12);
        if (textView12 == null) break missingId;

        id = R.id.textView13;
        TextView textView13 = (TextView) ViewFinder.findChildViewById(root, R.id.textView13);
        if (textView13 == null) break missingId;

        id = R.id.textView14;
        TextView textView14 = (TextView) ViewFinder.findChildViewById(root, R.id.textView14);
        if (textView14 == null) break missingId;

        id = R.id.textView15;
        TextView textView15 = (TextView) ViewFinder.findChildViewById(root, R.id.textView15);
        if (textView15 == null) break missingId;

        id = R.id.textView16;
        TextView textView16 = (TextView) ViewFinder.findChildViewById(root, R.id.textView16);
        if (textView16 == null) break missingId;

        id = R.id.textView17;
        TextView textView17 = (TextView) ViewFinder.findChildViewById(root, R.id.textView17);
        if (textView17 == null) break missingId;

        id = R.id.textView18;
        TextView textView18 = (TextView) ViewFinder.findChildViewById(root, R.id.textView18);
        if (textView18 == null) break missingId;

        // Optional: no id update and no check, so textView19 may be null.
        TextView textView19 = (TextView) ViewFinder.findChildViewById(root, R.id.textView19);

        // Required: the text views pick up the required pattern again after textView19.
        id = R.id.textView20;
        TextView textView20 = (TextView) ViewFinder.findChildViewById(root, R.id.textView20);
        if (textView20 == null) break missingId;

        TextView textView21 = (TextView) ViewFinder.findChildViewById(root, R.id.textView21);

        // For the nested bindings, id is assigned only inside the null branch, not before the
        // lookup. The effect is the same as the pattern above, because id is read only after a
        // break.
        View colorIndicator1View = ViewFinder.findChildViewById(root, R.id.colorIndicator1);
        if (colorIndicator1View == null) {
            id = R.id.colorIndicator1;
            break missingId;
        }
        // The container view found under colorIndicator1 goes to GameListBinding.bind, and the
        // field stores the nested binding it returns rather than the view itself.
        GameListBinding colorIndicatorBinding1 = GameListBinding.bind(colorIndicator1View);

        // Same steps as for colorIndicator1: find the container, break with its id if absent,
        // otherwise build the nested binding.
        View colorIndicator2View = ViewFinder.findChildViewById(root, R.id.colorIndicator2);
        if (colorIndicator2View == null) {
            id = R.id.colorIndicator2;
            break missingId;
        }
        GameListBinding colorIndicatorBinding2 = GameListBinding.bind(colorIndicator2View);

        // The third and last GameListBinding container; it must also be present for bind to
        // succeed.
        View colorIndicator3View = ViewFinder.findChildViewById(root, R.id.colorIndicator3);
        if (colorIndicator3View == null) {
            id = R.id.colorIndicator3;
            break missingId;
        }
        GameListBinding colorIndicatorBinding3 = GameListBinding.bind(colorIndicator3View);

        // FolderType bindings follow the same pattern: the container view is required, and
        // FolderType.bind receives it.
        View folderType1View = ViewFinder.findChildViewById(root, R.id.folderType1);
        if (folderType1View == null) {
            id = R.id.folderType1;
            break missingId;
        }
        FolderType folderType1 = FolderType.bind(folderType1View);

        // The second FolderType container; it is required like the first.
        View folderType2View = ViewFinder.findChildViewById(root, R.id.folderType2);
        if (folderType2View == null) {
            id = R.id.folderType2;
            break missingId;
        }
        FolderType folderType2 = FolderType.bind(folderType2View);

        // The final required check. Once it passes, every required view has been found.
        id = R.id.wrongableTextView;
        WrongableTextView wrongableTextView = (WrongableTextView) ViewFinder.findChildViewById(root, R.id.wrongableTextView);
        if (wrongableTextView == null) break missingId;

        LinearLayout rootLayout = (LinearLayout)root;
        // Arguments must stay in the constructor's parameter order, which differs from field
        // order. Fields that were not null-checked above are passed through even when they are
        // null.
        return new FlagPanelBinding(paletteButton1, paletteButton2, paletteButton3, paletteButton4, paletteButton5, paletteButton6, paletteButton7, paletteButton8, paletteButton9, paletteButton10, paletteButton11, paletteButton12, paletteButton13, paletteButton14, paletteButton15, paletteButton16, paletteButton17, paletteButton18, paletteButton19, colorView1, colorView2, colorView3, colorView4, colorView5, colorView6, colorView7, colorView8, colorView9, colorView10, colorView11, colorView12, colorView13, colorView14, colorView15, colorSubselector1, colorSubselector2, colorSubselector3, colorSubselector4, colorSubselector5, colorSubselector6, colorSubselector7, colorSubselector8, colorSubselector9, colorSubselector10, colorSubselector11, colorSubselector12, colorSubselector13, colorSubselector14, colorSubselector15, flagView, pairFlagView, secondFlagView, thirdFlagView, frameLayout1, frameLayout2, frameLayout3, gridLayout1, gridLayout2, gridLayout3, gridLayout4, gridLayout5, gridLayout6, gridLayout7, gridLayout8, gridLayout9, gridLayout10, gridLayout11, gridLayout12, gridLayout13, gridLayout14, gridLayout15, gridLayout16, gridLayout17, gridLayout18, helpPanel, iconImageView1, iconImageView2, iconImageView3, iconImageView4, iconImageView5, iconImageView6, iconImageView7, iconImageView8, iconImageView9, iconImageView10, iconImageView11, iconImageView12, iconImageView13, iconImageView14, iconImageView15, iconImageView16, iconImageView17, iconImageView18, iconImageView19, iconImageView20, iconImageView21, iconImageView22, iconImageView23, iconImageView24, iconImageView25, iconImageView26, iconImageView27, iconImageView28, iconImageView29, iconImageView30, iconImageView31, iconImageView32, iconImageView33, iconImageView34, iconImageView35, iconImageView36, iconImageView37, iconImageView38, iconImageView39, iconImageView40, iconImageView41, iconImageView42, iconImageView43, iconImageView44, iconImageView45, iconImageView46, iconImageView47, iconImageView48, iconImageView49, iconImageView50, iconImageView51, iconImageView52, iconImageView53, iconImageView54, iconImageView55, iconImageView56, iconImageView57, iconImageView58, iconImageView59, iconImageView60, iconImageView61, iconImageView62, iconImageView63, flexboxLayout, sectionLayout1, sectionLayout2, sectionLayout3, sectionLayout4, sectionLayout5, sectionLayout6, sectionLayout7, sectionLayout8, sectionLayout9, sectionLayout10, sectionLayout11, sectionLayout12, sectionLayout13, sectionLayout14, sectionLayout15, sectionLayout16, sectionLayout17, sectionLayout18, sectionLayout19, sectionLayout20, sectionLayout21, sectionLayout22, sectionLayout23, sectionLayout24, sectionLayout25, sectionLayout26, sectionLayout27, sectionLayout28, sectionLayout29, sectionLayout30, sectionLayout31, sectionLayout32, sectionLayout33, sectionLayout34, sectionLayout35, sectionLayout36, sectionLayout37, sectionLayout38, sectionLayout39, sectionLayout40, sectionLayout41, sectionLayout42, sectionLayout43, sectionLayout44, sectionLayout45, sectionLayout46, sectionLayout47, sectionLayout48, sectionLayout49, sectionLayout50, sectionLayout51, sectionLayout52, recyclerView1, recyclerView2, recyclerView3, recyclerView4, seekBar, thicknessView, textView1, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12, textView13, textView14, textView15, textView16, textView17, textView18, textView19, textView20, colorIndicatorBinding1, colorIndicatorBinding2, colorIndicatorBinding3, folderType1, folderType2, wrongableTextView);
        }

        // Reached only through a break, since the block's normal path returns. getResourceName
        // turns id into the package:type/entry form, so a missing thicknessView yields a name
        // ending in id/thicknessView. If the id were unknown to the resources, it would throw
        // Resources.NotFoundException instead.
        String missingId = root.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that resource name. The root is already
        // attached to flagPanel when this is thrown.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The lookups above go through androidx's ViewBindings. */
    private static final class ViewFinder {
        /**
         * T is inferred at each call site, but every caller here applies an explicit cast, so a
         * type mismatch appears as ClassCastException in bind. The result is null when nothing
         * matches.
         */
        static <T extends View> T findChildViewById(View root, int id) {
            // ViewBindings.findChildViewById searches the children of root and their descendants,
            // not root itself. It returns null when root is not a ViewGroup, so an id placed on
            // the flag_panel root element would never be found.
            return androidx.viewbinding.ViewBindings.findChildViewById(root, id);
        }
    }
}
