/*
 * Holds direct references to the views of an already inflated symbol editor layout, so callers
 * need not search the tree themselves. bind looks up each view by ID in a single pass. A set of
 * views must exist, and the first missing one aborts with a NullPointerException naming its ID;
 * the others are kept as null when absent. The found views go positionally to the large
 * constructor, which stores them in fields whose names often differ from the IDs. Twelve more
 * views are then written into mutable fields after construction. Nothing here inflates a layout:
 * the caller supplies the root, which must be a FlexboxLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;
import com.dalsalor.drawtheflag.R;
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
 * A plain holder whose only logic lives in bind. Every public field is final except the twelve
 * declared after the comment about section anchors.
 */
public final class RalmeNixBinding {
    /**
     * Required: bind throws unless each is found. In order, these receive the views with IDs
     * symbolTypeButton, positionButton, sizeButton, rotationButton, colorButton,
     * secondaryColorButton, borderColorButton and borderThicknessButton. Find a view by its ID
     * here rather than by the field name.
     */
    public final AppCompatImageButton undoButton, redoButton, zoomInButton, zoomOutButton, rotateLeftButton, rotateRightButton, flipButton, resetButton;
    /**
     * Optional: holds customSymbolsButton, or null when the layout lacks it, so check it before
     * use.
     */
    public final Button applyButton;
    /**
     * Both optional: gridCheckBox holds rotationExtraCheckBox and snapCheckBox holds
     * rotationOptionCheckBox. Either may be null.
     */
    public final CheckBox gridCheckBox, snapCheckBox;
    /**
     * Required, in order: colorView, secondaryColorView and borderColorView. accentColorView
     * therefore holds the border color view.
     */
    public final ColorView primaryColorView, secondaryColorView, accentColorView;
    /**
     * Optional, in order: customPositionLayout, customSizeLayout and customRotationLayout. Any may
     * be null.
     */
    public final ConstraintLayout topPanel, middlePanel, bottomPanel;
    /**
     * Optional, in order: colorSubselector, secondaryColorSubselector and borderColorSubselector.
     * Any may be null.
     */
    public final ColorSubselector primarySubselector, secondarySubselector, accentSubselector;
    /**
     * Optional, in order: positionXEditText, positionYEditText, sizeEditText,
     * sizeSecondaryEditText and rotationEditText. nameEdit therefore holds the size field and
     * codeEdit the secondary size field.
     */
    public final EditText widthEdit, heightEdit, nameEdit, codeEdit, noteEdit;
    /**
     * flexboxLayout is the root itself, cast from the View passed to bind, so it is never null
     * after bind. widthSelectorButtons holds the optional predefinedPositionsLayout.
     */
    public final FlexboxLayout flexboxLayout, widthSelectorButtons;
    /**
     * Both optional: canvasFrame holds symbolTypeFrame and heightSelectorButtons holds
     * positionFrame.
     */
    public final FrameLayout canvasFrame, heightSelectorButtons;
    /**
     * In order: symbolTypeContainer, symbolTypeSection, positionContainer, positionSection,
     * sizeContainer, sizeSection, rotationContainer, rotationSection, predefinedRotationsLayout,
     * colorContainer and colorSection. Required are symbolTypeContainer, colorContainer and every
     * Section view. The position, size and rotation containers and predefinedRotationsLayout may
     * be null.
     */
    public final GridLayout gridSectionC,gridSectionE, gridSectionF, gridSectionG, gridSectionH, gridSectionI, gridSectionJ, gridSectionK, gridSectionL, gridSectionM, gridSectionN;
    /**
     * Required, in order: the collapse, expand and status icons of the symbol type header, then
     * the same three for the position header.
     */
    public final AppCompatImageView iconO, iconP, iconQ, iconR, iconS, iconT;
    /**
     * Optional: positionFlagImage and positionSymbolImage, in that order.
     */
    public final ImageView flagPreviewU, flagPreviewV;
    /**
     * All sixteen are required. In order: size collapse and expand; rotation collapse and expand;
     * color collapse, expand and status; secondary color collapse, expand and status; border color
     * collapse, expand, status and warning; then border thickness collapse and expand.
     */
    public final AppCompatImageView iconW, iconX, iconY, iconZ, iconA0, iconB0, iconC0, iconD0, iconE0, iconF0, iconG0, iconH0, iconI0, iconJ0, iconK0, iconL0;
    /**
     * In order: secondaryColorContainer, secondaryColorSection, borderColorContainer,
     * borderColorSection, borderThicknessContainer, borderThicknessSection, then the views with
     * IDs gridPanelF0 and gridPanelI0. Required are secondaryColorSection, borderColorContainer,
     * borderColorSection and borderThicknessSection; the rest may be null.
     */
    public final GridLayout gridSectionM0, gridPanelP0, gridPanelS0, gridPanelX0, gridPanelA0, gridPanelC0, gridPanelF0, gridPanelI0;
    /**
     * allPositionsViewM0 holds the optional allPositionsEditorView. allPositionsViewN0 holds
     * allPositionsView, which is required.
     */
    public final AllPositionsView allPositionsViewM0, allPositionsViewN0;
    /**
     * All nine are required and arrive sorted by ID name, not by place on the grid: bottom center,
     * bottom left, bottom right, center left, center right, center, top center, top left, top
     * right. So positionViewO0 is bottom center and positionViewT0 is the center cell.
     */
    public final PositionSelectableView positionViewO0, positionViewP0, positionViewQ0, positionViewR0, positionViewS0, positionViewT0, positionViewU0, positionViewV0, positionViewW0;
    /**
     * Required: the view with ID rotationView.
     */
    public final RotationView rotationView;
    /**
     * All ten are required, again sorted by ID name rather than by number: eighth, fifth, first,
     * fourth, ninth, second, seventh, sixth, tenth, third. So rotationSelectableA1 holds
     * rotationFirstView and rotationSelectableH1 holds rotationThirdView.
     */
    public final RotationSelectableView rotationSelectableY0, rotationSelectableZ0, rotationSelectableA1, rotationSelectableB1, rotationSelectableC1, rotationSelectableD1, rotationSelectableE1, rotationSelectableF1, rotationSelectableG1, rotationSelectableH1;
    /**
     * All optional, in order: symbolTypeRecycler, sizeRecycler and borderThicknessRecycler.
     */
    public final RecyclerView recyclerI1, recyclerJ1, recyclerK1;
    /**
     * symbolM1 holds the required symbolView. symbolL1, symbolO1 and symbolP1 hold the optional
     * symbolTypePreview, sizeSymbolPreview and rotationSymbolPreview.
     */
    public final SymbolView symbolL1, symbolM1, symbolO1, symbolP1;
    /**
     * Required: the view with ID sizeView.
     */
    public final SizeView sizeView;
    /**
     * All optional, in order: sizeSecondarySeekBar, sizeSeekBar and rotationSeekBar. The main size
     * bar is therefore seekBarR1, not seekBarQ1.
     */
    public final AppCompatSeekBar seekBarQ1, seekBarR1, seekBarS1;
    /**
     * All optional, in order: symbolKindSpinner, categorySpinner, folderSpinner, positionSpinner,
     * sizeSpinner and rotationSpinner.
     */
    public final Spinner spinnerT1, spinnerU1, spinnerV1, spinnerW1, spinnerX1, spinnerY1;
    /**
     * Filled in the order bind finds the text views, skipping the four spare constructor slots.
     * For example, labelA1 is symbolTypeTitle, labelF1 is positionTitle, labelG1 is sizeEndLabel
     * and labelY1 is borderColorTitle. Required are symbolTypeTitle, sizeTitle, rotationNoneText,
     * colorTitle, secondaryColorNoneText, secondaryColorTitle and borderColorTitle, held in
     * labelA1, labelM1, labelP1, labelU1, labelV1, labelW1 and labelY1. The others may be null.
     */
    public final TextView labelA1, labelB1, labelC1, labelD1, labelE1, labelF1, labelG1, labelH1, labelI1, labelJ1, labelK1, labelL1, labelM1, labelN1, labelO1, labelP1, labelQ1, labelR1, labelS1, labelT1, labelU1, labelV1, labelW1, labelX1, labelY1;
    /**
     * Required: borderThicknessView.
     */
    public final ThicknessView thicknessView;
    /**
     * In order: symbolTypeContent, symbolTypeHeader, symbolTypeHelpLayout, symbolTypeInfoLayout,
     * symbolSourceLayout, the first, second and third symbol hint layouts, positionContent,
     * positionHeader, sizeContent, sizeHeader, predefinedSizesLayout, rotationContent,
     * rotationHeader, then the color, secondary color and border color headers. Of these, only the
     * four Content panels are required.
     */
    public final LinearLayout linearPanelN0, linearPanelO0,linearPanelQ0, linearPanelR0,linearPanelT0, linearPanelU0, linearPanelV0, linearPanelW0, linearPanelY0, linearPanelZ0, linearPanelB0, linearPanelD0, linearPanelE0, linearPanelG0, linearPanelH0, linearPanelJ0, linearPanelK0, linearPanelL0;

