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

import androidx.viewbinding.ViewBindings;
import preview.GameListBinding;

/**
 * Holds a reference to every view of the flag panel layout that callers use. Fields whose lookup
 * in bind is not followed by a null check may be null, so callers must test them before use. Every
 * other field is non-null whenever bind returns normally.
 */
@SuppressWarnings("unused")
public final class FlagPanelBinding {
    public final GameListBinding gameListBinding1;
    public final GameListBinding gameListBinding2;
    public final GameListBinding gameListBinding3;
    public final ColorSubselector colorSubselector1;
    public final ColorSubselector stripeColorSubselector1;
    public final ColorSubselector stripeColorSubselector2;
    public final ColorSubselector stripeColorSubselector3;
    public final ColorSubselector stripeColorSubselector4;
    public final ColorSubselector stripeColorSubselector5;
    public final ColorSubselector stripeColorSubselector6;
    public final ColorSubselector stripeColorSubselector7;
    public final ColorSubselector stripeColorSubselector8;
    public final ColorSubselector stripeColorSubselector9;
    public final ColorSubselector stripeColorSubselector10;
    public final ColorSubselector stripeColorSubselector11;
    public final ColorSubselector stripeColorSubselector12;
    public final ColorSubselector stripeColorSubselector13;
    public final ColorSubselector stripeColorSubselector14;
    public final ColorView stripeColorView1;
    public final ColorView stripeColorView2;
    public final ColorView stripeColorView3;
    public final ColorView stripeColorView4;
    public final ColorView stripeColorView5;
    public final ColorView stripeColorView6;
    public final ColorView stripeColorView7;
    public final ColorView stripeColorView8;
    public final ColorView stripeColorView9;
    public final ColorView stripeColorView10;
    public final ColorView stripeColorView11;
    public final ColorView stripeColorView12;
    public final ColorView stripeColorView13;
    public final ColorView stripeColorView14;
    public final ColorView borderColorView;
    public final FlagView previewFlagView;
    public final GameListBinding alphaBinding1;
    public final GameListBinding alphaBinding2;
    public final FrameLayout mainDesignListOkImage;
    public final FrameLayout stripesTypeListOkImage;
    public final FrameLayout proportionListOkImage;
    public final GridLayout stripeSection1;
    public final GridLayout stripeSection2;
    public final GridLayout stripeSection3;
    public final GridLayout stripeSection4;
    public final GridLayout stripeSection5;
    public final GridLayout stripeSection6;
    public final GridLayout stripeSection7;
    public final GridLayout stripeSection8;
    public final GridLayout stripeSection9;
    public final GridLayout stripeSection10;
    public final GridLayout stripeSection11;
    public final GridLayout stripeSection12;
    public final GridLayout stripeSection13;
    public final GridLayout stripeSection14;
    public final GridLayout mainDesignSection;
    public final GridLayout stripesTypeSection;
    public final GridLayout stripeCountSection;
    public final GridLayout borderColorSection;
    public final HelpPanel helpPanel;
    public final AppCompatImageView stripeExpandIcon1;
    public final AppCompatImageView stripeExpandIcon2;
    public final AppCompatImageView stripeExpandIcon3;
    public final AppCompatImageView stripeExpandIcon4;
    public final AppCompatImageView stripeExpandIcon5;
    public final AppCompatImageView stripeExpandIcon6;
    public final AppCompatImageView stripeExpandIcon7;
    public final AppCompatImageView stripeExpandIcon8;
    public final AppCompatImageView stripeExpandIcon9;
    public final AppCompatImageView stripeExpandIcon10;
    public final AppCompatImageView stripeExpandIcon11;
    public final AppCompatImageView stripeExpandIcon12;
    public final AppCompatImageView stripeExpandIcon13;
    public final AppCompatImageView stripeExpandIcon14;
    public final AppCompatImageView stripeCollapseIcon1;
    public final AppCompatImageView stripeCollapseIcon2;
    public final AppCompatImageView stripeCollapseIcon3;
    public final AppCompatImageView stripeCollapseIcon4;
    public final AppCompatImageView stripeCollapseIcon5;
    public final AppCompatImageView stripeCollapseIcon6;
    public final AppCompatImageView stripeCollapseIcon7;
    public final AppCompatImageView stripeCollapseIcon8;
    public final AppCompatImageView stripeCollapseIcon9;
    public final AppCompatImageView stripeCollapseIcon10;
    public final AppCompatImageView stripeCollapseIcon11;
    public final AppCompatImageView stripeCollapseIcon12;
    public final AppCompatImageView stripeCollapseIcon13;
    public final AppCompatImageView stripeCollapseIcon14;
    public final AppCompatImageView stripeColorOkImage1;
    public final AppCompatImageView stripeColorOkImage2;
    public final AppCompatImageView stripeColorOkImage3;
    public final AppCompatImageView stripeColorOkImage4;
    public final AppCompatImageView stripeColorOkImage5;
    public final AppCompatImageView stripeColorOkImage6;
    public final AppCompatImageView stripeColorOkImage7;
    public final AppCompatImageView stripeColorOkImage8;
    public final AppCompatImageView stripeColorOkImage9;
    public final AppCompatImageView stripeColorOkImage10;
    public final AppCompatImageView stripeColorOkImage11;
    public final AppCompatImageView stripeColorOkImage12;
    public final AppCompatImageView stripeColorOkImage13;
    public final AppCompatImageView stripeColorOkImage14;
    public final AppCompatImageView helpButton;
    public final AppCompatImageView startEdgeView;
    public final AppCompatImageView endEdgeView;
    public final AppCompatImageView mainDesignExpandIcon;
    public final AppCompatImageView mainDesignCollapseIcon;
    public final AppCompatImageView mainDesignOkImage;
    public final AppCompatImageView stripesTypeExpandIcon;
    public final AppCompatImageView stripesTypeCollapseIcon;
    public final AppCompatImageView stripesTypeOkImage;
    public final AppCompatImageView stripeCountExpandIcon;
    public final AppCompatImageView stripeCountCollapseIcon;
    public final AppCompatImageView stripeCountOkImage;
    public final AppCompatImageView proportionExpandIcon;
    public final AppCompatImageView proportionCollapseIcon;
    public final AppCompatImageView proportionOkImage;
    public final AppCompatImageView borderColorExpandIcon;
    public final AppCompatImageView borderColorCollapseIcon;
    public final AppCompatImageView borderColorOkImage;
    public final AppCompatImageView borderThicknessExpandIcon;
    public final AppCompatImageView borderThicknessCollapseIcon;
    public final AppCompatImageView stripesOkImage;
    public final FlexboxLayout contentLayout;
    public final LinearLayout titleLayout;
    public final LinearLayout mainDesignHeader;
    public final LinearLayout mainDesignContent;
    public final ConstraintLayout stripesTypeLayout;
    public final LinearLayout stripesTypeHeader;
    public final LinearLayout stripesTypeContent;
    public final LinearLayout stripesTypeExtraLayout;
    public final ConstraintLayout proportionLayout;
    public final LinearLayout stripeCountHeader;
    public final GridLayout stripePanel1;
    public final LinearLayout stripeCountLayout;
    public final LinearLayout proportionHeader;
    public final GridLayout stripePanel2;
    public final LinearLayout stripeHeader1;
    public final GridLayout stripePanel3;
    public final LinearLayout stripeHeader2;
    public final GridLayout stripePanel4;
    public final LinearLayout stripeHeader3;
    public final GridLayout stripePanel5;
    public final LinearLayout stripeHeader4;
    public final GridLayout stripePanel6;
    public final LinearLayout stripeHeader5;
    public final GridLayout stripePanel7;
    public final LinearLayout stripeHeader6;
    public final GridLayout stripePanel8;
    public final LinearLayout stripeHeader7;
    public final GridLayout stripePanel9;
    public final LinearLayout stripeHeader8;
    public final GridLayout stripePanel10;
    public final LinearLayout stripeHeader9;
    public final GridLayout stripePanel11;
    public final LinearLayout stripeHeader10;
    public final GridLayout stripePanel12;
    public final LinearLayout stripeHeader11;
    public final GridLayout stripePanel13;
    public final LinearLayout stripeHeader12;
    public final GridLayout stripePanel14;
    public final LinearLayout stripeHeader13;
    public final GridLayout borderThicknessSection;
    public final LinearLayout stripeHeader14;
    public final GridLayout mainDesignPanel;
    public final LinearLayout proportionContent;
    public final GridLayout stripesTypePanel;
    public final LinearLayout proportionExtraLayout;
    public final LinearLayout borderColorHeader;
    public final GridLayout proportionPanel;
    public final LinearLayout borderThicknessHeader;
    public final GridLayout borderColorPanel;
    public final LinearLayout borderThicknessContent;
    public final GridLayout borderThicknessPanel;
    public final LinearLayout sectionLayout51;
    public final LinearLayout sectionLayout52;
    public final PairFlagView proportionFlagView;
    public final AppCompatImageButton stripeColorButton1;
    public final AppCompatImageButton stripeColorButton2;
    public final AppCompatImageButton stripeColorButton3;
    public final AppCompatImageButton stripeColorButton4;
    public final AppCompatImageButton stripeColorButton5;
    public final AppCompatImageButton stripeColorButton6;
    public final AppCompatImageButton stripeColorButton7;
    public final AppCompatImageButton stripeColorButton8;
    public final AppCompatImageButton stripeColorButton9;
    public final AppCompatImageButton stripeColorButton10;
    public final AppCompatImageButton stripeColorButton11;
    public final AppCompatImageButton stripeColorButton12;
    public final AppCompatImageButton stripeColorButton13;
    public final AppCompatImageButton stripeColorButton14;
    public final AppCompatImageButton mainDesignButton;
    public final AppCompatImageButton stripesTypeButton;
    public final AppCompatImageButton proportionButton;
    public final AppCompatImageButton borderColorButton;
    public final AppCompatImageButton borderThicknessButton;
    public final FlagView mainDesignFlagView;
    public final RecyclerView mainDesignList;
    public final RecyclerView stripesTypeList;
    public final RecyclerView proportionList;
    public final RecyclerView borderThicknessList;
    public final AppCompatSeekBar seekBar;
    public final FlagView stripesTypeFlagView;
    public final ThicknessView thicknessView;
    public final TextView stripeTitle1;
    public final TextView stripeTitle2;
    public final TextView stripeTitle3;
    public final TextView stripeTitle4;
    public final TextView stripeTitle5;
    public final TextView stripeTitle6;
    public final TextView stripeTitle7;
    public final TextView stripeTitle8;
    public final TextView stripeTitle9;
    public final TextView stripeTitle10;
    public final TextView stripeTitle11;
    public final TextView stripeTitle12;
    public final TextView stripeTitle13;
    public final TextView stripeTitle14;
    public final TextView allStripesTypesWrongText;
    public final TextView allProportionsWrongText;
    public final TextView borderThicknessHint;
    public final TextView borderThicknessWideHint;
    public final TextView noBorderText;
    public final TextView proportionInfoText;
    public final WrongableTextView wrongableTextView;
    public final View mainDesignAnchor;
    public final View mainDesignAnchorWide;
    public final View stripesTypeAnchor;
    public final View stripesTypeAnchorWide;
    public final View stripeCountAnchor;
    public final View stripeCountAnchorWide;
    public final View proportionAnchor;
    public final View proportionAnchorWide;
    public final View borderColorAnchor;
    public final View borderColorAnchorWide;

