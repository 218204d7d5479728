package app.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.dalsalor.drawtheflag.widget.selectable.PositionSelectableView;
import com.dalsalor.drawtheflag.widget.selectable.RotationSelectableView;
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector;
import com.dalsalor.drawtheflag.widget.view.AllPositionsView;
import com.dalsalor.drawtheflag.widget.view.ColorView;
import com.dalsalor.drawtheflag.widget.view.RotationView;
import com.dalsalor.drawtheflag.widget.view.SizeView;
import com.dalsalor.drawtheflag.widget.view.SymbolView;
import com.dalsalor.drawtheflag.widget.view.ThicknessView;

/**
 * Typed handles to every view of the flag editor screen, assigned once in the constructor.
 */
public final class RalmeNixBinding {
    public final AppCompatImageButton symbolTypeButton, positionButton, sizeButton, rotationButton, colorButton, secondaryColorButton, borderColorButton, borderThicknessButton;
    public final Button customSymbolsButton;
    public final CheckBox rotationExtraCheckBox, rotationOptionCheckBox;
    public final ColorView colorView, secondaryColorView, borderColorView;
    public final ConstraintLayout customPositionLayout, customSizeLayout, customRotationLayout;
    public final ColorSubselector colorSubselector, secondaryColorSubselector, borderColorSubselector;
    public final EditText positionXEditText, positionYEditText, sizeEditText, sizeSecondaryEditText, rotationEditText;
    /**
     * predefinedPositionsLayout is filled from the predefinedPositionsLayout parameter, and
     * positionFrame from positionFrame. Field names differ from parameter names, so the
     * order of arguments must follow the parameter list.
     */
    public final FlexboxLayout root, predefinedPositionsLayout;
    public final FrameLayout symbolTypeFrame, positionFrame;
    public final GridLayout symbolTypeContainer,symbolTypeSection, positionContainer, positionSection, sizeContainer, sizeSection, rotationContainer, rotationSection, predefinedRotationsLayout, colorContainer, colorSection;
    public final AppCompatImageView symbolTypeCollapseIcon, symbolTypeExpandIcon, symbolTypeStatusIcon, positionCollapseIcon, positionExpandIcon, positionStatusIcon;
    public final ImageView positionFlagImage, positionSymbolImage;
    public final AppCompatImageView sizeCollapseIcon, sizeExpandIcon, rotationCollapseIcon, rotationExpandIcon, colorCollapseIcon, colorExpandIcon, colorStatusIcon, secondaryColorCollapseIcon, secondaryColorExpandIcon, secondaryColorStatusIcon, borderColorCollapseIcon, borderColorExpandIcon, borderColorStatusIcon, borderColorWarningIcon, borderThicknessCollapseIcon, borderThicknessExpandIcon;
    public final GridLayout secondaryColorContainer, secondaryColorSection, borderColorContainer, borderColorSection, borderThicknessContainer, borderThicknessSection, gridPanelF0, gridPanelI0;
    public final AllPositionsView allPositionsEditorView, allPositionsView;
    public final PositionSelectableView positionBottomCenterView, positionBottomLeftView, positionBottomRightView, positionCenterLeftView, positionCenterRightView, positionCenterView, positionTopCenterView, positionTopLeftView, positionTopRightView;
    public final RotationView rotationView;
    public final RotationSelectableView rotationEighthView, rotationFifthView, rotationFirstView, rotationFourthView, rotationNinthView, rotationSecondView, rotationSeventhView, rotationSixthView, rotationTenthView, rotationThirdView;
    public final RecyclerView symbolTypeRecycler, sizeRecycler, borderThicknessRecycler;
    public final SymbolView symbolTypePreview, symbolView, sizeSymbolPreview, rotationSymbolPreview;
    public final SizeView sizeView;
    public final AppCompatSeekBar sizeSecondarySeekBar, sizeSeekBar, rotationSeekBar;
    public final Spinner symbolKindSpinner, categorySpinner, folderSpinner, positionSpinner, sizeSpinner, rotationSpinner;
    public final TextView symbolTypeTitle, symbolSetText, positionHintText, positionNoneLabel, positionNoneText, positionTitle, sizeEndLabel, sizeNoneLabel, sizeNoneText, sizePreviewTitle, sizeSecondaryValueText, sizeStartLabel, sizeTitle, sizeValueText, rotationNoneLabel, rotationNoneText, rotationPreviewTitle, rotationTitle, colorNoneLabel, colorNoneText, colorTitle, secondaryColorNoneText, secondaryColorTitle, borderColorNoneText, borderColorTitle;
    public final ThicknessView borderThicknessView;
    /**
     * These panels are filled in their own constructor order, interleaved with the grid panels,
     * not in the order they are declared here.
     */
    public final LinearLayout symbolTypeContent, symbolTypeHeader,symbolTypeHelpLayout, symbolTypeInfoLayout,symbolSourceLayout, firstSymbolHintLayout, secondSymbolHintLayout, thirdSymbolHintLayout, positionContent, positionHeader, sizeContent, sizeHeader, predefinedSizesLayout, rotationContent, rotationHeader, colorHeader, secondaryColorHeader, borderColorHeader;

    public final LinearLayout borderThicknessContent;
    public final LinearLayout borderThicknessHeader;
    public final TextView borderThicknessNoneText;
    public final TextView borderThicknessUnavailableText;
    public final View typeAnchor;
    public final View typeAnchorWide;
    public final View positionAnchor;
    public final View positionAnchorWide;
    public final View sizeAnchor;
    public final View sizeAnchorWide;
    public final View colorAnchor;
    public final View colorAnchorWide;