    /** Set by bind: views of the section anchors. */
    public LinearLayout borderThicknessContent;
    /**
     * These fields are neither final nor constructor parameters: bind writes them after
     * construction. An instance made by calling the constructor directly therefore leaves all
     * twelve null. Of the four border thickness views, only borderThicknessContent is required by
     * bind.
     */
    public LinearLayout borderThicknessHeader;
    public TextView borderThicknessNoneText;
    public TextView borderThicknessUnavailableText;
    /**
     * All eight anchor views are optional. Each Wide variant has its own ID, so a layout may
     * supply either variant, both or neither.
     */
    public View typeAnchor;
    public View typeAnchorWide;
    public View positionAnchor;
    public View positionAnchorWide;
    public View sizeAnchor;
    public View sizeAnchorWide;
    public View colorAnchor;
    public View colorAnchorWide;

    /**
     * Stores each view argument in the field at the same position in the parameter order;
     * horizontalToolbar and verticalToolbar are stored under different names. The four spare label
     * parameters are accepted but not stored, and bind passes null for each. Because the list is
     * positional, inserting or reordering a parameter of a shared type silently shifts every later
     * view into the wrong field without any compile error.
     */
    public RalmeNixBinding(FlexboxLayout flexboxLayout, AppCompatImageButton undoButton, AppCompatImageButton redoButton, AppCompatImageButton zoomInButton, AppCompatImageButton zoomOutButton, AppCompatImageButton rotateLeftButton, AppCompatImageButton rotateRightButton, AppCompatImageButton flipButton, AppCompatImageButton resetButton, Button applyButton, CheckBox gridCheckBox, CheckBox snapCheckBox, ColorView primaryColorView, ColorView secondaryColorView, ColorView accentColorView, ConstraintLayout topPanel, ConstraintLayout middlePanel, ConstraintLayout bottomPanel, ColorSubselector primarySubselector, ColorSubselector secondarySubselector, ColorSubselector accentSubselector, EditText widthEdit, EditText heightEdit, EditText nameEdit, EditText codeEdit, EditText noteEdit, FrameLayout canvasFrame, FlexboxLayout horizontalToolbar, GridLayout gridSectionC, FrameLayout verticalToolbar, GridLayout gridSectionE, GridLayout gridSectionF, GridLayout gridSectionG, GridLayout gridSectionH, GridLayout gridSectionI, GridLayout gridSectionJ, GridLayout gridSectionK, GridLayout gridSectionL, GridLayout gridSectionM, GridLayout gridSectionN, AppCompatImageView iconO, AppCompatImageView iconP, AppCompatImageView iconQ, AppCompatImageView iconR, AppCompatImageView iconS, AppCompatImageView iconT, ImageView flagPreviewU, ImageView flagPreviewV, AppCompatImageView iconW, AppCompatImageView iconX, AppCompatImageView iconY, AppCompatImageView iconZ, AppCompatImageView iconA0, AppCompatImageView iconB0, AppCompatImageView iconC0, AppCompatImageView iconD0, AppCompatImageView iconE0, AppCompatImageView iconF0, AppCompatImageView iconG0, AppCompatImageView iconH0, AppCompatImageView iconI0, AppCompatImageView iconJ0, AppCompatImageView iconK0, AppCompatImageView iconL0, GridLayout gridSectionM0, LinearLayout linearPanelN0, LinearLayout linearPanelO0, GridLayout gridPanelP0, LinearLayout linearPanelQ0, LinearLayout linearPanelR0, GridLayout gridPanelS0, LinearLayout linearPanelT0, LinearLayout linearPanelU0, LinearLayout linearPanelV0, LinearLayout linearPanelW0, GridLayout gridPanelX0, LinearLayout linearPanelY0, LinearLayout linearPanelZ0, GridLayout gridPanelA0, LinearLayout linearPanelB0, GridLayout gridPanelC0, LinearLayout linearPanelD0, LinearLayout linearPanelE0, GridLayout gridPanelF0, LinearLayout linearPanelG0, LinearLayout linearPanelH0, GridLayout gridPanelI0, LinearLayout linearPanelJ0, LinearLayout linearPanelK0, LinearLayout linearPanelL0, AllPositionsView allPositionsViewM0, AllPositionsView allPositionsViewN0, PositionSelectableView positionViewO0, PositionSelectableView positionViewP0, PositionSelectableView positionViewQ0, PositionSelectableView positionViewR0, PositionSelectableView positionViewS0, PositionSelectableView positionViewT0, PositionSelectableView positionViewU0, PositionSelectableView positionViewV0, PositionSelectableView positionViewW0, RotationView rotationView, RotationSelectableView rotationSelectableY0, RotationSelectableView rotationSelectableZ0, RotationSelectableView rotationSelectableA1, RotationSelectableView rotationSelectableB1, RotationSelectableView rotationSelectableC1, RotationSelectableView rotationSelectableD1, RotationSelectableView rotationSelectableE1, RotationSelectableView rotationSelectableF1, RotationSelectableView rotationSelectableG1, RotationSelectableView rotationSelectableH1, RecyclerView recyclerI1, RecyclerView recyclerJ1, RecyclerView recyclerK1, SymbolView symbolL1, SymbolView symbolM1, SizeView sizeView, SymbolView symbolO1, SymbolView symbolP1, AppCompatSeekBar seekBarQ1, AppCompatSeekBar seekBarR1, AppCompatSeekBar seekBarS1, Spinner spinnerT1, Spinner spinnerU1, Spinner spinnerV1, Spinner spinnerW1, Spinner spinnerX1, Spinner spinnerY1, ThicknessView thicknessView, TextView labelA1, TextView labelB1, TextView labelC1, TextView labelD1, TextView labelE1, TextView labelF1, TextView firstSpareLabel, TextView secondSpareLabel, TextView labelG1, TextView labelH1, TextView labelI1, TextView labelJ1, TextView labelK1, TextView labelL1, TextView labelM1, TextView labelN1, TextView labelO1, TextView labelP1, TextView labelQ1, TextView labelR1, TextView labelS1, TextView labelT1, TextView labelU1, TextView labelV1, TextView labelW1, TextView thirdSpareLabel, TextView labelX1, TextView labelY1, TextView fourthSpareLabel) {
        // The root that bind passes in lands here.
        this.flexboxLayout = flexboxLayout;
        this.undoButton = undoButton;
        this.redoButton = redoButton;
        this.zoomInButton = zoomInButton;
        this.zoomOutButton = zoomOutButton;
        this.rotateLeftButton = rotateLeftButton;
        this.rotateRightButton = rotateRightButton;
        this.flipButton = flipButton;
        this.resetButton = resetButton;
        this.applyButton = applyButton;
        this.gridCheckBox = gridCheckBox;
        this.snapCheckBox = snapCheckBox;
        this.primaryColorView = primaryColorView;
        this.secondaryColorView = secondaryColorView;
        this.accentColorView = accentColorView;
        this.topPanel = topPanel;
        this.middlePanel = middlePanel;
        this.bottomPanel = bottomPanel;
        this.primarySubselector = primarySubselector;
        this.secondarySubselector = secondarySubselector;
        this.accentSubselector = accentSubselector;
        this.widthEdit = widthEdit;
        this.heightEdit = heightEdit;
        this.nameEdit = nameEdit;
        this.codeEdit = codeEdit;
        this.noteEdit = noteEdit;
        this.canvasFrame = canvasFrame;
        // The horizontalToolbar argument is stored under this name. bind fills it with
        // predefinedPositionsLayout.
        this.widthSelectorButtons = horizontalToolbar;
        this.gridSectionC = gridSectionC;
        // Likewise for verticalToolbar, which bind fills with positionFrame.
        this.heightSelectorButtons = verticalToolbar;
        this.gridSectionE = gridSectionE;
        this.gridSectionF = gridSectionF;
        this.gridSectionG = gridSectionG;
        this.gridSectionH = gridSectionH;
        this.gridSectionI = gridSectionI;
        this.gridSectionJ = gridSectionJ;
        this.gridSectionK = gridSectionK;
        this.gridSectionL = gridSectionL;
        this.gridSectionM = gridSectionM;
        this.gridSectionN = gridSectionN;
        this.iconO = iconO;
        this.iconP = iconP;
        this.iconQ = iconQ;
        this.iconR = iconR;
        this.iconS = iconS;
        this.iconT = iconT;
        this.flagPreviewU = flagPreviewU;
        this.flagPreviewV = flagPreviewV;
        this.iconW = iconW;
        this.iconX = iconX;
        this.iconY = iconY;
        this.iconZ = iconZ;
        this.iconA0 = iconA0;
        this.iconB0 = iconB0;
        this.iconC0 = iconC0;
        this.iconD0 = iconD0;
        this.iconE0 = iconE0;
        this.iconF0 = iconF0;
        this.iconG0 = iconG0;
        this.iconH0 = iconH0;
        this.iconI0 = iconI0;
        this.iconJ0 = iconJ0;
        this.iconK0 = iconK0;
        this.iconL0 = iconL0;
        this.gridSectionM0 = gridSectionM0;
        this.linearPanelN0 = linearPanelN0;
        this.linearPanelO0 = linearPanelO0;
        this.gridPanelP0 = gridPanelP0;
        this.linearPanelQ0 = linearPanelQ0;
        this.linearPanelR0 = linearPanelR0;
        this.gridPanelS0 = gridPanelS0;
        this.linearPanelT0 = linearPanelT0;
        this.linearPanelU0 = linearPanelU0;
        this.linearPanelV0 = linearPanelV0;
        this.linearPanelW0 = linearPanelW0;
        this.gridPanelX0 = gridPanelX0;
        this.linearPanelY0 = linearPanelY0;
        this.linearPanelZ0 = linearPanelZ0;
        this.gridPanelA0 = gridPanelA0;
        this.linearPanelB0 = linearPanelB0;
        this.gridPanelC0 = gridPanelC0;
        this.linearPanelD0 = linearPanelD0;
        this.linearPanelE0 = linearPanelE0;
        this.gridPanelF0 = gridPanelF0;
        this.linearPanelG0 = linearPanelG0;
        this.linearPanelH0 = linearPanelH0;
        this.gridPanelI0 = gridPanelI0;
        this.linearPanelJ0 = linearPanelJ0;
        this.linearPanelK0 = linearPanelK0;
        this.linearPanelL0 = linearPanelL0;
        this.allPositionsViewM0 = allPositionsViewM0;
        this.allPositionsViewN0 = allPositionsViewN0;
        this.positionViewO0 = positionViewO0;
        this.positionViewP0 = positionViewP0;
        this.positionViewQ0 = positionViewQ0;
        this.positionViewR0 = positionViewR0;
        this.positionViewS0 = positionViewS0;
        this.positionViewT0 = positionViewT0;
        this.positionViewU0 = positionViewU0;
        this.positionViewV0 = positionViewV0;
        this.positionViewW0 = positionViewW0;
        this.rotationView = rotationView;
        this.rotationSelectableY0 = rotationSelectableY0;
        this.rotationSelectableZ0 = rotationSelectableZ0;
        this.rotationSelectableA1 = rotationSelectableA1;
        this.rotationSelectableB1 = rotationSelectableB1;
        this.rotationSelectableC1 = rotationSelectableC1;
        this.rotationSelectableD1 = rotationSelectableD1;
        this.rotationSelectableE1 = rotationSelectableE1;
        this.rotationSelectableF1 = rotationSelectableF1;
        this.rotationSelectableG1 = rotationSelectableG1;
        this.rotationSelectableH1 = rotationSelectableH1;
        this.recyclerI1 = recyclerI1;
        this.recyclerJ1 = recyclerJ1;
        this.recyclerK1 = recyclerK1;
        this.symbolL1 = symbolL1;
        this.symbolM1 = symbolM1;
        this.sizeView = sizeView;
        this.symbolO1 = symbolO1;
        this.symbolP1 = symbolP1;
        this.seekBarQ1 = seekBarQ1;
        this.seekBarR1 = seekBarR1;
        this.seekBarS1 = seekBarS1;
        this.spinnerT1 = spinnerT1;
        this.spinnerU1 = spinnerU1;
        this.spinnerV1 = spinnerV1;
        this.spinnerW1 = spinnerW1;
        this.spinnerX1 = spinnerX1;
        this.spinnerY1 = spinnerY1;
        this.thicknessView = thicknessView;
        this.labelA1 = labelA1;
        this.labelB1 = labelB1;
        this.labelC1 = labelC1;
        this.labelD1 = labelD1;
        this.labelE1 = labelE1;
        this.labelF1 = labelF1;
        // firstSpareLabel and secondSpareLabel sit between labelF1 and labelG1 in the parameter
        // list and are not assigned.
        this.labelG1 = labelG1;
        this.labelH1 = labelH1;
        this.labelI1 = labelI1;
        this.labelJ1 = labelJ1;
        this.labelK1 = labelK1;
        this.labelL1 = labelL1;
        this.labelM1 = labelM1;
        this.labelN1 = labelN1;
        this.labelO1 = labelO1;
        this.labelP1 = labelP1;
        this.labelQ1 = labelQ1;
        this.labelR1 = labelR1;
        this.labelS1 = labelS1;
        this.labelT1 = labelT1;
        this.labelU1 = labelU1;
        this.labelV1 = labelV1;
        this.labelW1 = labelW1;
        // thirdSpareLabel, between labelW1 and labelX1, and fourthSpareLabel at the end are
        // likewise dropped.
        this.labelX1 = labelX1;
        this.labelY1 = labelY1;
    }
    /** Looks up the views of layout symbol_selector; the nullable ones may be missing from a layout variant. */
    @NonNull
    public static RalmeNixBinding bind(@NonNull View rootView) {
        // Each required lookup is followed at once by a check that throws. The first missing
        // required view in this order ends bind, so a layout lacking several reports only the
        // earliest. findChildViewById searches the children of rootView, not rootView itself, and
        // returns null when rootView is not a ViewGroup. The result is cast to the type of the
        // variable it is assigned to, so a view of another class under the same ID fails with
        // ClassCastException here.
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
        // From here, optional lookups are mixed with required ones. Optional results are kept as
        // null when missing and passed on unchecked.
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
        // The custom layouts, subselectors and edit fields that follow are all optional and are
        // passed through as found, null included.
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
        // symbolTypeContainer is required while symbolTypeFrame just above is not. Whether a view
        // is required is decided per view, not per section.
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
        // predefinedRotationsLayout is optional, while colorContainer directly after it is
        // required.
        GridLayout predefinedRotationsLayout = ViewBindings.findChildViewById(rootView, R.id.predefinedRotationsLayout);
        GridLayout colorContainer = ViewBindings.findChildViewById(rootView, R.id.colorContainer);
        if (colorContainer == null) {
            throw missing(rootView, R.id.colorContainer);
        }
        GridLayout colorSection = ViewBindings.findChildViewById(rootView, R.id.colorSection);
        if (colorSection == null) {
            throw missing(rootView, R.id.colorSection);
        }
        // From here through the border thickness icons, every AppCompatImageView is required. The
        // only optional views among them are the two plain ImageView previews.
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
        // From here the section containers, contents and headers alternate between required and
        // optional. The field comments show which view ends up in which field.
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
        // gridPanelF0 and gridPanelI0 are looked up by IDs with the same names as their fields,
        // unlike most other views here.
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
        // Of the two AllPositionsView lookups, only the plain one is checked.
        AllPositionsView allPositionsEditorView = ViewBindings.findChildViewById(rootView, R.id.allPositionsEditorView);
        AllPositionsView allPositionsView = ViewBindings.findChildViewById(rootView, R.id.allPositionsView);
        if (allPositionsView == null) {
            throw missing(rootView, R.id.allPositionsView);
        }
        // The order of these lookups only decides which missing view is reported first. The
        // argument order in the constructor call decides which field each view lands in.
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
        // rotationView and all ten rotation views that follow are required.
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
        // The recyclers are optional. Of the four SymbolViews, only symbolView is required, and
        // sizeView between them is required too.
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
        // The seek bars and spinners are all optional.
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
        // Among the text views passed to the constructor, only symbolTypeTitle, sizeTitle,
        // rotationNoneText, colorTitle, secondaryColorNoneText, secondaryColorTitle and
        // borderColorTitle throw when missing.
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
        // Required, but not a constructor argument. It is kept in a local and written into the
        // binding after construction, together with the eleven optional views looked up below.
        LinearLayout borderThicknessContent = ViewBindings.findChildViewById(rootView, R.id.borderThicknessContent);
        if (borderThicknessContent == null) {
            throw missing(rootView, R.id.borderThicknessContent);
        }
        LinearLayout borderThicknessHeader = ViewBindings.findChildViewById(rootView, R.id.borderThicknessHeader);
        TextView borderThicknessNoneText = ViewBindings.findChildViewById(rootView, R.id.borderThicknessNoneText);
        TextView borderThicknessUnavailableText = ViewBindings.findChildViewById(rootView, R.id.borderThicknessUnavailableText);
        // The anchors are looked up with no check, so each may be null. They have no constructor
        // parameters.
        View typeAnchor = ViewBindings.findChildViewById(rootView, R.id.typeAnchor);
        View typeAnchorWide = ViewBindings.findChildViewById(rootView, R.id.typeAnchorWide);
        View positionAnchor = ViewBindings.findChildViewById(rootView, R.id.positionAnchor);
        View positionAnchorWide = ViewBindings.findChildViewById(rootView, R.id.positionAnchorWide);
        View sizeAnchor = ViewBindings.findChildViewById(rootView, R.id.sizeAnchor);
        View sizeAnchorWide = ViewBindings.findChildViewById(rootView, R.id.sizeAnchorWide);
        View colorAnchor = ViewBindings.findChildViewById(rootView, R.id.colorAnchor);
        View colorAnchorWide = ViewBindings.findChildViewById(rootView, R.id.colorAnchorWide);
        // The arguments are positional. null fills the four spare label slots: two after
        // positionTitle, one after secondaryColorTitle and one at the end. The cast of rootView
        // throws ClassCastException if the root is not a FlexboxLayout, but only after every
        // required lookup has passed.
        RalmeNixBinding binding = new RalmeNixBinding((FlexboxLayout) rootView, symbolTypeButton, positionButton, sizeButton, rotationButton, colorButton, secondaryColorButton, borderColorButton, borderThicknessButton, customSymbolsButton, rotationExtraCheckBox, rotationOptionCheckBox, colorView, secondaryColorView, borderColorView, customPositionLayout, customSizeLayout, customRotationLayout, colorSubselector, secondaryColorSubselector, borderColorSubselector, positionXEditText, positionYEditText, sizeEditText, sizeSecondaryEditText, rotationEditText, symbolTypeFrame, predefinedPositionsLayout, symbolTypeContainer, positionFrame, symbolTypeSection, positionContainer, positionSection, sizeContainer, sizeSection, rotationContainer, rotationSection, predefinedRotationsLayout, colorContainer, colorSection, symbolTypeCollapseIcon, symbolTypeExpandIcon, symbolTypeStatusIcon, positionCollapseIcon, positionExpandIcon, positionStatusIcon, positionFlagImage, positionSymbolImage, sizeCollapseIcon, sizeExpandIcon, rotationCollapseIcon, rotationExpandIcon, colorCollapseIcon, colorExpandIcon, colorStatusIcon, secondaryColorCollapseIcon, secondaryColorExpandIcon, secondaryColorStatusIcon, borderColorCollapseIcon, borderColorExpandIcon, borderColorStatusIcon, borderColorWarningIcon, borderThicknessCollapseIcon, borderThicknessExpandIcon, secondaryColorContainer, symbolTypeContent, symbolTypeHeader, secondaryColorSection, symbolTypeHelpLayout, symbolTypeInfoLayout, borderColorContainer, symbolSourceLayout, firstSymbolHintLayout, secondSymbolHintLayout, thirdSymbolHintLayout, borderColorSection, positionContent, positionHeader, borderThicknessContainer, sizeContent, borderThicknessSection, sizeHeader, predefinedSizesLayout, gridPanelF0, rotationContent, rotationHeader, gridPanelI0, colorHeader, secondaryColorHeader, borderColorHeader, allPositionsEditorView, allPositionsView, positionBottomCenterView, positionBottomLeftView, positionBottomRightView, positionCenterLeftView, positionCenterRightView, positionCenterView, positionTopCenterView, positionTopLeftView, positionTopRightView, rotationView, rotationEighthView, rotationFifthView, rotationFirstView, rotationFourthView, rotationNinthView, rotationSecondView, rotationSeventhView, rotationSixthView, rotationTenthView, rotationThirdView, symbolTypeRecycler, sizeRecycler, borderThicknessRecycler, symbolTypePreview, symbolView, sizeView, sizeSymbolPreview, rotationSymbolPreview, sizeSecondarySeekBar, sizeSeekBar, rotationSeekBar, symbolKindSpinner, categorySpinner, folderSpinner, positionSpinner, sizeSpinner, rotationSpinner, borderThicknessView, symbolTypeTitle, symbolSetText, positionHintText, positionNoneLabel, positionNoneText, positionTitle, null, null, sizeEndLabel, sizeNoneLabel, sizeNoneText, sizePreviewTitle, sizeSecondaryValueText, sizeStartLabel, sizeTitle, sizeValueText, rotationNoneLabel, rotationNoneText, rotationPreviewTitle, rotationTitle, colorNoneLabel, colorNoneText, colorTitle, secondaryColorNoneText, secondaryColorTitle, null, borderColorNoneText, borderColorTitle, null);
        // This write is possible because the field is not final. Until these lines run, the twelve
        // fields are null on the new object.
        binding.borderThicknessContent = borderThicknessContent;
        binding.borderThicknessHeader = borderThicknessHeader;
        binding.borderThicknessNoneText = borderThicknessNoneText;
        binding.borderThicknessUnavailableText = borderThicknessUnavailableText;
        binding.typeAnchor = typeAnchor;
        binding.typeAnchorWide = typeAnchorWide;
        binding.positionAnchor = positionAnchor;
        binding.positionAnchorWide = positionAnchorWide;
        binding.sizeAnchor = sizeAnchor;
        binding.sizeAnchorWide = sizeAnchorWide;
        binding.colorAnchor = colorAnchor;
        binding.colorAnchorWide = colorAnchorWide;
        // The returned binding never holds null in a field whose view bind checked. Any other
        // field may be null.
        return binding;
    }

    /**
     * Returns the exception rather than throwing it, so each call site reads as a throw and the
     * compiler knows that branch does not fall through. getResourceName turns the integer ID into
     * its package:type/entry form for the message, and throws Resources.NotFoundException if the
     * ID is unknown to these resources.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