    /**
     * Arguments are positional and their order differs from the field order. Palette buttons come
     * first, then color views, color subselectors, and the four flag views. After those come the
     * frame layouts, grid layouts, help panel, icon views, flexbox and section layouts, then the
     * recycler views, seek bar, thickness view and text views. The two binding groups and the
     * wrongable text view come last. A caller that passes arguments in field order will compile
     * whenever the neighbouring types match, but it will wire the wrong views.
     */
    public FlagPanelBinding(AppCompatImageButton stripeColorButton1, AppCompatImageButton stripeColorButton2, AppCompatImageButton stripeColorButton3, AppCompatImageButton stripeColorButton4, AppCompatImageButton stripeColorButton5, AppCompatImageButton stripeColorButton6, AppCompatImageButton stripeColorButton7, AppCompatImageButton stripeColorButton8, AppCompatImageButton stripeColorButton9, AppCompatImageButton stripeColorButton10, AppCompatImageButton stripeColorButton11, AppCompatImageButton stripeColorButton12, AppCompatImageButton stripeColorButton13, AppCompatImageButton stripeColorButton14, AppCompatImageButton mainDesignButton, AppCompatImageButton stripesTypeButton, AppCompatImageButton proportionButton, AppCompatImageButton borderColorButton, AppCompatImageButton borderThicknessButton, ColorView stripeColorView1, ColorView stripeColorView2, ColorView stripeColorView3, ColorView stripeColorView4, ColorView stripeColorView5, ColorView stripeColorView6, ColorView stripeColorView7, ColorView stripeColorView8, ColorView stripeColorView9, ColorView stripeColorView10, ColorView stripeColorView11, ColorView stripeColorView12, ColorView stripeColorView13, ColorView stripeColorView14, ColorView borderColorView, ColorSubselector colorSubselector1, ColorSubselector stripeColorSubselector1, ColorSubselector stripeColorSubselector2, ColorSubselector stripeColorSubselector3, ColorSubselector stripeColorSubselector4, ColorSubselector stripeColorSubselector5, ColorSubselector stripeColorSubselector6, ColorSubselector stripeColorSubselector7, ColorSubselector stripeColorSubselector8, ColorSubselector stripeColorSubselector9, ColorSubselector stripeColorSubselector10, ColorSubselector stripeColorSubselector11, ColorSubselector stripeColorSubselector12, ColorSubselector stripeColorSubselector13, ColorSubselector stripeColorSubselector14, FlagView previewFlagView, PairFlagView proportionFlagView, FlagView mainDesignFlagView, FlagView stripesTypeFlagView, FrameLayout mainDesignListOkImage, FrameLayout stripesTypeListOkImage, FrameLayout proportionListOkImage, GridLayout stripeSection1, GridLayout stripeSection2, GridLayout stripeSection3, GridLayout stripeSection4, GridLayout stripeSection5, GridLayout stripeSection6, GridLayout stripeSection7, GridLayout stripeSection8, GridLayout stripeSection9, GridLayout stripeSection10, GridLayout stripeSection11, GridLayout stripeSection12, GridLayout stripeSection13, GridLayout stripeSection14, GridLayout mainDesignSection, GridLayout stripesTypeSection, GridLayout stripeCountSection, GridLayout borderColorSection, HelpPanel helpPanel, AppCompatImageView stripeExpandIcon1, AppCompatImageView stripeExpandIcon2, AppCompatImageView stripeExpandIcon3, AppCompatImageView stripeExpandIcon4, AppCompatImageView stripeExpandIcon5, AppCompatImageView stripeExpandIcon6, AppCompatImageView stripeExpandIcon7, AppCompatImageView stripeExpandIcon8, AppCompatImageView stripeExpandIcon9, AppCompatImageView stripeExpandIcon10, AppCompatImageView stripeExpandIcon11, AppCompatImageView stripeExpandIcon12, AppCompatImageView stripeExpandIcon13, AppCompatImageView stripeExpandIcon14, AppCompatImageView stripeCollapseIcon1, AppCompatImageView stripeCollapseIcon2, AppCompatImageView stripeCollapseIcon3, AppCompatImageView stripeCollapseIcon4, AppCompatImageView stripeCollapseIcon5, AppCompatImageView stripeCollapseIcon6, AppCompatImageView stripeCollapseIcon7, AppCompatImageView stripeCollapseIcon8, AppCompatImageView stripeCollapseIcon9, AppCompatImageView stripeCollapseIcon10, AppCompatImageView stripeCollapseIcon11, AppCompatImageView stripeCollapseIcon12, AppCompatImageView stripeCollapseIcon13, AppCompatImageView stripeCollapseIcon14, AppCompatImageView stripeColorOkImage1, AppCompatImageView stripeColorOkImage2, AppCompatImageView stripeColorOkImage3, AppCompatImageView stripeColorOkImage4, AppCompatImageView stripeColorOkImage5, AppCompatImageView stripeColorOkImage6, AppCompatImageView stripeColorOkImage7, AppCompatImageView stripeColorOkImage8, AppCompatImageView stripeColorOkImage9, AppCompatImageView stripeColorOkImage10, AppCompatImageView stripeColorOkImage11, AppCompatImageView stripeColorOkImage12, AppCompatImageView stripeColorOkImage13, AppCompatImageView stripeColorOkImage14, AppCompatImageView helpButton, AppCompatImageView startEdgeView, AppCompatImageView endEdgeView, AppCompatImageView mainDesignExpandIcon, AppCompatImageView mainDesignCollapseIcon, AppCompatImageView mainDesignOkImage, AppCompatImageView stripesTypeExpandIcon, AppCompatImageView stripesTypeCollapseIcon, AppCompatImageView stripesTypeOkImage, AppCompatImageView stripeCountExpandIcon, AppCompatImageView stripeCountCollapseIcon, AppCompatImageView stripeCountOkImage, AppCompatImageView proportionExpandIcon, AppCompatImageView proportionCollapseIcon, AppCompatImageView proportionOkImage, AppCompatImageView borderColorExpandIcon, AppCompatImageView borderColorCollapseIcon, AppCompatImageView borderColorOkImage, AppCompatImageView borderThicknessExpandIcon, AppCompatImageView borderThicknessCollapseIcon, AppCompatImageView stripesOkImage, FlexboxLayout contentLayout, LinearLayout titleLayout, LinearLayout mainDesignHeader, LinearLayout mainDesignContent, ConstraintLayout stripesTypeLayout, LinearLayout stripesTypeHeader, LinearLayout stripesTypeContent, LinearLayout stripesTypeExtraLayout, ConstraintLayout proportionLayout, LinearLayout stripeCountHeader, GridLayout stripePanel1, LinearLayout stripeCountLayout, LinearLayout proportionHeader, GridLayout stripePanel2, LinearLayout stripeHeader1, GridLayout stripePanel3, LinearLayout stripeHeader2, GridLayout stripePanel4, LinearLayout stripeHeader3, GridLayout stripePanel5, LinearLayout stripeHeader4, GridLayout stripePanel6, LinearLayout stripeHeader5, GridLayout stripePanel7, LinearLayout stripeHeader6, GridLayout stripePanel8, LinearLayout stripeHeader7, GridLayout stripePanel9, LinearLayout stripeHeader8, GridLayout stripePanel10, LinearLayout stripeHeader9, GridLayout stripePanel11, LinearLayout stripeHeader10, GridLayout stripePanel12, LinearLayout stripeHeader11, GridLayout stripePanel13, LinearLayout stripeHeader12, GridLayout stripePanel14, LinearLayout stripeHeader13, GridLayout borderThicknessSection, LinearLayout stripeHeader14, GridLayout mainDesignPanel, LinearLayout proportionContent, GridLayout stripesTypePanel, LinearLayout proportionExtraLayout, LinearLayout borderColorHeader, GridLayout proportionPanel, LinearLayout borderThicknessHeader, GridLayout borderColorPanel, LinearLayout borderThicknessContent, GridLayout borderThicknessPanel, LinearLayout sectionLayout51, LinearLayout sectionLayout52, RecyclerView mainDesignList, RecyclerView stripesTypeList, RecyclerView proportionList, RecyclerView borderThicknessList, AppCompatSeekBar seekBar, ThicknessView thicknessView, TextView stripeTitle1, TextView stripeTitle2, TextView stripeTitle3, TextView stripeTitle4, TextView stripeTitle5, TextView stripeTitle6, TextView stripeTitle7, TextView stripeTitle8, TextView stripeTitle9, TextView stripeTitle10, TextView stripeTitle11, TextView stripeTitle12, TextView stripeTitle13, TextView stripeTitle14, TextView allStripesTypesWrongText, TextView allProportionsWrongText, TextView borderThicknessHint, TextView borderThicknessWideHint, TextView noBorderText, TextView proportionInfoText, GameListBinding gameListBinding1, GameListBinding gameListBinding2, GameListBinding gameListBinding3, GameListBinding alphaBinding1, GameListBinding alphaBinding2, WrongableTextView wrongableTextView, View mainDesignAnchor, View mainDesignAnchorWide, View stripesTypeAnchor, View stripesTypeAnchorWide, View stripeCountAnchor, View stripeCountAnchorWide, View proportionAnchor, View proportionAnchorWide, View borderColorAnchor, View borderColorAnchorWide) {
        this.gameListBinding1 = gameListBinding1;
        this.gameListBinding2 = gameListBinding2;
        this.gameListBinding3 = gameListBinding3;
        this.colorSubselector1 = colorSubselector1;
        this.stripeColorSubselector1 = stripeColorSubselector1;
        this.stripeColorSubselector2 = stripeColorSubselector2;
        this.stripeColorSubselector3 = stripeColorSubselector3;
        this.stripeColorSubselector4 = stripeColorSubselector4;
        this.stripeColorSubselector5 = stripeColorSubselector5;
        this.stripeColorSubselector6 = stripeColorSubselector6;
        this.stripeColorSubselector7 = stripeColorSubselector7;
        this.stripeColorSubselector8 = stripeColorSubselector8;
        this.stripeColorSubselector9 = stripeColorSubselector9;
        this.stripeColorSubselector10 = stripeColorSubselector10;
        this.stripeColorSubselector11 = stripeColorSubselector11;
        this.stripeColorSubselector12 = stripeColorSubselector12;
        this.stripeColorSubselector13 = stripeColorSubselector13;
        this.stripeColorSubselector14 = stripeColorSubselector14;
        this.stripeColorView1 = stripeColorView1;
        this.stripeColorView2 = stripeColorView2;
        this.stripeColorView3 = stripeColorView3;
        this.stripeColorView4 = stripeColorView4;
        this.stripeColorView5 = stripeColorView5;
        this.stripeColorView6 = stripeColorView6;
        this.stripeColorView7 = stripeColorView7;
        this.stripeColorView8 = stripeColorView8;
        this.stripeColorView9 = stripeColorView9;
        this.stripeColorView10 = stripeColorView10;
        this.stripeColorView11 = stripeColorView11;
        this.stripeColorView12 = stripeColorView12;
        this.stripeColorView13 = stripeColorView13;
        this.stripeColorView14 = stripeColorView14;
        this.borderColorView = borderColorView;
        this.previewFlagView = previewFlagView;
        this.alphaBinding1 = alphaBinding1;
        this.alphaBinding2 = alphaBinding2;
        this.mainDesignListOkImage = mainDesignListOkImage;
        this.stripesTypeListOkImage = stripesTypeListOkImage;
        this.proportionListOkImage = proportionListOkImage;
        this.stripeSection1 = stripeSection1;
        this.stripeSection2 = stripeSection2;
        this.stripeSection3 = stripeSection3;
        this.stripeSection4 = stripeSection4;
        this.stripeSection5 = stripeSection5;
        this.stripeSection6 = stripeSection6;
        this.stripeSection7 = stripeSection7;
        this.stripeSection8 = stripeSection8;
        this.stripeSection9 = stripeSection9;
        this.stripeSection10 = stripeSection10;
        this.stripeSection11 = stripeSection11;
        this.stripeSection12 = stripeSection12;
        this.stripeSection13 = stripeSection13;
        this.stripeSection14 = stripeSection14;
        this.mainDesignSection = mainDesignSection;
        this.stripesTypeSection = stripesTypeSection;
        this.stripeCountSection = stripeCountSection;
        this.borderColorSection = borderColorSection;
        this.helpPanel = helpPanel;
        this.stripeExpandIcon1 = stripeExpandIcon1;
        this.stripeExpandIcon2 = stripeExpandIcon2;
        this.stripeExpandIcon3 = stripeExpandIcon3;
        this.stripeExpandIcon4 = stripeExpandIcon4;
        this.stripeExpandIcon5 = stripeExpandIcon5;
        this.stripeExpandIcon6 = stripeExpandIcon6;
        this.stripeExpandIcon7 = stripeExpandIcon7;
        this.stripeExpandIcon8 = stripeExpandIcon8;
        this.stripeExpandIcon9 = stripeExpandIcon9;
        this.stripeExpandIcon10 = stripeExpandIcon10;
        this.stripeExpandIcon11 = stripeExpandIcon11;
        this.stripeExpandIcon12 = stripeExpandIcon12;
        this.stripeExpandIcon13 = stripeExpandIcon13;
        this.stripeExpandIcon14 = stripeExpandIcon14;
        this.stripeCollapseIcon1 = stripeCollapseIcon1;
        this.stripeCollapseIcon2 = stripeCollapseIcon2;
        this.stripeCollapseIcon3 = stripeCollapseIcon3;
        this.stripeCollapseIcon4 = stripeCollapseIcon4;
        this.stripeCollapseIcon5 = stripeCollapseIcon5;
        this.stripeCollapseIcon6 = stripeCollapseIcon6;
        this.stripeCollapseIcon7 = stripeCollapseIcon7;
        this.stripeCollapseIcon8 = stripeCollapseIcon8;
        this.stripeCollapseIcon9 = stripeCollapseIcon9;
        this.stripeCollapseIcon10 = stripeCollapseIcon10;
        this.stripeCollapseIcon11 = stripeCollapseIcon11;
        this.stripeCollapseIcon12 = stripeCollapseIcon12;
        this.stripeCollapseIcon13 = stripeCollapseIcon13;
        this.stripeCollapseIcon14 = stripeCollapseIcon14;
        this.stripeColorOkImage1 = stripeColorOkImage1;
        this.stripeColorOkImage2 = stripeColorOkImage2;
        this.stripeColorOkImage3 = stripeColorOkImage3;
        this.stripeColorOkImage4 = stripeColorOkImage4;
        this.stripeColorOkImage5 = stripeColorOkImage5;
        this.stripeColorOkImage6 = stripeColorOkImage6;
        this.stripeColorOkImage7 = stripeColorOkImage7;
        this.stripeColorOkImage8 = stripeColorOkImage8;
        this.stripeColorOkImage9 = stripeColorOkImage9;
        this.stripeColorOkImage10 = stripeColorOkImage10;
        this.stripeColorOkImage11 = stripeColorOkImage11;
        this.stripeColorOkImage12 = stripeColorOkImage12;
        this.stripeColorOkImage13 = stripeColorOkImage13;
        this.stripeColorOkImage14 = stripeColorOkImage14;
        this.helpButton = helpButton;
        this.startEdgeView = startEdgeView;
        this.endEdgeView = endEdgeView;
        this.mainDesignExpandIcon = mainDesignExpandIcon;
        this.mainDesignCollapseIcon = mainDesignCollapseIcon;
        this.mainDesignOkImage = mainDesignOkImage;
        this.stripesTypeExpandIcon = stripesTypeExpandIcon;
        this.stripesTypeCollapseIcon = stripesTypeCollapseIcon;
        this.stripesTypeOkImage = stripesTypeOkImage;
        this.stripeCountExpandIcon = stripeCountExpandIcon;
        this.stripeCountCollapseIcon = stripeCountCollapseIcon;
        this.stripeCountOkImage = stripeCountOkImage;
        this.proportionExpandIcon = proportionExpandIcon;
        this.proportionCollapseIcon = proportionCollapseIcon;
        this.proportionOkImage = proportionOkImage;
        this.borderColorExpandIcon = borderColorExpandIcon;
        this.borderColorCollapseIcon = borderColorCollapseIcon;
        this.borderColorOkImage = borderColorOkImage;
        this.borderThicknessExpandIcon = borderThicknessExpandIcon;
        this.borderThicknessCollapseIcon = borderThicknessCollapseIcon;
        this.stripesOkImage = stripesOkImage;
        this.contentLayout = contentLayout;
        this.titleLayout = titleLayout;
        this.mainDesignHeader = mainDesignHeader;
        this.mainDesignContent = mainDesignContent;
        this.stripesTypeLayout = stripesTypeLayout;
        this.stripesTypeHeader = stripesTypeHeader;
        this.stripesTypeContent = stripesTypeContent;
        this.stripesTypeExtraLayout = stripesTypeExtraLayout;
        this.proportionLayout = proportionLayout;
        this.stripeCountHeader = stripeCountHeader;
        this.stripePanel1 = stripePanel1;
        this.stripeCountLayout = stripeCountLayout;
        this.proportionHeader = proportionHeader;
        this.stripePanel2 = stripePanel2;
        this.stripeHeader1 = stripeHeader1;
        this.stripePanel3 = stripePanel3;
        this.stripeHeader2 = stripeHeader2;
        this.stripePanel4 = stripePanel4;
        this.stripeHeader3 = stripeHeader3;
        this.stripePanel5 = stripePanel5;
        this.stripeHeader4 = stripeHeader4;
        this.stripePanel6 = stripePanel6;
        this.stripeHeader5 = stripeHeader5;
        this.stripePanel7 = stripePanel7;
        this.stripeHeader6 = stripeHeader6;
        this.stripePanel8 = stripePanel8;
        this.stripeHeader7 = stripeHeader7;
        this.stripePanel9 = stripePanel9;
        this.stripeHeader8 = stripeHeader8;
        this.stripePanel10 = stripePanel10;
        this.stripeHeader9 = stripeHeader9;
        this.stripePanel11 = stripePanel11;
        this.stripeHeader10 = stripeHeader10;
        this.stripePanel12 = stripePanel12;
        this.stripeHeader11 = stripeHeader11;
        this.stripePanel13 = stripePanel13;
        this.stripeHeader12 = stripeHeader12;
        this.stripePanel14 = stripePanel14;
        this.stripeHeader13 = stripeHeader13;
        this.borderThicknessSection = borderThicknessSection;
        this.stripeHeader14 = stripeHeader14;
        this.mainDesignPanel = mainDesignPanel;
        this.proportionContent = proportionContent;
        this.stripesTypePanel = stripesTypePanel;
        this.proportionExtraLayout = proportionExtraLayout;
        this.borderColorHeader = borderColorHeader;
        this.proportionPanel = proportionPanel;
        this.borderThicknessHeader = borderThicknessHeader;
        this.borderColorPanel = borderColorPanel;
        this.borderThicknessContent = borderThicknessContent;
        this.borderThicknessPanel = borderThicknessPanel;
        this.sectionLayout51 = sectionLayout51;
        this.sectionLayout52 = sectionLayout52;
        this.proportionFlagView = proportionFlagView;
        this.stripeColorButton1 = stripeColorButton1;
        this.stripeColorButton2 = stripeColorButton2;
        this.stripeColorButton3 = stripeColorButton3;
        this.stripeColorButton4 = stripeColorButton4;
        this.stripeColorButton5 = stripeColorButton5;
        this.stripeColorButton6 = stripeColorButton6;
        this.stripeColorButton7 = stripeColorButton7;
        this.stripeColorButton8 = stripeColorButton8;
        this.stripeColorButton9 = stripeColorButton9;
        this.stripeColorButton10 = stripeColorButton10;
        this.stripeColorButton11 = stripeColorButton11;
        this.stripeColorButton12 = stripeColorButton12;
        this.stripeColorButton13 = stripeColorButton13;
        this.stripeColorButton14 = stripeColorButton14;
        this.mainDesignButton = mainDesignButton;
        this.stripesTypeButton = stripesTypeButton;
        this.proportionButton = proportionButton;
        this.borderColorButton = borderColorButton;
        this.borderThicknessButton = borderThicknessButton;
        this.mainDesignFlagView = mainDesignFlagView;
        this.mainDesignList = mainDesignList;
        this.stripesTypeList = stripesTypeList;
        this.proportionList = proportionList;
        this.borderThicknessList = borderThicknessList;
        this.seekBar = seekBar;
        this.stripesTypeFlagView = stripesTypeFlagView;
        this.thicknessView = thicknessView;
        this.stripeTitle1 = stripeTitle1;
        this.stripeTitle2 = stripeTitle2;
        this.stripeTitle3 = stripeTitle3;
        this.stripeTitle4 = stripeTitle4;
        this.stripeTitle5 = stripeTitle5;
        this.stripeTitle6 = stripeTitle6;
        this.stripeTitle7 = stripeTitle7;
        this.stripeTitle8 = stripeTitle8;
        this.stripeTitle9 = stripeTitle9;
        this.stripeTitle10 = stripeTitle10;
        this.stripeTitle11 = stripeTitle11;
        this.stripeTitle12 = stripeTitle12;
        this.stripeTitle13 = stripeTitle13;
        this.stripeTitle14 = stripeTitle14;
        this.allStripesTypesWrongText = allStripesTypesWrongText;
        this.allProportionsWrongText = allProportionsWrongText;
        this.borderThicknessHint = borderThicknessHint;
        this.borderThicknessWideHint = borderThicknessWideHint;
        this.noBorderText = noBorderText;
        this.proportionInfoText = proportionInfoText;
        this.wrongableTextView = wrongableTextView;
        this.mainDesignAnchor = mainDesignAnchor;
        this.mainDesignAnchorWide = mainDesignAnchorWide;
        this.stripesTypeAnchor = stripesTypeAnchor;
        this.stripesTypeAnchorWide = stripesTypeAnchorWide;
        this.stripeCountAnchor = stripeCountAnchor;
        this.stripeCountAnchorWide = stripeCountAnchorWide;
        this.proportionAnchor = proportionAnchor;
        this.proportionAnchorWide = proportionAnchorWide;
        this.borderColorAnchor = borderColorAnchor;
        this.borderColorAnchorWide = borderColorAnchorWide;
    }