    /**
     * The parameter order is the contract, and several adjacent parameters share a type. Swapping
     * two arguments of the same type compiles without error but binds the wrong view. The four
     * spare label parameters are accepted and dropped, so a caller must still pass a view in each
     * of those positions to keep the later labels aligned.
     */
    public RalmeNixBinding(FlexboxLayout root, AppCompatImageButton symbolTypeButton, AppCompatImageButton positionButton, AppCompatImageButton sizeButton, AppCompatImageButton rotationButton, AppCompatImageButton colorButton, AppCompatImageButton secondaryColorButton, AppCompatImageButton borderColorButton, AppCompatImageButton borderThicknessButton, Button customSymbolsButton, CheckBox rotationExtraCheckBox, CheckBox rotationOptionCheckBox, ColorView colorView, ColorView secondaryColorView, ColorView borderColorView, ConstraintLayout customPositionLayout, ConstraintLayout customSizeLayout, ConstraintLayout customRotationLayout, ColorSubselector colorSubselector, ColorSubselector secondaryColorSubselector, ColorSubselector borderColorSubselector, EditText positionXEditText, EditText positionYEditText, EditText sizeEditText, EditText sizeSecondaryEditText, EditText rotationEditText, FrameLayout symbolTypeFrame, FlexboxLayout predefinedPositionsLayout, GridLayout symbolTypeContainer, FrameLayout positionFrame, GridLayout symbolTypeSection, GridLayout positionContainer, GridLayout positionSection, GridLayout sizeContainer, GridLayout sizeSection, GridLayout rotationContainer, GridLayout rotationSection, GridLayout predefinedRotationsLayout, GridLayout colorContainer, GridLayout colorSection, AppCompatImageView symbolTypeCollapseIcon, AppCompatImageView symbolTypeExpandIcon, AppCompatImageView symbolTypeStatusIcon, AppCompatImageView positionCollapseIcon, AppCompatImageView positionExpandIcon, AppCompatImageView positionStatusIcon, ImageView positionFlagImage, ImageView positionSymbolImage, AppCompatImageView sizeCollapseIcon, AppCompatImageView sizeExpandIcon, AppCompatImageView rotationCollapseIcon, AppCompatImageView rotationExpandIcon, AppCompatImageView colorCollapseIcon, AppCompatImageView colorExpandIcon, AppCompatImageView colorStatusIcon, AppCompatImageView secondaryColorCollapseIcon, AppCompatImageView secondaryColorExpandIcon, AppCompatImageView secondaryColorStatusIcon, AppCompatImageView borderColorCollapseIcon, AppCompatImageView borderColorExpandIcon, AppCompatImageView borderColorStatusIcon, AppCompatImageView borderColorWarningIcon, AppCompatImageView borderThicknessCollapseIcon, AppCompatImageView borderThicknessExpandIcon, GridLayout secondaryColorContainer, LinearLayout symbolTypeContent, LinearLayout symbolTypeHeader, GridLayout secondaryColorSection, LinearLayout symbolTypeHelpLayout, LinearLayout symbolTypeInfoLayout, GridLayout borderColorContainer, LinearLayout symbolSourceLayout, LinearLayout firstSymbolHintLayout, LinearLayout secondSymbolHintLayout, LinearLayout thirdSymbolHintLayout, GridLayout borderColorSection, LinearLayout positionContent, LinearLayout positionHeader, GridLayout borderThicknessContainer, LinearLayout sizeContent, GridLayout borderThicknessSection, LinearLayout sizeHeader, LinearLayout predefinedSizesLayout, GridLayout gridPanelF0, LinearLayout rotationContent, LinearLayout rotationHeader, GridLayout gridPanelI0, LinearLayout colorHeader, LinearLayout secondaryColorHeader, LinearLayout borderColorHeader, AllPositionsView allPositionsEditorView, AllPositionsView allPositionsView, PositionSelectableView positionBottomCenterView, PositionSelectableView positionBottomLeftView, PositionSelectableView positionBottomRightView, PositionSelectableView positionCenterLeftView, PositionSelectableView positionCenterRightView, PositionSelectableView positionCenterView, PositionSelectableView positionTopCenterView, PositionSelectableView positionTopLeftView, PositionSelectableView positionTopRightView, RotationView rotationView, RotationSelectableView rotationEighthView, RotationSelectableView rotationFifthView, RotationSelectableView rotationFirstView, RotationSelectableView rotationFourthView, RotationSelectableView rotationNinthView, RotationSelectableView rotationSecondView, RotationSelectableView rotationSeventhView, RotationSelectableView rotationSixthView, RotationSelectableView rotationTenthView, RotationSelectableView rotationThirdView, RecyclerView symbolTypeRecycler, RecyclerView sizeRecycler, RecyclerView borderThicknessRecycler, SymbolView symbolTypePreview, SymbolView symbolView, SizeView sizeView, SymbolView sizeSymbolPreview, SymbolView rotationSymbolPreview, AppCompatSeekBar sizeSecondarySeekBar, AppCompatSeekBar sizeSeekBar, AppCompatSeekBar rotationSeekBar, Spinner symbolKindSpinner, Spinner categorySpinner, Spinner folderSpinner, Spinner positionSpinner, Spinner sizeSpinner, Spinner rotationSpinner, ThicknessView borderThicknessView, TextView symbolTypeTitle, TextView symbolSetText, TextView positionHintText, TextView positionNoneLabel, TextView positionNoneText, TextView positionTitle, TextView firstSpareLabel, TextView secondSpareLabel, TextView sizeEndLabel, TextView sizeNoneLabel, TextView sizeNoneText, TextView sizePreviewTitle, TextView sizeSecondaryValueText, TextView sizeStartLabel, TextView sizeTitle, TextView sizeValueText, TextView rotationNoneLabel, TextView rotationNoneText, TextView rotationPreviewTitle, TextView rotationTitle, TextView colorNoneLabel, TextView colorNoneText, TextView colorTitle, TextView secondaryColorNoneText, TextView secondaryColorTitle, TextView thirdSpareLabel, TextView borderColorNoneText, TextView borderColorTitle, TextView fourthSpareLabel, LinearLayout borderThicknessContent, LinearLayout borderThicknessHeader, TextView borderThicknessNoneText, TextView borderThicknessUnavailableText, View typeAnchor, View typeAnchorWide, View positionAnchor, View positionAnchorWide, View sizeAnchor, View sizeAnchorWide, View colorAnchor, View colorAnchorWide) {
        this.root = root;
        this.symbolTypeButton = symbolTypeButton;
        this.positionButton = positionButton;
        this.sizeButton = sizeButton;
        this.rotationButton = rotationButton;
        this.colorButton = colorButton;
        this.secondaryColorButton = secondaryColorButton;
        this.borderColorButton = borderColorButton;
        this.borderThicknessButton = borderThicknessButton;
        this.customSymbolsButton = customSymbolsButton;
        this.rotationExtraCheckBox = rotationExtraCheckBox;
        this.rotationOptionCheckBox = rotationOptionCheckBox;
        this.colorView = colorView;
        this.secondaryColorView = secondaryColorView;
        this.borderColorView = borderColorView;
        this.customPositionLayout = customPositionLayout;
        this.customSizeLayout = customSizeLayout;
        this.customRotationLayout = customRotationLayout;
        this.colorSubselector = colorSubselector;
        this.secondaryColorSubselector = secondaryColorSubselector;
        this.borderColorSubselector = borderColorSubselector;
        this.positionXEditText = positionXEditText;
        this.positionYEditText = positionYEditText;
        this.sizeEditText = sizeEditText;
        this.sizeSecondaryEditText = sizeSecondaryEditText;
        this.rotationEditText = rotationEditText;
        this.symbolTypeFrame = symbolTypeFrame;
        // The horizontal toolbar becomes the width selector buttons.
        this.predefinedPositionsLayout = predefinedPositionsLayout;
        this.symbolTypeContainer = symbolTypeContainer;
        // The vertical toolbar becomes the height selector buttons.
        this.positionFrame = positionFrame;
        this.symbolTypeSection = symbolTypeSection;
        this.positionContainer = positionContainer;
        this.positionSection = positionSection;
        this.sizeContainer = sizeContainer;
        this.sizeSection = sizeSection;
        this.rotationContainer = rotationContainer;
        this.rotationSection = rotationSection;
        this.predefinedRotationsLayout = predefinedRotationsLayout;
        this.colorContainer = colorContainer;
        this.colorSection = colorSection;
        this.symbolTypeCollapseIcon = symbolTypeCollapseIcon;
        this.symbolTypeExpandIcon = symbolTypeExpandIcon;
        this.symbolTypeStatusIcon = symbolTypeStatusIcon;
        this.positionCollapseIcon = positionCollapseIcon;
        this.positionExpandIcon = positionExpandIcon;
        this.positionStatusIcon = positionStatusIcon;
        this.positionFlagImage = positionFlagImage;
        this.positionSymbolImage = positionSymbolImage;
        this.sizeCollapseIcon = sizeCollapseIcon;
        this.sizeExpandIcon = sizeExpandIcon;
        this.rotationCollapseIcon = rotationCollapseIcon;
        this.rotationExpandIcon = rotationExpandIcon;
        this.colorCollapseIcon = colorCollapseIcon;
        this.colorExpandIcon = colorExpandIcon;
        this.colorStatusIcon = colorStatusIcon;
        this.secondaryColorCollapseIcon = secondaryColorCollapseIcon;
        this.secondaryColorExpandIcon = secondaryColorExpandIcon;
        this.secondaryColorStatusIcon = secondaryColorStatusIcon;
        this.borderColorCollapseIcon = borderColorCollapseIcon;
        this.borderColorExpandIcon = borderColorExpandIcon;
        this.borderColorStatusIcon = borderColorStatusIcon;
        this.borderColorWarningIcon = borderColorWarningIcon;
        this.borderThicknessCollapseIcon = borderThicknessCollapseIcon;
        this.borderThicknessExpandIcon = borderThicknessExpandIcon;
        this.secondaryColorContainer = secondaryColorContainer;
        this.symbolTypeContent = symbolTypeContent;
        this.symbolTypeHeader = symbolTypeHeader;
        this.secondaryColorSection = secondaryColorSection;
        this.symbolTypeHelpLayout = symbolTypeHelpLayout;
        this.symbolTypeInfoLayout = symbolTypeInfoLayout;
        this.borderColorContainer = borderColorContainer;
        this.symbolSourceLayout = symbolSourceLayout;
        this.firstSymbolHintLayout = firstSymbolHintLayout;
        this.secondSymbolHintLayout = secondSymbolHintLayout;
        this.thirdSymbolHintLayout = thirdSymbolHintLayout;
        this.borderColorSection = borderColorSection;
        this.positionContent = positionContent;
        this.positionHeader = positionHeader;
        this.borderThicknessContainer = borderThicknessContainer;
        this.sizeContent = sizeContent;
        this.borderThicknessSection = borderThicknessSection;
        this.sizeHeader = sizeHeader;
        this.predefinedSizesLayout = predefinedSizesLayout;
        this.gridPanelF0 = gridPanelF0;
        this.rotationContent = rotationContent;
        this.rotationHeader = rotationHeader;
        this.gridPanelI0 = gridPanelI0;
        this.colorHeader = colorHeader;
        this.secondaryColorHeader = secondaryColorHeader;
        this.borderColorHeader = borderColorHeader;
        this.allPositionsEditorView = allPositionsEditorView;
        this.allPositionsView = allPositionsView;
        this.positionBottomCenterView = positionBottomCenterView;
        this.positionBottomLeftView = positionBottomLeftView;
        this.positionBottomRightView = positionBottomRightView;
        this.positionCenterLeftView = positionCenterLeftView;
        this.positionCenterRightView = positionCenterRightView;
        this.positionCenterView = positionCenterView;
        this.positionTopCenterView = positionTopCenterView;
        this.positionTopLeftView = positionTopLeftView;
        this.positionTopRightView = positionTopRightView;
        this.rotationView = rotationView;
        this.rotationEighthView = rotationEighthView;
        this.rotationFifthView = rotationFifthView;
        this.rotationFirstView = rotationFirstView;
        this.rotationFourthView = rotationFourthView;
        this.rotationNinthView = rotationNinthView;
        this.rotationSecondView = rotationSecondView;
        this.rotationSeventhView = rotationSeventhView;
        this.rotationSixthView = rotationSixthView;
        this.rotationTenthView = rotationTenthView;
        this.rotationThirdView = rotationThirdView;
        this.symbolTypeRecycler = symbolTypeRecycler;
        this.sizeRecycler = sizeRecycler;
        this.borderThicknessRecycler = borderThicknessRecycler;
        this.symbolTypePreview = symbolTypePreview;
        this.symbolView = symbolView;
        // sizeView sits between the symbol views, matching its place in the parameter list.
        this.sizeView = sizeView;
        this.sizeSymbolPreview = sizeSymbolPreview;
        this.rotationSymbolPreview = rotationSymbolPreview;
        this.sizeSecondarySeekBar = sizeSecondarySeekBar;
        this.sizeSeekBar = sizeSeekBar;
        this.rotationSeekBar = rotationSeekBar;
        this.symbolKindSpinner = symbolKindSpinner;
        this.categorySpinner = categorySpinner;
        this.folderSpinner = folderSpinner;
        this.positionSpinner = positionSpinner;
        this.sizeSpinner = sizeSpinner;
        this.rotationSpinner = rotationSpinner;
        this.borderThicknessView = borderThicknessView;
        this.symbolTypeTitle = symbolTypeTitle;
        this.symbolSetText = symbolSetText;
        this.positionHintText = positionHintText;
        this.positionNoneLabel = positionNoneLabel;
        this.positionNoneText = positionNoneText;
        this.positionTitle = positionTitle;
        // The spare labels between positionTitle and sizeEndLabel are skipped on purpose. Later labels take
        // their values from the positions after them.
        this.sizeEndLabel = sizeEndLabel;
        this.sizeNoneLabel = sizeNoneLabel;
        this.sizeNoneText = sizeNoneText;
        this.sizePreviewTitle = sizePreviewTitle;
        this.sizeSecondaryValueText = sizeSecondaryValueText;
        this.sizeStartLabel = sizeStartLabel;
        this.sizeTitle = sizeTitle;
        this.sizeValueText = sizeValueText;
        this.rotationNoneLabel = rotationNoneLabel;
        this.rotationNoneText = rotationNoneText;
        this.rotationPreviewTitle = rotationPreviewTitle;
        this.rotationTitle = rotationTitle;
        this.colorNoneLabel = colorNoneLabel;
        this.colorNoneText = colorNoneText;
        this.colorTitle = colorTitle;
        this.secondaryColorNoneText = secondaryColorNoneText;
        this.secondaryColorTitle = secondaryColorTitle;
        // The third spare label comes before borderColorNoneText and is not stored, and the fourth, after
        // borderColorTitle, is also dropped.
        this.borderColorNoneText = borderColorNoneText;
        this.borderColorTitle = borderColorTitle;
    }

