package app.binding;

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
    public final AppCompatImageButton undoButton, redoButton, zoomInButton, zoomOutButton, rotateLeftButton, rotateRightButton, flipButton, resetButton;
    public final Button applyButton;
    public final CheckBox gridCheckBox, snapCheckBox;
    public final ColorView primaryColorView, secondaryColorView, accentColorView;
    public final ConstraintLayout topPanel, middlePanel, bottomPanel;
    public final ColorSubselector primarySubselector, secondarySubselector, accentSubselector;
    public final EditText widthEdit, heightEdit, nameEdit, codeEdit, noteEdit;
    /**
     * widthSelectorButtons is filled from the horizontalToolbar parameter, and
     * heightSelectorButtons from verticalToolbar. Field names differ from parameter names, so the
     * order of arguments must follow the parameter list.
     */
    public final FlexboxLayout flexboxLayout, widthSelectorButtons;
    public final FrameLayout canvasFrame, heightSelectorButtons;
    public final GridLayout gridSectionC,gridSectionE, gridSectionF, gridSectionG, gridSectionH, gridSectionI, gridSectionJ, gridSectionK, gridSectionL, gridSectionM, gridSectionN;
    public final AppCompatImageView iconO, iconP, iconQ, iconR, iconS, iconT;
    public final ImageView flagPreviewU, flagPreviewV;
    public final AppCompatImageView iconW, iconX, iconY, iconZ, iconA0, iconB0, iconC0, iconD0, iconE0, iconF0, iconG0, iconH0, iconI0, iconJ0, iconK0, iconL0;
    public final GridLayout gridSectionM0, gridPanelP0, gridPanelS0, gridPanelX0, gridPanelA0, gridPanelC0, gridPanelF0, gridPanelI0;
    public final AllPositionsView allPositionsViewM0, allPositionsViewN0;
    public final PositionSelectableView positionViewO0, positionViewP0, positionViewQ0, positionViewR0, positionViewS0, positionViewT0, positionViewU0, positionViewV0, positionViewW0;
    public final RotationView rotationView;
    public final RotationSelectableView rotationSelectableY0, rotationSelectableZ0, rotationSelectableA1, rotationSelectableB1, rotationSelectableC1, rotationSelectableD1, rotationSelectableE1, rotationSelectableF1, rotationSelectableG1, rotationSelectableH1;
    public final RecyclerView recyclerI1, recyclerJ1, recyclerK1;
    public final SymbolView symbolL1, symbolM1, symbolO1, symbolP1;
    public final SizeView sizeView;
    public final AppCompatSeekBar seekBarQ1, seekBarR1, seekBarS1;
    public final Spinner spinnerT1, spinnerU1, spinnerV1, spinnerW1, spinnerX1, spinnerY1;
    public final TextView labelA1, labelB1, labelC1, labelD1, labelE1, labelF1, labelG1, labelH1, labelI1, labelJ1, labelK1, labelL1, labelM1, labelN1, labelO1, labelP1, labelQ1, labelR1, labelS1, labelT1, labelU1, labelV1, labelW1, labelX1, labelY1;
    public final ThicknessView thicknessView;
    /**
     * These panels are filled in their own constructor order, interleaved with the grid panels,
     * not in the order they are declared here.
     */
    public final LinearLayout linearPanelN0, linearPanelO0,linearPanelQ0, linearPanelR0,linearPanelT0, linearPanelU0, linearPanelV0, linearPanelW0, linearPanelY0, linearPanelZ0, linearPanelB0, linearPanelD0, linearPanelE0, linearPanelG0, linearPanelH0, linearPanelJ0, linearPanelK0, linearPanelL0;

    /**
     * The parameter order is the contract, and several adjacent parameters share a type. Swapping
     * two arguments of the same type compiles without error but binds the wrong view. The four
     * spare label parameters are accepted and dropped, so a caller must still pass a view in each
     * of those positions to keep the later labels aligned.
     */
    public RalmeNixBinding(FlexboxLayout flexboxLayout, AppCompatImageButton undoButton, AppCompatImageButton redoButton, AppCompatImageButton zoomInButton, AppCompatImageButton zoomOutButton, AppCompatImageButton rotateLeftButton, AppCompatImageButton rotateRightButton, AppCompatImageButton flipButton, AppCompatImageButton resetButton, Button applyButton, CheckBox gridCheckBox, CheckBox snapCheckBox, ColorView primaryColorView, ColorView secondaryColorView, ColorView accentColorView, ConstraintLayout topPanel, ConstraintLayout middlePanel, ConstraintLayout bottomPanel, ColorSubselector primarySubselector, ColorSubselector secondarySubselector, ColorSubselector accentSubselector, EditText widthEdit, EditText heightEdit, EditText nameEdit, EditText codeEdit, EditText noteEdit, FrameLayout canvasFrame, FlexboxLayout horizontalToolbar, GridLayout gridSectionC, FrameLayout verticalToolbar, GridLayout gridSectionE, GridLayout gridSectionF, GridLayout gridSectionG, GridLayout gridSectionH, GridLayout gridSectionI, GridLayout gridSectionJ, GridLayout gridSectionK, GridLayout gridSectionL, GridLayout gridSectionM, GridLayout gridSectionN, AppCompatImageView iconO, AppCompatImageView iconP, AppCompatImageView iconQ, AppCompatImageView iconR, AppCompatImageView iconS, AppCompatImageView iconT, ImageView flagPreviewU, ImageView flagPreviewV, AppCompatImageView iconW, AppCompatImageView iconX, AppCompatImageView iconY, AppCompatImageView iconZ, AppCompatImageView iconA0, AppCompatImageView iconB0, AppCompatImageView iconC0, AppCompatImageView iconD0, AppCompatImageView iconE0, AppCompatImageView iconF0, AppCompatImageView iconG0, AppCompatImageView iconH0, AppCompatImageView iconI0, AppCompatImageView iconJ0, AppCompatImageView iconK0, AppCompatImageView iconL0, GridLayout gridSectionM0, LinearLayout linearPanelN0, LinearLayout linearPanelO0, GridLayout gridPanelP0, LinearLayout linearPanelQ0, LinearLayout linearPanelR0, GridLayout gridPanelS0, LinearLayout linearPanelT0, LinearLayout linearPanelU0, LinearLayout linearPanelV0, LinearLayout linearPanelW0, GridLayout gridPanelX0, LinearLayout linearPanelY0, LinearLayout linearPanelZ0, GridLayout gridPanelA0, LinearLayout linearPanelB0, GridLayout gridPanelC0, LinearLayout linearPanelD0, LinearLayout linearPanelE0, GridLayout gridPanelF0, LinearLayout linearPanelG0, LinearLayout linearPanelH0, GridLayout gridPanelI0, LinearLayout linearPanelJ0, LinearLayout linearPanelK0, LinearLayout linearPanelL0, AllPositionsView allPositionsViewM0, AllPositionsView allPositionsViewN0, PositionSelectableView positionViewO0, PositionSelectableView positionViewP0, PositionSelectableView positionViewQ0, PositionSelectableView positionViewR0, PositionSelectableView positionViewS0, PositionSelectableView positionViewT0, PositionSelectableView positionViewU0, PositionSelectableView positionViewV0, PositionSelectableView positionViewW0, RotationView rotationView, RotationSelectableView rotationSelectableY0, RotationSelectableView rotationSelectableZ0, RotationSelectableView rotationSelectableA1, RotationSelectableView rotationSelectableB1, RotationSelectableView rotationSelectableC1, RotationSelectableView rotationSelectableD1, RotationSelectableView rotationSelectableE1, RotationSelectableView rotationSelectableF1, RotationSelectableView rotationSelectableG1, RotationSelectableView rotationSelectableH1, RecyclerView recyclerI1, RecyclerView recyclerJ1, RecyclerView recyclerK1, SymbolView symbolL1, SymbolView symbolM1, SizeView sizeView, SymbolView symbolO1, SymbolView symbolP1, AppCompatSeekBar seekBarQ1, AppCompatSeekBar seekBarR1, AppCompatSeekBar seekBarS1, Spinner spinnerT1, Spinner spinnerU1, Spinner spinnerV1, Spinner spinnerW1, Spinner spinnerX1, Spinner spinnerY1, ThicknessView thicknessView, TextView labelA1, TextView labelB1, TextView labelC1, TextView labelD1, TextView labelE1, TextView labelF1, TextView firstSpareLabel, TextView secondSpareLabel, TextView labelG1, TextView labelH1, TextView labelI1, TextView labelJ1, TextView labelK1, TextView labelL1, TextView labelM1, TextView labelN1, TextView labelO1, TextView labelP1, TextView labelQ1, TextView labelR1, TextView labelS1, TextView labelT1, TextView labelU1, TextView labelV1, TextView labelW1, TextView thirdSpareLabel, TextView labelX1, TextView labelY1, TextView fourthSpareLabel) {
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
        // The horizontal toolbar becomes the width selector buttons.
        this.widthSelectorButtons = horizontalToolbar;
        this.gridSectionC = gridSectionC;
        // The vertical toolbar becomes the height selector buttons.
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
        // sizeView sits between the symbol views, matching its place in the parameter list.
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
        // The spare labels between labelF1 and labelG1 are skipped on purpose. Later labels take
        // their values from the positions after them.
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
        // The third spare label comes before labelX1 and is not stored, and the fourth, after
        // labelY1, is also dropped.
        this.labelX1 = labelX1;
        this.labelY1 = labelY1;
    }
}