    @NonNull
    public static FlagPanelBinding inflate(@NonNull LayoutInflater inflater, @NonNull StripesSelector flagPanel) {
        return bind(inflater, flagPanel);
    }

    /**
     * Inflates the flag panel layout, adds it to flagPanel, and resolves each view by id in a
     * fixed order. Only the first required view that is absent is reported, through a
     * NullPointerException carrying its resource name. Optional views are taken as found and may
     * be null. The inflated root is added to flagPanel before any lookup. If the method throws,
     * the panel therefore still holds the layout without a binding for it.
     */
    public static FlagPanelBinding bind(@NonNull LayoutInflater inflater, @NonNull StripesSelector flagPanel) {
        // Passing flagPanel as the parent while attachToRoot is false lets the root's layout
        // params come from the panel's type. The root is then attached explicitly on the next
        // line, so inflate returns the layout root itself rather than the parent.
        View root = inflater.inflate(R.layout.flag_panel, flagPanel, false);
        // Attaching here, before the lookups, means a later missing-view exception does not undo
        // the attachment.
        flagPanel.addView(root);

        // id is always set to the resource id of the view about to be checked. When the labeled
        // block is left by break, id names exactly the view that was missing. This is why each
        // assignment must stay directly ahead of its lookup.
        int id = R.id.stripeColorButton1;
        // Leaving this block early means a required view is missing; id then holds its resource id
        missingId: {
        // A cast of a null result succeeds, so a missing view reaches the null check below. A view
        // that exists under this id with another class fails the cast with a ClassCastException
        // instead, and no missing-id message is produced.
        AppCompatImageButton stripeColorButton1 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton1);
        if (stripeColorButton1 == null) break missingId;

        id = R.id.stripeColorButton2;
        AppCompatImageButton stripeColorButton2 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton2);
        if (stripeColorButton2 == null) break missingId;