    /** Looks up the views of layout symbol_selector; the nullable ones may be missing from a layout variant. */
    @NonNull
    public static RalmeNixBinding bind(@NonNull View rootView) {
        AppCompatImageButton symbolTypeButton = ViewBindings.findChildViewById(rootView, R.id.symbolTypeButton);
        if (symbolTypeButton == null) {
            throw missing(rootView, R.id.symbolTypeButton);
        }
        AppCompatImageButton positionButton = ViewBindings.findChildViewById(rootView, R.id.positionButton);
        if (positionButton == null) {
            throw missing(rootView, R.id.positionButton);
        }
        AppCompatImageButton sizeButton = ViewBindings.findChildViewById(rootView, R.id.sizeButton);
        if (sizeButton == null) {
            throw missing(rootView, R.id.sizeButton);
        }
        AppCompatImageButton rotationButton = ViewBindings.findChildViewById(rootView, R.id.rotationButton);
        if (rotationButton == null) {
            throw missing(rootView, R.id.rotationButton);
        }
        AppCompatImageButton colorButton = ViewBindings.findChildViewById(rootView, R.id.colorButton);
        if (colorButton == null) {
            throw missing(rootView, R.id.colorButton);
        }
        AppCompatImageButton secondaryColorButton = ViewBindings.findChildViewById(rootView, R.id.secondaryColorButton);
        if (secondaryColorButton == null) {
            throw missing(rootView, R.id.secondaryColorButton);
        }
        AppCompatImageButton borderColorButton = ViewBindings.findChildViewById(rootView, R.id.borderColorButton);
        if (borderColorButton == null) {
            throw missing(rootView, R.id.borderColorButton);
        }
        AppCompatImageButton borderThicknessButton = ViewBindings.findChildViewById(rootView, R.id.borderThicknessButton);
        if (borderThicknessButton == null) {
            throw missing(rootView, R.id.borderThicknessButton);
        }
        Button customSymbolsButton = ViewBindings.findChildViewById(rootView, R.id.customSymbolsButton);
        CheckBox rotationExtraCheckBox = ViewBindings.findChildViewById(rootView, R.id.rotationExtraCheckBox);
        CheckBox rotationOptionCheckBox = ViewBindings.findChildViewById(rootView, R.id.rotationOptionCheckBox);
        ColorView colorView = ViewBindings.findChildViewById(rootView, R.id.colorView);
        if (colorView == null) {
            throw missing(rootView, R.id.colorView);
        }
        ColorView secondaryColorView = ViewBindings.findChildViewById(rootView, R.id.secondaryColorView);
        if (secondaryColorView == null) {
            throw missing(rootView, R.id.secondaryColorView);
        }
        ColorView borderColorView = ViewBindings.findChildViewById(rootView, R.id.borderColorView);
        if (borderColorView == null) {
            throw missing(rootView, R.id.borderColorView);
        }
        ConstraintLayout customPositionLayout = ViewBindings.findChildViewById(rootView, R.id.customPositionLayout);
        ConstraintLayout customSizeLayout = ViewBindings.findChildViewById(rootView, R.id.customSizeLayout);
        ConstraintLayout customRotationLayout = ViewBindings.findChildViewById(rootView, R.id.customRotationLayout);
        ColorSubselector colorSubselector = ViewBindings.findChildViewById(rootView, R.id.colorSubselector);
        ColorSubselector secondaryColorSubselector = ViewBindings.findChildViewById(rootView, R.id.secondaryColorSubselector);
        ColorSubselector borderColorSubselector = ViewBindings.findChildViewById(rootView, R.id.borderColorSubselector);
        EditText positionXEditText = ViewBindings.findChildViewById(rootView, R.id.positionXEditText);
        EditText positionYEditText = ViewBindings.findChildViewById(rootView, R.id.positionYEditText);
        EditText sizeEditText = ViewBindings.findChildViewById(rootView, R.id.sizeEditText);
        EditText sizeSecondaryEditText = ViewBindings.findChildViewById(rootView, R.id.sizeSecondaryEditText);
        EditText rotationEditText = ViewBindings.findChildViewById(rootView, R.id.rotationEditText);
        FrameLayout symbolTypeFrame = ViewBindings.findChildViewById(rootView, R.id.symbolTypeFrame);
        FlexboxLayout predefinedPositionsLayout = ViewBindings.findChildViewById(rootView, R.id.predefinedPositionsLayout);
        GridLayout symbolTypeContainer = ViewBindings.findChildViewById(rootView, R.id.symbolTypeContainer);
        if (symbolTypeContainer == null) {
            throw missing(rootView, R.id.symbolTypeContainer);
        }
        FrameLayout positionFrame = ViewBindings.findChildViewById(rootView, R.id.positionFrame);
        GridLayout symbolTypeSection = ViewBindings.findChildViewById(rootView, R.id.symbolTypeSection);
        if (symbolTypeSection == null) {
            throw missing(rootView, R.id.symbolTypeSection);
        }
        GridLayout positionContainer = ViewBindings.findChildViewById(rootView, R.id.positionContainer);
        GridLayout positionSection = ViewBindings.findChildViewById(rootView, R.id.positionSection);
        if (positionSection == null) {
            throw missing(rootView, R.id.positionSection);
        }
        GridLayout sizeContainer = ViewBindings.findChildViewById(rootView, R.id.sizeContainer);
        GridLayout sizeSection = ViewBindings.findChildViewById(rootView, R.id.sizeSection);
        if (sizeSection == null) {
            throw missing(rootView, R.id.sizeSection);
        }
        GridLayout rotationContainer = ViewBindings.findChildViewById(rootView, R.id.rotationContainer);
        GridLayout rotationSection = ViewBindings.findChildViewById(rootView, R.id.rotationSection);
        if (rotationSection == null) {
            throw missing(rootView, R.id.rotationSection);
        }
        GridLayout predefinedRotationsLayout = ViewBindings.findChildViewById(rootView, R.id.predefinedRotationsLayout);
        GridLayout colorContainer = ViewBindings.findChildViewById(rootView, R.id.colorContainer);
        if (colorContainer == null) {
            throw missing(rootView, R.id.colorContainer);
        }
        GridLayout colorSection = ViewBindings.findChildViewById(rootView, R.id.colorSection);
        if (colorSection == null) {
            throw missing(rootView, R.id.colorSection);
        }
        AppCompatImageView symbolTypeCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.symbolTypeCollapseIcon);
        if (symbolTypeCollapseIcon == null) {
            throw missing(rootView, R.id.symbolTypeCollapseIcon);
        }
        AppCompatImageView symbolTypeExpandIcon = ViewBindings.findChildViewById(rootView, R.id.symbolTypeExpandIcon);
        if (symbolTypeExpandIcon == null) {
            throw missing(rootView, R.id.symbolTypeExpandIcon);
        }
        AppCompatImageView symbolTypeStatusIcon = ViewBindings.findChildViewById(rootView, R.id.symbolTypeStatusIcon);
        if (symbolTypeStatusIcon == null) {
            throw missing(rootView, R.id.symbolTypeStatusIcon);
        }
        AppCompatImageView positionCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.positionCollapseIcon);
        if (positionCollapseIcon == null) {
            throw missing(rootView, R.id.positionCollapseIcon);
        }
        AppCompatImageView positionExpandIcon = ViewBindings.findChildViewById(rootView, R.id.positionExpandIcon);
        if (positionExpandIcon == null) {
            throw missing(rootView, R.id.positionExpandIcon);
        }
        AppCompatImageView positionStatusIcon = ViewBindings.findChildViewById(rootView, R.id.positionStatusIcon);
        if (positionStatusIcon == null) {
            throw missing(rootView, R.id.positionStatusIcon);
        }
        ImageView positionFlagImage = ViewBindings.findChildViewById(rootView, R.id.positionFlagImage);
        ImageView positionSymbolImage = ViewBindings.findChildViewById(rootView, R.id.positionSymbolImage);
        AppCompatImageView sizeCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.sizeCollapseIcon);
        if (sizeCollapseIcon == null) {
            throw missing(rootView, R.id.sizeCollapseIcon);
        }
        AppCompatImageView sizeExpandIcon = ViewBindings.findChildViewById(rootView, R.id.sizeExpandIcon);
        if (sizeExpandIcon == null) {
            throw missing(rootView, R.id.sizeExpandIcon);
        }
        AppCompatImageView rotationCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.rotationCollapseIcon);
        if (rotationCollapseIcon == null) {
            throw missing(rootView, R.id.rotationCollapseIcon);
        }
        AppCompatImageView rotationExpandIcon = ViewBindings.findChildViewById(rootView, R.id.rotationExpandIcon);
        if (rotationExpandIcon == null) {
            throw missing(rootView, R.id.rotationExpandIcon);
        }
        AppCompatImageView colorCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.colorCollapseIcon);
        if (colorCollapseIcon == null) {
            throw missing(rootView, R.id.colorCollapseIcon);
        }
        AppCompatImageView colorExpandIcon = ViewBindings.findChildViewById(rootView, R.id.colorExpandIcon);
        if (colorExpandIcon == null) {
            throw missing(rootView, R.id.colorExpandIcon);
        }
        AppCompatImageView colorStatusIcon = ViewBindings.findChildViewById(rootView, R.id.colorStatusIcon);
        if (colorStatusIcon == null) {
            throw missing(rootView, R.id.colorStatusIcon);
        }
        AppCompatImageView secondaryColorCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.secondaryColorCollapseIcon);
        if (secondaryColorCollapseIcon == null) {
            throw missing(rootView, R.id.secondaryColorCollapseIcon);
        }
        AppCompatImageView secondaryColorExpandIcon = ViewBindings.findChildViewById(rootView, R.id.secondaryColorExpandIcon);
        if (secondaryColorExpandIcon == null) {
            throw missing(rootView, R.id.secondaryColorExpandIcon);
        }
        AppCompatImageView secondaryColorStatusIcon = ViewBindings.findChildViewById(rootView, R.id.secondaryColorStatusIcon);
        if (secondaryColorStatusIcon == null) {
            throw missing(rootView, R.id.secondaryColorStatusIcon);
        }
        AppCompatImageView borderColorCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.borderColorCollapseIcon);
        if (borderColorCollapseIcon == null) {
            throw missing(rootView, R.id.borderColorCollapseIcon);
        }
        AppCompatImageView borderColorExpandIcon = ViewBindings.findChildViewById(rootView, R.id.borderColorExpandIcon);
        if (borderColorExpandIcon == null) {
            throw missing(rootView, R.id.borderColorExpandIcon);
        }
        AppCompatImageView borderColorStatusIcon = ViewBindings.findChildViewById(rootView, R.id.borderColorStatusIcon);
        if (borderColorStatusIcon == null) {
            throw missing(rootView, R.id.borderColorStatusIcon);
        }
        AppCompatImageView borderColorWarningIcon = ViewBindings.findChildViewById(rootView, R.id.borderColorWarningIcon);
        if (borderColorWarningIcon == null) {
            throw missing(rootView, R.id.borderColorWarningIcon);
        }
        AppCompatImageView borderThicknessCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.borderThicknessCollapseIcon);
        if (borderThicknessCollapseIcon == null) {
            throw missing(rootView, R.id.borderThicknessCollapseIcon);
        }
        AppCompatImageView borderThicknessExpandIcon = ViewBindings.findChildViewById(rootView, R.id.borderThicknessExpandIcon);
        if (borderThicknessExpandIcon == null) {
            throw missing(rootView, R.id.borderThicknessExpandIcon);
        }
        GridLayout secondaryColorContainer = ViewBindings.findChildViewById(rootView, R.id.secondaryColorContainer);
        LinearLayout symbolTypeContent = ViewBindings.findChildViewById(rootView, R.id.symbolTypeContent);
        if (symbolTypeContent == null) {
            throw missing(rootView, R.id.symbolTypeContent);
        }
        LinearLayout symbolTypeHeader = ViewBindings.findChildViewById(rootView, R.id.symbolTypeHeader);
        GridLayout secondaryColorSection = ViewBindings.findChildViewById(rootView, R.id.secondaryColorSection);
        if (secondaryColorSection == null) {
            throw missing(rootView, R.id.secondaryColorSection);
        }
        LinearLayout symbolTypeHelpLayout = ViewBindings.findChildViewById(rootView, R.id.symbolTypeHelpLayout);
        LinearLayout symbolTypeInfoLayout = ViewBindings.findChildViewById(rootView, R.id.symbolTypeInfoLayout);
        GridLayout borderColorContainer = ViewBindings.findChildViewById(rootView, R.id.borderColorContainer);
        if (borderColorContainer == null) {
            throw missing(rootView, R.id.borderColorContainer);
        }
        LinearLayout symbolSourceLayout = ViewBindings.findChildViewById(rootView, R.id.symbolSourceLayout);
        LinearLayout firstSymbolHintLayout = ViewBindings.findChildViewById(rootView, R.id.firstSymbolHintLayout);
        LinearLayout secondSymbolHintLayout = ViewBindings.findChildViewById(rootView, R.id.secondSymbolHintLayout);
        LinearLayout thirdSymbolHintLayout = ViewBindings.findChildViewById(rootView, R.id.thirdSymbolHintLayout);
        GridLayout borderColorSection = ViewBindings.findChildViewById(rootView, R.id.borderColorSection);
        if (borderColorSection == null) {
            throw missing(rootView, R.id.borderColorSection);
        }
        LinearLayout positionContent = ViewBindings.findChildViewById(rootView, R.id.positionContent);
        if (positionContent == null) {
            throw missing(rootView, R.id.positionContent);
        }
        LinearLayout positionHeader = ViewBindings.findChildViewById(rootView, R.id.positionHeader);
        GridLayout borderThicknessContainer = ViewBindings.findChildViewById(rootView, R.id.borderThicknessContainer);
        LinearLayout sizeContent = ViewBindings.findChildViewById(rootView, R.id.sizeContent);
        if (sizeContent == null) {
            throw missing(rootView, R.id.sizeContent);
        }
        GridLayout borderThicknessSection = ViewBindings.findChildViewById(rootView, R.id.borderThicknessSection);
        if (borderThicknessSection == null) {
            throw missing(rootView, R.id.borderThicknessSection);
        }
        LinearLayout sizeHeader = ViewBindings.findChildViewById(rootView, R.id.sizeHeader);
        LinearLayout predefinedSizesLayout = ViewBindings.findChildViewById(rootView, R.id.predefinedSizesLayout);
        GridLayout gridPanelF0 = ViewBindings.findChildViewById(rootView, R.id.gridPanelF0);
        LinearLayout rotationContent = ViewBindings.findChildViewById(rootView, R.id.rotationContent);
        if (rotationContent == null) {
            throw missing(rootView, R.id.rotationContent);
        }
        LinearLayout rotationHeader = ViewBindings.findChildViewById(rootView, R.id.rotationHeader);
        GridLayout gridPanelI0 = ViewBindings.findChildViewById(rootView, R.id.gridPanelI0);
        LinearLayout colorHeader = ViewBindings.findChildViewById(rootView, R.id.colorHeader);
        LinearLayout secondaryColorHeader = ViewBindings.findChildViewById(rootView, R.id.secondaryColorHeader);
        LinearLayout borderColorHeader = ViewBindings.findChildViewById(rootView, R.id.borderColorHeader);
        AllPositionsView allPositionsEditorView = ViewBindings.findChildViewById(rootView, R.id.allPositionsEditorView);
        AllPositionsView allPositionsView = ViewBindings.findChildViewById(rootView, R.id.allPositionsView);
        if (allPositionsView == null) {
            throw missing(rootView, R.id.allPositionsView);
        }
        PositionSelectableView positionBottomCenterView = ViewBindings.findChildViewById(rootView, R.id.positionBottomCenterView);
        if (positionBottomCenterView == null) {
            throw missing(rootView, R.id.positionBottomCenterView);
        }
        PositionSelectableView positionBottomLeftView = ViewBindings.findChildViewById(rootView, R.id.positionBottomLeftView);
        if (positionBottomLeftView == null) {
            throw missing(rootView, R.id.positionBottomLeftView);
        }
        PositionSelectableView positionBottomRightView = ViewBindings.findChildViewById(rootView, R.id.positionBottomRightView);
        if (positionBottomRightView == null) {
            throw missing(rootView, R.id.positionBottomRightView);
        }
        PositionSelectableView positionCenterLeftView = ViewBindings.findChildViewById(rootView, R.id.positionCenterLeftView);
        if (positionCenterLeftView == null) {
            throw missing(rootView, R.id.positionCenterLeftView);
        }
        PositionSelectableView positionCenterRightView = ViewBindings.findChildViewById(rootView, R.id.positionCenterRightView);
        if (positionCenterRightView == null) {
            throw missing(rootView, R.id.positionCenterRightView);
        }
        PositionSelectableView positionCenterView = ViewBindings.findChildViewById(rootView, R.id.positionCenterView);
        if (positionCenterView == null) {
            throw missing(rootView, R.id.positionCenterView);
        }
        PositionSelectableView positionTopCenterView = ViewBindings.findChildViewById(rootView, R.id.positionTopCenterView);
        if (positionTopCenterView == null) {
            throw missing(rootView, R.id.positionTopCenterView);
        }
        PositionSelectableView positionTopLeftView = ViewBindings.findChildViewById(rootView, R.id.positionTopLeftView);
        if (positionTopLeftView == null) {
            throw missing(rootView, R.id.positionTopLeftView);
        }
        PositionSelectableView positionTopRightView = ViewBindings.findChildViewById(rootView, R.id.positionTopRightView);
        if (positionTopRightView == null) {
            throw missing(rootView, R.id.positionTopRightView);
        }
        RotationView rotationView = ViewBindings.findChildViewById(rootView, R.id.rotationView);
        if (rotationView == null) {
            throw missing(rootView, R.id.rotationView);
        }
        RotationSelectableView rotationEighthView = ViewBindings.findChildViewById(rootView, R.id.rotationEighthView);
        if (rotationEighthView == null) {
            throw missing(rootView, R.id.rotationEighthView);
        }
        RotationSelectableView rotationFifthView = ViewBindings.findChildViewById(rootView, R.id.rotationFifthView);
        if (rotationFifthView == null) {
            throw missing(rootView, R.id.rotationFifthView);
        }
        RotationSelectableView rotationFirstView = ViewBindings.findChildViewById(rootView, R.id.rotationFirstView);
        if (rotationFirstView == null) {
            throw missing(rootView, R.id.rotationFirstView);
        }
        RotationSelectableView rotationFourthView = ViewBindings.findChildViewById(rootView, R.id.rotationFourthView);
        if (rotationFourthView == null) {
            throw missing(rootView, R.id.rotationFourthView);
        }
        RotationSelectableView rotationNinthView = ViewBindings.findChildViewById(rootView, R.id.rotationNinthView);
        if (rotationNinthView == null) {
            throw missing(rootView, R.id.rotationNinthView);
        }
        RotationSelectableView rotationSecondView = ViewBindings.findChildViewById(rootView, R.id.rotationSecondView);
        if (rotationSecondView == null) {
            throw missing(rootView, R.id.rotationSecondView);
        }
        RotationSelectableView rotationSeventhView = ViewBindings.findChildViewById(rootView, R.id.rotationSeventhView);
        if (rotationSeventhView == null) {
            throw missing(rootView, R.id.rotationSeventhView);
        }
        RotationSelectableView rotationSixthView = ViewBindings.findChildViewById(rootView, R.id.rotationSixthView);
        if (rotationSixthView == null) {
            throw missing(rootView, R.id.rotationSixthView);
        }
        RotationSelectableView rotationTenthView = ViewBindings.findChildViewById(rootView, R.id.rotationTenthView);
        if (rotationTenthView == null) {
            throw missing(rootView, R.id.rotationTenthView);
        }
        RotationSelectableView rotationThirdView = ViewBindings.findChildViewById(rootView, R.id.rotationThirdView);
        if (rotationThirdView == null) {
            throw missing(rootView, R.id.rotationThirdView);
        }
        RecyclerView symbolTypeRecycler = ViewBindings.findChildViewById(rootView, R.id.symbolTypeRecycler);
        RecyclerView sizeRecycler = ViewBindings.findChildViewById(rootView, R.id.sizeRecycler);
        RecyclerView borderThicknessRecycler = ViewBindings.findChildViewById(rootView, R.id.borderThicknessRecycler);
        SymbolView symbolTypePreview = ViewBindings.findChildViewById(rootView, R.id.symbolTypePreview);
        SymbolView symbolView = ViewBindings.findChildViewById(rootView, R.id.symbolView);
        if (symbolView == null) {
            throw missing(rootView, R.id.symbolView);
        }
        SizeView sizeView = ViewBindings.findChildViewById(rootView, R.id.sizeView);
        if (sizeView == null) {
            throw missing(rootView, R.id.sizeView);
        }
        SymbolView sizeSymbolPreview = ViewBindings.findChildViewById(rootView, R.id.sizeSymbolPreview);
        SymbolView rotationSymbolPreview = ViewBindings.findChildViewById(rootView, R.id.rotationSymbolPreview);
        AppCompatSeekBar sizeSecondarySeekBar = ViewBindings.findChildViewById(rootView, R.id.sizeSecondarySeekBar);
        AppCompatSeekBar sizeSeekBar = ViewBindings.findChildViewById(rootView, R.id.sizeSeekBar);
        AppCompatSeekBar rotationSeekBar = ViewBindings.findChildViewById(rootView, R.id.rotationSeekBar);
        Spinner symbolKindSpinner = ViewBindings.findChildViewById(rootView, R.id.symbolKindSpinner);
        Spinner categorySpinner = ViewBindings.findChildViewById(rootView, R.id.categorySpinner);
        Spinner folderSpinner = ViewBindings.findChildViewById(rootView, R.id.folderSpinner);
        Spinner positionSpinner = ViewBindings.findChildViewById(rootView, R.id.positionSpinner);
        Spinner sizeSpinner = ViewBindings.findChildViewById(rootView, R.id.sizeSpinner);
        Spinner rotationSpinner = ViewBindings.findChildViewById(rootView, R.id.rotationSpinner);
        ThicknessView borderThicknessView = ViewBindings.findChildViewById(rootView, R.id.borderThicknessView);
        if (borderThicknessView == null) {
            throw missing(rootView, R.id.borderThicknessView);
        }
        TextView symbolTypeTitle = ViewBindings.findChildViewById(rootView, R.id.symbolTypeTitle);
        if (symbolTypeTitle == null) {
            throw missing(rootView, R.id.symbolTypeTitle);
        }
        TextView symbolSetText = ViewBindings.findChildViewById(rootView, R.id.symbolSetText);
        TextView positionHintText = ViewBindings.findChildViewById(rootView, R.id.positionHintText);
        TextView positionNoneLabel = ViewBindings.findChildViewById(rootView, R.id.positionNoneLabel);
        TextView positionNoneText = ViewBindings.findChildViewById(rootView, R.id.positionNoneText);
        TextView positionTitle = ViewBindings.findChildViewById(rootView, R.id.positionTitle);
        TextView sizeEndLabel = ViewBindings.findChildViewById(rootView, R.id.sizeEndLabel);
        TextView sizeNoneLabel = ViewBindings.findChildViewById(rootView, R.id.sizeNoneLabel);
        TextView sizeNoneText = ViewBindings.findChildViewById(rootView, R.id.sizeNoneText);
        TextView sizePreviewTitle = ViewBindings.findChildViewById(rootView, R.id.sizePreviewTitle);
        TextView sizeSecondaryValueText = ViewBindings.findChildViewById(rootView, R.id.sizeSecondaryValueText);
        TextView sizeStartLabel = ViewBindings.findChildViewById(rootView, R.id.sizeStartLabel);
        TextView sizeTitle = ViewBindings.findChildViewById(rootView, R.id.sizeTitle);
        if (sizeTitle == null) {
            throw missing(rootView, R.id.sizeTitle);
        }
        TextView sizeValueText = ViewBindings.findChildViewById(rootView, R.id.sizeValueText);
        TextView rotationNoneLabel = ViewBindings.findChildViewById(rootView, R.id.rotationNoneLabel);
        TextView rotationNoneText = ViewBindings.findChildViewById(rootView, R.id.rotationNoneText);
        if (rotationNoneText == null) {
            throw missing(rootView, R.id.rotationNoneText);
        }
        TextView rotationPreviewTitle = ViewBindings.findChildViewById(rootView, R.id.rotationPreviewTitle);
        TextView rotationTitle = ViewBindings.findChildViewById(rootView, R.id.rotationTitle);
        TextView colorNoneLabel = ViewBindings.findChildViewById(rootView, R.id.colorNoneLabel);
        TextView colorNoneText = ViewBindings.findChildViewById(rootView, R.id.colorNoneText);
        TextView colorTitle = ViewBindings.findChildViewById(rootView, R.id.colorTitle);
        if (colorTitle == null) {
            throw missing(rootView, R.id.colorTitle);
        }
        TextView secondaryColorNoneText = ViewBindings.findChildViewById(rootView, R.id.secondaryColorNoneText);
        if (secondaryColorNoneText == null) {
            throw missing(rootView, R.id.secondaryColorNoneText);
        }
        TextView secondaryColorTitle = ViewBindings.findChildViewById(rootView, R.id.secondaryColorTitle);
        if (secondaryColorTitle == null) {
            throw missing(rootView, R.id.secondaryColorTitle);
        }
        TextView borderColorNoneText = ViewBindings.findChildViewById(rootView, R.id.borderColorNoneText);
        TextView borderColorTitle = ViewBindings.findChildViewById(rootView, R.id.borderColorTitle);
        if (borderColorTitle == null) {
            throw missing(rootView, R.id.borderColorTitle);
        }
        LinearLayout borderThicknessContent = ViewBindings.findChildViewById(rootView, R.id.borderThicknessContent);
        if (borderThicknessContent == null) {
            throw missing(rootView, R.id.borderThicknessContent);
        }
        LinearLayout borderThicknessHeader = ViewBindings.findChildViewById(rootView, R.id.borderThicknessHeader);
        TextView borderThicknessNoneText = ViewBindings.findChildViewById(rootView, R.id.borderThicknessNoneText);
        TextView borderThicknessUnavailableText = ViewBindings.findChildViewById(rootView, R.id.borderThicknessUnavailableText);
        View typeAnchor = ViewBindings.findChildViewById(rootView, R.id.typeAnchor);
        View typeAnchorWide = ViewBindings.findChildViewById(rootView, R.id.typeAnchorWide);
        View positionAnchor = ViewBindings.findChildViewById(rootView, R.id.positionAnchor);
        View positionAnchorWide = ViewBindings.findChildViewById(rootView, R.id.positionAnchorWide);
        View sizeAnchor = ViewBindings.findChildViewById(rootView, R.id.sizeAnchor);
        View sizeAnchorWide = ViewBindings.findChildViewById(rootView, R.id.sizeAnchorWide);
        View colorAnchor = ViewBindings.findChildViewById(rootView, R.id.colorAnchor);
        View colorAnchorWide = ViewBindings.findChildViewById(rootView, R.id.colorAnchorWide);
        return new RalmeNixBinding((FlexboxLayout) rootView, symbolTypeButton, positionButton, sizeButton, rotationButton, colorButton, secondaryColorButton, borderColorButton, borderThicknessButton, customSymbolsButton, rotationExtraCheckBox, rotationOptionCheckBox, colorView, secondaryColorView, borderColorView, customPositionLayout, customSizeLayout, customRotationLayout, colorSubselector, secondaryColorSubselector, borderColorSubselector, positionXEditText, positionYEditText, sizeEditText, sizeSecondaryEditText, rotationEditText, symbolTypeFrame, predefinedPositionsLayout, symbolTypeContainer, positionFrame, symbolTypeSection, positionContainer, positionSection, sizeContainer, sizeSection, rotationContainer, rotationSection, predefinedRotationsLayout, colorContainer, colorSection, symbolTypeCollapseIcon, symbolTypeExpandIcon, symbolTypeStatusIcon, positionCollapseIcon, positionExpandIcon, positionStatusIcon, positionFlagImage, positionSymbolImage, sizeCollapseIcon, sizeExpandIcon, rotationCollapseIcon, rotationExpandIcon, colorCollapseIcon, colorExpandIcon, colorStatusIcon, secondaryColorCollapseIcon, secondaryColorExpandIcon, secondaryColorStatusIcon, borderColorCollapseIcon, borderColorExpandIcon, borderColorStatusIcon, borderColorWarningIcon, borderThicknessCollapseIcon, borderThicknessExpandIcon, secondaryColorContainer, symbolTypeContent, symbolTypeHeader, secondaryColorSection, symbolTypeHelpLayout, symbolTypeInfoLayout, borderColorContainer, symbolSourceLayout, firstSymbolHintLayout, secondSymbolHintLayout, thirdSymbolHintLayout, borderColorSection, positionContent, positionHeader, borderThicknessContainer, sizeContent, borderThicknessSection, sizeHeader, predefinedSizesLayout, gridPanelF0, rotationContent, rotationHeader, gridPanelI0, colorHeader, secondaryColorHeader, borderColorHeader, allPositionsEditorView, allPositionsView, positionBottomCenterView, positionBottomLeftView, positionBottomRightView, positionCenterLeftView, positionCenterRightView, positionCenterView, positionTopCenterView, positionTopLeftView, positionTopRightView, rotationView, rotationEighthView, rotationFifthView, rotationFirstView, rotationFourthView, rotationNinthView, rotationSecondView, rotationSeventhView, rotationSixthView, rotationTenthView, rotationThirdView, symbolTypeRecycler, sizeRecycler, borderThicknessRecycler, symbolTypePreview, symbolView, sizeView, sizeSymbolPreview, rotationSymbolPreview, sizeSecondarySeekBar, sizeSeekBar, rotationSeekBar, symbolKindSpinner, categorySpinner, folderSpinner, positionSpinner, sizeSpinner, rotationSpinner, borderThicknessView, symbolTypeTitle, symbolSetText, positionHintText, positionNoneLabel, positionNoneText, positionTitle, null, null, sizeEndLabel, sizeNoneLabel, sizeNoneText, sizePreviewTitle, sizeSecondaryValueText, sizeStartLabel, sizeTitle, sizeValueText, rotationNoneLabel, rotationNoneText, rotationPreviewTitle, rotationTitle, colorNoneLabel, colorNoneText, colorTitle, secondaryColorNoneText, secondaryColorTitle, null, borderColorNoneText, borderColorTitle, null, borderThicknessContent, borderThicknessHeader, borderThicknessNoneText, borderThicknessUnavailableText, typeAnchor, typeAnchorWide, positionAnchor, positionAnchorWide, sizeAnchor, sizeAnchorWide, colorAnchor, colorAnchorWide);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