        id = R.id.stripeColorButton3;
        AppCompatImageButton stripeColorButton3 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton3);
        if (stripeColorButton3 == null) break missingId;

        id = R.id.stripeColorButton4;
        AppCompatImageButton stripeColorButton4 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton4);
        if (stripeColorButton4 == null) break missingId;

        id = R.id.stripeColorButton5;
        AppCompatImageButton stripeColorButton5 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton5);
        if (stripeColorButton5 == null) break missingId;

        id = R.id.stripeColorButton6;
        AppCompatImageButton stripeColorButton6 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton6);
        if (stripeColorButton6 == null) break missingId;

        id = R.id.stripeColorButton7;
        AppCompatImageButton stripeColorButton7 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton7);
        if (stripeColorButton7 == null) break missingId;

        id = R.id.stripeColorButton8;
        AppCompatImageButton stripeColorButton8 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton8);
        if (stripeColorButton8 == null) break missingId;

        id = R.id.stripeColorButton9;
        AppCompatImageButton stripeColorButton9 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton9);
        if (stripeColorButton9 == null) break missingId;

        id = R.id.stripeColorButton10;
        AppCompatImageButton stripeColorButton10 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton10);
        if (stripeColorButton10 == null) break missingId;

        id = R.id.stripeColorButton11;
        AppCompatImageButton stripeColorButton11 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton11);
        if (stripeColorButton11 == null) break missingId;

        id = R.id.stripeColorButton12;
        AppCompatImageButton stripeColorButton12 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton12);
        if (stripeColorButton12 == null) break missingId;

        id = R.id.stripeColorButton13;
        AppCompatImageButton stripeColorButton13 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton13);
        if (stripeColorButton13 == null) break missingId;

        id = R.id.stripeColorButton14;
        AppCompatImageButton stripeColorButton14 = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripeColorButton14);
        if (stripeColorButton14 == null) break missingId;

        id = R.id.mainDesignButton;
        AppCompatImageButton mainDesignButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.mainDesignButton);
        if (mainDesignButton == null) break missingId;

        id = R.id.stripesTypeButton;
        AppCompatImageButton stripesTypeButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.stripesTypeButton);
        if (stripesTypeButton == null) break missingId;

        id = R.id.proportionButton;
        AppCompatImageButton proportionButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.proportionButton);
        if (proportionButton == null) break missingId;

        id = R.id.borderColorButton;
        AppCompatImageButton borderColorButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.borderColorButton);
        if (borderColorButton == null) break missingId;

        id = R.id.borderThicknessButton;
        AppCompatImageButton borderThicknessButton = (AppCompatImageButton) ViewBindings.findChildViewById(root, R.id.borderThicknessButton);
        if (borderThicknessButton == null) break missingId;

        // The fifteen color views are all required. Any one of them absent ends the bind.
        id = R.id.stripeColorView1;
        ColorView stripeColorView1 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView1);
        if (stripeColorView1 == null) break missingId;

        id = R.id.stripeColorView2;
        ColorView stripeColorView2 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView2);
        if (stripeColorView2 == null) break missingId;

        id = R.id.stripeColorView3;
        ColorView stripeColorView3 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView3);
        if (stripeColorView3 == null) break missingId;

        id = R.id.stripeColorView4;
        ColorView stripeColorView4 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView4);
        if (stripeColorView4 == null) break missingId;

        id = R.id.stripeColorView5;
        ColorView stripeColorView5 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView5);
        if (stripeColorView5 == null) break missingId;

        id = R.id.stripeColorView6;
        ColorView stripeColorView6 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView6);
        if (stripeColorView6 == null) break missingId;

        id = R.id.stripeColorView7;
        ColorView stripeColorView7 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView7);
        if (stripeColorView7 == null) break missingId;

        id = R.id.stripeColorView8;
        ColorView stripeColorView8 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView8);
        if (stripeColorView8 == null) break missingId;

        id = R.id.stripeColorView9;
        ColorView stripeColorView9 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView9);
        if (stripeColorView9 == null) break missingId;

        id = R.id.stripeColorView10;
        ColorView stripeColorView10 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView10);
        if (stripeColorView10 == null) break missingId;

        id = R.id.stripeColorView11;
        ColorView stripeColorView11 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView11);
        if (stripeColorView11 == null) break missingId;

        id = R.id.stripeColorView12;
        ColorView stripeColorView12 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView12);
        if (stripeColorView12 == null) break missingId;

        id = R.id.stripeColorView13;
        ColorView stripeColorView13 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView13);
        if (stripeColorView13 == null) break missingId;

        id = R.id.stripeColorView14;
        ColorView stripeColorView14 = (ColorView) ViewBindings.findChildViewById(root, R.id.stripeColorView14);
        if (stripeColorView14 == null) break missingId;

        id = R.id.borderColorView;
        ColorView borderColorView = (ColorView) ViewBindings.findChildViewById(root, R.id.borderColorView);
        if (borderColorView == null) break missingId;

        // The color subselectors are looked up without a check and without updating id. Any of
        // them may be null in the resulting binding.
        ColorSubselector colorSubselector1 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.colorSubselector1);
        ColorSubselector stripeColorSubselector1 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector1);
        ColorSubselector stripeColorSubselector2 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector2);
        ColorSubselector stripeColorSubselector3 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector3);
        ColorSubselector stripeColorSubselector4 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector4);
        ColorSubselector stripeColorSubselector5 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector5);
        ColorSubselector stripeColorSubselector6 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector6);
        ColorSubselector stripeColorSubselector7 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector7);
        ColorSubselector stripeColorSubselector8 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector8);
        ColorSubselector stripeColorSubselector9 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector9);
        ColorSubselector stripeColorSubselector10 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector10);
        ColorSubselector stripeColorSubselector11 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector11);
        ColorSubselector stripeColorSubselector12 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector12);
        ColorSubselector stripeColorSubselector13 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector13);
        ColorSubselector stripeColorSubselector14 = (ColorSubselector) ViewBindings.findChildViewById(root, R.id.stripeColorSubselector14);

        // The main, pair, second and third flag views are required.
        id = R.id.previewFlagView;
        FlagView previewFlagView = (FlagView) ViewBindings.findChildViewById(root, R.id.previewFlagView);
        if (previewFlagView == null) break missingId;

        id = R.id.proportionFlagView;
        PairFlagView proportionFlagView = (PairFlagView) ViewBindings.findChildViewById(root, R.id.proportionFlagView);
        if (proportionFlagView == null) break missingId;

        id = R.id.mainDesignFlagView;
        FlagView mainDesignFlagView = (FlagView) ViewBindings.findChildViewById(root, R.id.mainDesignFlagView);
        if (mainDesignFlagView == null) break missingId;

        id = R.id.stripesTypeFlagView;
        FlagView stripesTypeFlagView = (FlagView) ViewBindings.findChildViewById(root, R.id.stripesTypeFlagView);
        if (stripesTypeFlagView == null) break missingId;

        // The frame layouts are optional and may be null.
        FrameLayout mainDesignListOkImage = (FrameLayout) ViewBindings.findChildViewById(root, R.id.mainDesignListOkImage);
        FrameLayout stripesTypeListOkImage = (FrameLayout) ViewBindings.findChildViewById(root, R.id.stripesTypeListOkImage);
        FrameLayout proportionListOkImage = (FrameLayout) ViewBindings.findChildViewById(root, R.id.proportionListOkImage);

        // stripeSection1 through stripeCountSection are required. borderColorSection, further down, is not.
        id = R.id.stripeSection1;
        GridLayout stripeSection1 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection1);
        if (stripeSection1 == null) break missingId;

        id = R.id.stripeSection2;
        GridLayout stripeSection2 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection2);
        if (stripeSection2 == null) break missingId;

        id = R.id.stripeSection3;
        GridLayout stripeSection3 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection3);
        if (stripeSection3 == null) break missingId;

        id = R.id.stripeSection4;
        GridLayout stripeSection4 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection4);
        if (stripeSection4 == null) break missingId;

        id = R.id.stripeSection5;
        GridLayout stripeSection5 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection5);
        if (stripeSection5 == null) break missingId;

        id = R.id.stripeSection6;
        GridLayout stripeSection6 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection6);
        if (stripeSection6 == null) break missingId;

        id = R.id.stripeSection7;
        GridLayout stripeSection7 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection7);
        if (stripeSection7 == null) break missingId;

        id = R.id.stripeSection8;
        GridLayout stripeSection8 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection8);
        if (stripeSection8 == null) break missingId;

        id = R.id.stripeSection9;
        GridLayout stripeSection9 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection9);
        if (stripeSection9 == null) break missingId;

        id = R.id.stripeSection10;
        GridLayout stripeSection10 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection10);
        if (stripeSection10 == null) break missingId;

        id = R.id.stripeSection11;
        GridLayout stripeSection11 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection11);
        if (stripeSection11 == null) break missingId;

        id = R.id.stripeSection12;
        GridLayout stripeSection12 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection12);
        if (stripeSection12 == null) break missingId;

        id = R.id.stripeSection13;
        GridLayout stripeSection13 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection13);
        if (stripeSection13 == null) break missingId;

        id = R.id.stripeSection14;
        GridLayout stripeSection14 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeSection14);
        if (stripeSection14 == null) break missingId;

        id = R.id.mainDesignSection;
        GridLayout mainDesignSection = (GridLayout) ViewBindings.findChildViewById(root, R.id.mainDesignSection);
        if (mainDesignSection == null) break missingId;

        id = R.id.stripesTypeSection;
        GridLayout stripesTypeSection = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripesTypeSection);
        if (stripesTypeSection == null) break missingId;

        id = R.id.stripeCountSection;
        GridLayout stripeCountSection = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripeCountSection);
        if (stripeCountSection == null) break missingId;

        // borderColorSection has no null check, so the field may be null.
        GridLayout borderColorSection = (GridLayout) ViewBindings.findChildViewById(root, R.id.borderColorSection);

        id = R.id.helpPanel;
        HelpPanel helpPanel = (HelpPanel) ViewBindings.findChildViewById(root, R.id.helpPanel);
        if (helpPanel == null) break missingId;

        // Icon views 1 to 4 are optional. Icon view 5 is required, 6 to 33 are optional, 34 is
        // required, 35 to 42 are optional, and 43 to 63 are all required.
        AppCompatImageView stripeExpandIcon1 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon1);
        AppCompatImageView stripeExpandIcon2 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon2);
        AppCompatImageView stripeExpandIcon3 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon3);
        AppCompatImageView stripeExpandIcon4 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon4);

        // id is moved forward only for required views. Optional lookups in between leave it
        // unchanged, which is harmless because no break follows them.
        id = R.id.stripeExpandIcon5;
        AppCompatImageView stripeExpandIcon5 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon5);
        if (stripeExpandIcon5 == null) break missingId;

        AppCompatImageView stripeExpandIcon6 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon6);
        AppCompatImageView stripeExpandIcon7 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon7);
        AppCompatImageView stripeExpandIcon8 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon8);
        AppCompatImageView stripeExpandIcon9 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon9);
        AppCompatImageView stripeExpandIcon10 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon10);
        AppCompatImageView stripeExpandIcon11 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon11);
        AppCompatImageView stripeExpandIcon12 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon12);
        AppCompatImageView stripeExpandIcon13 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon13);
        AppCompatImageView stripeExpandIcon14 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeExpandIcon14);
        AppCompatImageView stripeCollapseIcon1 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon1);
        AppCompatImageView stripeCollapseIcon2 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon2);
        AppCompatImageView stripeCollapseIcon3 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon3);
        AppCompatImageView stripeCollapseIcon4 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon4);
        AppCompatImageView stripeCollapseIcon5 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon5);
        AppCompatImageView stripeCollapseIcon6 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon6);
        AppCompatImageView stripeCollapseIcon7 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon7);
        AppCompatImageView stripeCollapseIcon8 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon8);
        AppCompatImageView stripeCollapseIcon9 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon9);
        AppCompatImageView stripeCollapseIcon10 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon10);
        AppCompatImageView stripeCollapseIcon11 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon11);
        AppCompatImageView stripeCollapseIcon12 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon12);
        AppCompatImageView stripeCollapseIcon13 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon13);
        AppCompatImageView stripeCollapseIcon14 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCollapseIcon14);
        AppCompatImageView stripeColorOkImage1 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage1);
        AppCompatImageView stripeColorOkImage2 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage2);
        AppCompatImageView stripeColorOkImage3 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage3);
        AppCompatImageView stripeColorOkImage4 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage4);
        AppCompatImageView stripeColorOkImage5 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage5);

        id = R.id.stripeColorOkImage6;
        AppCompatImageView stripeColorOkImage6 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage6);
        if (stripeColorOkImage6 == null) break missingId;

        // These icon views may be null in the binding.
        AppCompatImageView stripeColorOkImage7 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage7);
        AppCompatImageView stripeColorOkImage8 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage8);
        AppCompatImageView stripeColorOkImage9 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage9);
        AppCompatImageView stripeColorOkImage10 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage10);
        AppCompatImageView stripeColorOkImage11 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage11);
        AppCompatImageView stripeColorOkImage12 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage12);
        AppCompatImageView stripeColorOkImage13 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage13);
        AppCompatImageView stripeColorOkImage14 = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeColorOkImage14);

        id = R.id.helpButton;
        AppCompatImageView helpButton = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.helpButton);
        if (helpButton == null) break missingId;

        id = R.id.startEdgeView;
        AppCompatImageView startEdgeView = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.startEdgeView);
        if (startEdgeView == null) break missingId;

        id = R.id.endEdgeView;
        AppCompatImageView endEdgeView = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.endEdgeView);
        if (endEdgeView == null) break missingId;

        id = R.id.mainDesignExpandIcon;
        AppCompatImageView mainDesignExpandIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.mainDesignExpandIcon);
        if (mainDesignExpandIcon == null) break missingId;

        id = R.id.mainDesignCollapseIcon;
        AppCompatImageView mainDesignCollapseIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.mainDesignCollapseIcon);
        if (mainDesignCollapseIcon == null) break missingId;

        id = R.id.mainDesignOkImage;
        AppCompatImageView mainDesignOkImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.mainDesignOkImage);
        if (mainDesignOkImage == null) break missingId;

        id = R.id.stripesTypeExpandIcon;
        AppCompatImageView stripesTypeExpandIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripesTypeExpandIcon);
        if (stripesTypeExpandIcon == null) break missingId;

        id = R.id.stripesTypeCollapseIcon;
        AppCompatImageView stripesTypeCollapseIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripesTypeCollapseIcon);
        if (stripesTypeCollapseIcon == null) break missingId;

        id = R.id.stripesTypeOkImage;
        AppCompatImageView stripesTypeOkImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripesTypeOkImage);
        if (stripesTypeOkImage == null) break missingId;

        id = R.id.stripeCountExpandIcon;
        AppCompatImageView stripeCountExpandIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCountExpandIcon);
        if (stripeCountExpandIcon == null) break missingId;

        id = R.id.stripeCountCollapseIcon;
        AppCompatImageView stripeCountCollapseIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCountCollapseIcon);
        if (stripeCountCollapseIcon == null) break missingId;

        id = R.id.stripeCountOkImage;
        AppCompatImageView stripeCountOkImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripeCountOkImage);
        if (stripeCountOkImage == null) break missingId;

        id = R.id.proportionExpandIcon;
        AppCompatImageView proportionExpandIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.proportionExpandIcon);
        if (proportionExpandIcon == null) break missingId;

        id = R.id.proportionCollapseIcon;
        AppCompatImageView proportionCollapseIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.proportionCollapseIcon);
        if (proportionCollapseIcon == null) break missingId;

        id = R.id.proportionOkImage;
        AppCompatImageView proportionOkImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.proportionOkImage);
        if (proportionOkImage == null) break missingId;

        id = R.id.borderColorExpandIcon;
        AppCompatImageView borderColorExpandIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.borderColorExpandIcon);
        if (borderColorExpandIcon == null) break missingId;

        id = R.id.borderColorCollapseIcon;
        AppCompatImageView borderColorCollapseIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.borderColorCollapseIcon);
        if (borderColorCollapseIcon == null) break missingId;

        id = R.id.borderColorOkImage;
        AppCompatImageView borderColorOkImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.borderColorOkImage);
        if (borderColorOkImage == null) break missingId;

        id = R.id.borderThicknessExpandIcon;
        AppCompatImageView borderThicknessExpandIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.borderThicknessExpandIcon);
        if (borderThicknessExpandIcon == null) break missingId;

        id = R.id.borderThicknessCollapseIcon;
        AppCompatImageView borderThicknessCollapseIcon = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.borderThicknessCollapseIcon);
        if (borderThicknessCollapseIcon == null) break missingId;

        id = R.id.stripesOkImage;
        AppCompatImageView stripesOkImage = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.stripesOkImage);
        if (stripesOkImage == null) break missingId;

        // The flexbox layout is required.
        id = R.id.contentLayout;
        FlexboxLayout contentLayout = (FlexboxLayout) ViewBindings.findChildViewById(root, R.id.contentLayout);
        if (contentLayout == null) break missingId;

        // Of the section layouts, only 1, 2, 3, 6, 7, 45 and 52 are checked. All others may be
        // null. The declared types alternate between LinearLayout, ConstraintLayout and
        // GridLayout, and each cast must match the view's class in the layout.
        id = R.id.titleLayout;
        LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.titleLayout);
        if (titleLayout == null) break missingId;

        id = R.id.mainDesignHeader;
        LinearLayout mainDesignHeader = (LinearLayout) ViewBindings.findChildViewById(root, R.id.mainDesignHeader);
        if (mainDesignHeader == null) break missingId;

        id = R.id.mainDesignContent;
        LinearLayout mainDesignContent = (LinearLayout) ViewBindings.findChildViewById(root, R.id.mainDesignContent);
        if (mainDesignContent == null) break missingId;

        // stripesTypeLayout and stripesTypeHeader are optional. The ConstraintLayout cast still throws
        // if a view with this id exists under another class.
        ConstraintLayout stripesTypeLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.stripesTypeLayout);
        LinearLayout stripesTypeHeader = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripesTypeHeader);

        id = R.id.stripesTypeContent;
        LinearLayout stripesTypeContent = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripesTypeContent);
        if (stripesTypeContent == null) break missingId;

        id = R.id.stripesTypeExtraLayout;
        LinearLayout stripesTypeExtraLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripesTypeExtraLayout);
        if (stripesTypeExtraLayout == null) break missingId;

        // Section layouts 8 to 44 are optional and may each be null.
        ConstraintLayout proportionLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.proportionLayout);
        LinearLayout stripeCountHeader = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeCountHeader);
        GridLayout stripePanel1 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel1);
        LinearLayout stripeCountLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeCountLayout);
        LinearLayout proportionHeader = (LinearLayout) ViewBindings.findChildViewById(root, R.id.proportionHeader);
        GridLayout stripePanel2 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel2);
        LinearLayout stripeHeader1 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader1);
        GridLayout stripePanel3 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel3);
        LinearLayout stripeHeader2 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader2);
        GridLayout stripePanel4 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel4);
        LinearLayout stripeHeader3 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader3);
        GridLayout stripePanel5 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel5);
        LinearLayout stripeHeader4 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader4);
        GridLayout stripePanel6 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel6);
        LinearLayout stripeHeader5 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader5);
        GridLayout stripePanel7 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel7);
        LinearLayout stripeHeader6 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader6);
        GridLayout stripePanel8 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel8);
        LinearLayout stripeHeader7 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader7);
        GridLayout stripePanel9 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel9);
        LinearLayout stripeHeader8 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader8);
        GridLayout stripePanel10 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel10);
        LinearLayout stripeHeader9 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader9);
        GridLayout stripePanel11 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel11);
        LinearLayout stripeHeader10 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader10);
        GridLayout stripePanel12 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel12);
        LinearLayout stripeHeader11 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader11);
        GridLayout stripePanel13 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel13);
        LinearLayout stripeHeader12 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader12);
        GridLayout stripePanel14 = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripePanel14);
        LinearLayout stripeHeader13 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader13);
        GridLayout borderThicknessSection = (GridLayout) ViewBindings.findChildViewById(root, R.id.borderThicknessSection);
        LinearLayout stripeHeader14 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.stripeHeader14);
        GridLayout mainDesignPanel = (GridLayout) ViewBindings.findChildViewById(root, R.id.mainDesignPanel);
        LinearLayout proportionContent = (LinearLayout) ViewBindings.findChildViewById(root, R.id.proportionContent);
        GridLayout stripesTypePanel = (GridLayout) ViewBindings.findChildViewById(root, R.id.stripesTypePanel);
        LinearLayout proportionExtraLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.proportionExtraLayout);

        // borderColorHeader is required, although its neighbours on both sides are optional.
        id = R.id.borderColorHeader;
        LinearLayout borderColorHeader = (LinearLayout) ViewBindings.findChildViewById(root, R.id.borderColorHeader);
        if (borderColorHeader == null) break missingId;

        // Section layouts 46 to 51 are optional.
        GridLayout proportionPanel = (GridLayout) ViewBindings.findChildViewById(root, R.id.proportionPanel);
        LinearLayout borderThicknessHeader = (LinearLayout) ViewBindings.findChildViewById(root, R.id.borderThicknessHeader);
        GridLayout borderColorPanel = (GridLayout) ViewBindings.findChildViewById(root, R.id.borderColorPanel);
        LinearLayout borderThicknessContent = (LinearLayout) ViewBindings.findChildViewById(root, R.id.borderThicknessContent);
        GridLayout borderThicknessPanel = (GridLayout) ViewBindings.findChildViewById(root, R.id.borderThicknessPanel);
        LinearLayout sectionLayout51 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.sectionLayout51);

        // sectionLayout52 is the last required section layout.
        id = R.id.sectionLayout52;
        LinearLayout sectionLayout52 = (LinearLayout) ViewBindings.findChildViewById(root, R.id.sectionLayout52);
        if (sectionLayout52 == null) break missingId;

        // The four recycler views are optional.
        RecyclerView mainDesignList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.mainDesignList);
        RecyclerView stripesTypeList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.stripesTypeList);
        RecyclerView proportionList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.proportionList);
        RecyclerView borderThicknessList = (RecyclerView) ViewBindings.findChildViewById(root, R.id.borderThicknessList);

        // The seek bar and thickness view are both required.
        id = R.id.seekBar;
        AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(root, R.id.seekBar);
        if (seekBar == null) break missingId;

        id = R.id.thicknessView;
        ThicknessView thicknessView = (ThicknessView) ViewBindings.findChildViewById(root, R.id.thicknessView);
        if (thicknessView == null) break missingId;

        // stripeTitle1 and stripeTitle2 are optional. stripeTitle3 through borderThicknessWideHint are required,
        // noBorderText is optional, and proportionInfoText is required.
        TextView stripeTitle1 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle1);
        TextView stripeTitle2 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle2);

        id = R.id.stripeTitle3;
        TextView stripeTitle3 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle3);
        if (stripeTitle3 == null) break missingId;

        id = R.id.stripeTitle4;
        TextView stripeTitle4 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle4);
        if (stripeTitle4 == null) break missingId;

        id = R.id.stripeTitle5;
        TextView stripeTitle5 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle5);
        if (stripeTitle5 == null) break missingId;

        id = R.id.stripeTitle6;
        TextView stripeTitle6 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle6);
        if (stripeTitle6 == null) break missingId;

        id = R.id.stripeTitle7;
        TextView stripeTitle7 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle7);
        if (stripeTitle7 == null) break missingId;

        id = R.id.stripeTitle8;
        TextView stripeTitle8 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle8);
        if (stripeTitle8 == null) break missingId;

        id = R.id.stripeTitle9;
        TextView stripeTitle9 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle9);
        if (stripeTitle9 == null) break missingId;

        id = R.id.stripeTitle10;
        TextView stripeTitle10 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle10);
        if (stripeTitle10 == null) break missingId;

        id = R.id.stripeTitle11;
        TextView stripeTitle11 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle11);
        if (stripeTitle11 == null) break missingId;

        id = R.id.stripeTitle12;
        TextView stripeTitle12 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle12);
        if (stripeTitle12 == null) break missingId;

        id = R.id.stripeTitle13;
        TextView stripeTitle13 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle13);
        if (stripeTitle13 == null) break missingId;

        id = R.id.stripeTitle14;
        TextView stripeTitle14 = (TextView) ViewBindings.findChildViewById(root, R.id.stripeTitle14);
        if (stripeTitle14 == null) break missingId;

        id = R.id.allStripesTypesWrongText;
        TextView allStripesTypesWrongText = (TextView) ViewBindings.findChildViewById(root, R.id.allStripesTypesWrongText);
        if (allStripesTypesWrongText == null) break missingId;

        id = R.id.allProportionsWrongText;
        TextView allProportionsWrongText = (TextView) ViewBindings.findChildViewById(root, R.id.allProportionsWrongText);
        if (allProportionsWrongText == null) break missingId;

        id = R.id.borderThicknessHint;
        TextView borderThicknessHint = (TextView) ViewBindings.findChildViewById(root, R.id.borderThicknessHint);
        if (borderThicknessHint == null) break missingId;

        id = R.id.borderThicknessWideHint;
        TextView borderThicknessWideHint = (TextView) ViewBindings.findChildViewById(root, R.id.borderThicknessWideHint);
        if (borderThicknessWideHint == null) break missingId;

        // noBorderText may be null.
        TextView noBorderText = (TextView) ViewBindings.findChildViewById(root, R.id.noBorderText);

        id = R.id.proportionInfoText;
        TextView proportionInfoText = (TextView) ViewBindings.findChildViewById(root, R.id.proportionInfoText);
        if (proportionInfoText == null) break missingId;

        // textView21 is looked up but never passed to the constructor, so the binding exposes no
        // field for it.
        TextView textView21 = (TextView) ViewBindings.findChildViewById(root, R.id.textView21);

        // Included layouts are found as plain views and then wrapped by their own binding. id is
        // set only on the failure path, which yields the same reported id as the pattern used
        // elsewhere.
        View colorIndicator1View = ViewBindings.findChildViewById(root, R.id.stripesPreview1);
        if (colorIndicator1View == null) {
            id = R.id.stripesPreview1;
            break missingId;
        }
        // Runs only after the null check, so the nested bind always receives a non-null view. Any
        // requirement it has on the included view's children is enforced by that call.
        GameListBinding gameListBinding1 = GameListBinding.bind(colorIndicator1View);

        View colorIndicator2View = ViewBindings.findChildViewById(root, R.id.stripesPreview2);
        if (colorIndicator2View == null) {
            id = R.id.stripesPreview2;
            break missingId;
        }
        GameListBinding gameListBinding2 = GameListBinding.bind(colorIndicator2View);

        View colorIndicator3View = ViewBindings.findChildViewById(root, R.id.stripesPreview3);
        if (colorIndicator3View == null) {
            id = R.id.stripesPreview3;
            break missingId;
        }
        GameListBinding gameListBinding3 = GameListBinding.bind(colorIndicator3View);

        // Same pattern as the color indicators, wrapped with the GameListBinding binding.
        View folderType1View = ViewBindings.findChildViewById(root, R.id.alphaBinding1);
        if (folderType1View == null) {
            id = R.id.alphaBinding1;
            break missingId;
        }
        GameListBinding alphaBinding1 = GameListBinding.bind(folderType1View);

        View folderType2View = ViewBindings.findChildViewById(root, R.id.alphaBinding2);
        if (folderType2View == null) {
            id = R.id.alphaBinding2;
            break missingId;
        }
        GameListBinding alphaBinding2 = GameListBinding.bind(folderType2View);

        // The wrongable text view is the last required lookup. Reaching the return means every
        // required view was found.
        id = R.id.wrongableTextView;
        WrongableTextView wrongableTextView = (WrongableTextView) ViewBindings.findChildViewById(root, R.id.wrongableTextView);
        if (wrongableTextView == null) break missingId;

        LinearLayout rootLayout = (LinearLayout)root;
        View mainDesignAnchor = ViewBindings.findChildViewById(root, R.id.mainDesignAnchor);
        View mainDesignAnchorWide = ViewBindings.findChildViewById(root, R.id.mainDesignAnchorWide);
        View stripesTypeAnchor = ViewBindings.findChildViewById(root, R.id.stripesTypeAnchor);
        View stripesTypeAnchorWide = ViewBindings.findChildViewById(root, R.id.stripesTypeAnchorWide);
        View stripeCountAnchor = ViewBindings.findChildViewById(root, R.id.stripeCountAnchor);
        View stripeCountAnchorWide = ViewBindings.findChildViewById(root, R.id.stripeCountAnchorWide);
        View proportionAnchor = ViewBindings.findChildViewById(root, R.id.proportionAnchor);
        View proportionAnchorWide = ViewBindings.findChildViewById(root, R.id.proportionAnchorWide);
        View borderColorAnchor = ViewBindings.findChildViewById(root, R.id.borderColorAnchor);
        View borderColorAnchorWide = ViewBindings.findChildViewById(root, R.id.borderColorAnchorWide);
        return new FlagPanelBinding(stripeColorButton1, stripeColorButton2, stripeColorButton3, stripeColorButton4, stripeColorButton5, stripeColorButton6, stripeColorButton7, stripeColorButton8, stripeColorButton9, stripeColorButton10, stripeColorButton11, stripeColorButton12, stripeColorButton13, stripeColorButton14, mainDesignButton, stripesTypeButton, proportionButton, borderColorButton, borderThicknessButton, stripeColorView1, stripeColorView2, stripeColorView3, stripeColorView4, stripeColorView5, stripeColorView6, stripeColorView7, stripeColorView8, stripeColorView9, stripeColorView10, stripeColorView11, stripeColorView12, stripeColorView13, stripeColorView14, borderColorView, colorSubselector1, stripeColorSubselector1, stripeColorSubselector2, stripeColorSubselector3, stripeColorSubselector4, stripeColorSubselector5, stripeColorSubselector6, stripeColorSubselector7, stripeColorSubselector8, stripeColorSubselector9, stripeColorSubselector10, stripeColorSubselector11, stripeColorSubselector12, stripeColorSubselector13, stripeColorSubselector14, previewFlagView, proportionFlagView, mainDesignFlagView, stripesTypeFlagView, mainDesignListOkImage, stripesTypeListOkImage, proportionListOkImage, stripeSection1, stripeSection2, stripeSection3, stripeSection4, stripeSection5, stripeSection6, stripeSection7, stripeSection8, stripeSection9, stripeSection10, stripeSection11, stripeSection12, stripeSection13, stripeSection14, mainDesignSection, stripesTypeSection, stripeCountSection, borderColorSection, helpPanel, stripeExpandIcon1, stripeExpandIcon2, stripeExpandIcon3, stripeExpandIcon4, stripeExpandIcon5, stripeExpandIcon6, stripeExpandIcon7, stripeExpandIcon8, stripeExpandIcon9, stripeExpandIcon10, stripeExpandIcon11, stripeExpandIcon12, stripeExpandIcon13, stripeExpandIcon14, stripeCollapseIcon1, stripeCollapseIcon2, stripeCollapseIcon3, stripeCollapseIcon4, stripeCollapseIcon5, stripeCollapseIcon6, stripeCollapseIcon7, stripeCollapseIcon8, stripeCollapseIcon9, stripeCollapseIcon10, stripeCollapseIcon11, stripeCollapseIcon12, stripeCollapseIcon13, stripeCollapseIcon14, stripeColorOkImage1, stripeColorOkImage2, stripeColorOkImage3, stripeColorOkImage4, stripeColorOkImage5, stripeColorOkImage6, stripeColorOkImage7, stripeColorOkImage8, stripeColorOkImage9, stripeColorOkImage10, stripeColorOkImage11, stripeColorOkImage12, stripeColorOkImage13, stripeColorOkImage14, helpButton, startEdgeView, endEdgeView, mainDesignExpandIcon, mainDesignCollapseIcon, mainDesignOkImage, stripesTypeExpandIcon, stripesTypeCollapseIcon, stripesTypeOkImage, stripeCountExpandIcon, stripeCountCollapseIcon, stripeCountOkImage, proportionExpandIcon, proportionCollapseIcon, proportionOkImage, borderColorExpandIcon, borderColorCollapseIcon, borderColorOkImage, borderThicknessExpandIcon, borderThicknessCollapseIcon, stripesOkImage, contentLayout, titleLayout, mainDesignHeader, mainDesignContent, stripesTypeLayout, stripesTypeHeader, stripesTypeContent, stripesTypeExtraLayout, proportionLayout, stripeCountHeader, stripePanel1, stripeCountLayout, proportionHeader, stripePanel2, stripeHeader1, stripePanel3, stripeHeader2, stripePanel4, stripeHeader3, stripePanel5, stripeHeader4, stripePanel6, stripeHeader5, stripePanel7, stripeHeader6, stripePanel8, stripeHeader7, stripePanel9, stripeHeader8, stripePanel10, stripeHeader9, stripePanel11, stripeHeader10, stripePanel12, stripeHeader11, stripePanel13, stripeHeader12, stripePanel14, stripeHeader13, borderThicknessSection, stripeHeader14, mainDesignPanel, proportionContent, stripesTypePanel, proportionExtraLayout, borderColorHeader, proportionPanel, borderThicknessHeader, borderColorPanel, borderThicknessContent, borderThicknessPanel, sectionLayout51, sectionLayout52, mainDesignList, stripesTypeList, proportionList, borderThicknessList, seekBar, thicknessView, stripeTitle1, stripeTitle2, stripeTitle3, stripeTitle4, stripeTitle5, stripeTitle6, stripeTitle7, stripeTitle8, stripeTitle9, stripeTitle10, stripeTitle11, stripeTitle12, stripeTitle13, stripeTitle14, allStripesTypesWrongText, allProportionsWrongText, borderThicknessHint, borderThicknessWideHint, noBorderText, proportionInfoText, gameListBinding1, gameListBinding2, gameListBinding3, alphaBinding1, alphaBinding2, wrongableTextView, mainDesignAnchor, mainDesignAnchorWide, stripesTypeAnchor, stripesTypeAnchorWide, stripeCountAnchor, stripeCountAnchorWide, proportionAnchor, proportionAnchorWide, borderColorAnchor, borderColorAnchorWide);
        }

        // Reached only through a break, so id is the resource id of the missing view.
        // getResourceName reports the id as package, type and entry name, for example
        // package:id/previewFlagView. For an id unknown to these resources, Resources throws a
        // NotFoundException in place of the message below.
        String missingId = root.getResources().getResourceName(id);
        // The exception type is NullPointerException, so callers that catch it cannot tell a
        // missing view apart from other null dereferences without reading the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
