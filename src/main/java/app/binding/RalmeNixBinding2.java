package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.dalsalor.drawtheflag.widget.selectable.PositionSelectableView;
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector;
import com.dalsalor.drawtheflag.widget.view.AllPositionsView;
import com.dalsalor.drawtheflag.widget.view.ColorView;
import com.dalsalor.drawtheflag.widget.view.SizeView;
import com.dalsalor.drawtheflag.widget.view.ThicknessView;

/**
 * Holds direct references to views of the text selector layout (a_control_text) so callers reach
 * them without repeated lookups; views missing from a layout variant are null. Every field is final and set once in the constructor, so the references stay fixed for
 * the life of the binding.
 */
public final class RalmeNixBinding2 {
  public final AppCompatImageButton borderColorResetButton;

  public final AppCompatImageButton borderThicknessButton;

  public final AppCompatImageButton colorResetButton;

  public final AppCompatImageButton fontButton;

  public final AppCompatImageButton fontInfoButton;

  public final AppCompatImageButton positionResetButton;

  public final AppCompatImageButton sizeResetButton;

  public final ColorView borderColorView;

  public final ColorView colorView;

  public final ConstraintLayout positionPanel;

  public final ConstraintLayout sizePanel;

  public final ColorSubselector borderColorSubselector;

  public final ColorSubselector colorSubselector;

  public final EditText contentsEditText;

  public final EditText sizeEditText;

  public final EditText positionXEditText;

  public final EditText positionYEditText;

  public final FlexboxLayout positionFlexbox;

  public final GridLayout borderColorGrid;

  public final GridLayout borderThicknessGrid;

  public final GridLayout colorGrid;

  public final GridLayout positionGrid;

  public final GridLayout sizeGrid;

  public final AppCompatImageView borderColorExpandIcon;

  public final AppCompatImageView borderColorCollapseIcon;

  public final AppCompatImageView borderThicknessExpandIcon;

  public final AppCompatImageView borderThicknessCollapseIcon;

  public final AppCompatImageView colorExpandIcon;

  public final AppCompatImageView colorCollapseIcon;

  public final AppCompatImageView contentsExpandIcon;

  public final AppCompatImageView contentsCollapseIcon;

  /**
   * This is a plain ImageView, unlike the AppCompatImageView icons on either side, so
   * AppCompat-only tinting calls are not available through this field.
   */
  public final ImageView positionFlagImage;

  public final AppCompatImageView fontExpandIcon;

  public final AppCompatImageView fontCollapseIcon;

  public final AppCompatImageView positionExpandIcon;

  public final AppCompatImageView positionCollapseIcon;

  public final AppCompatImageView sizeExpandIcon;

  public final AppCompatImageView sizeCollapseIcon;

  public final AppCompatImageView previewImage;

  public final GridLayout colorBorderSeparator;

  public final LinearLayout borderColorHeader;

  public final LinearLayout borderThicknessContent;

  public final GridLayout borderThicknessSeparator;

  public final LinearLayout borderThicknessHeader;

  public final GridLayout sizeColorSeparator;

  public final LinearLayout colorHeader;

  public final GridLayout contentsContainer;

  public final LinearLayout contentsHeader;

  public final GridLayout fontContainer;

  public final LinearLayout fontHeader;

  public final LinearLayout positionHeader;

  public final GridLayout positionContainer;

  public final LinearLayout positionContent;

  public final LinearLayout sizeHeader;

  public final LinearLayout sizeContent;

  public final ProgressBar fontProgressBar;

  public final AllPositionsView allPositionsView;

  public final RelativeLayout fontGrid;

  public final RecyclerView thicknessRecyclerView;

  public final SizeView sizeView;

  public final ThicknessView thicknessView;

  public final TableLayout fontContent;

  public final TextView fontPreviewText;

  public final TextView fontNameText;

  public final TextView noBorderHintText;

  public final TextView noBorderText;

  /**
   * Arguments are matched by position, not by name. Many neighbours share a type, such as the
   * eleven GridLayouts, ten LinearLayouts and fifteen icon views. Swapping two of them still
   * compiles but wires the wrong view into a field, so callers must pass views in exactly this
   * order.
   */
  public RalmeNixBinding2(FlexboxLayout root,
      AppCompatImageButton borderColorResetButton, AppCompatImageButton borderThicknessButton,
      AppCompatImageButton colorResetButton, AppCompatImageButton fontButton,
      AppCompatImageButton fontInfoButton, AppCompatImageButton positionResetButton,
      AppCompatImageButton sizeResetButton, ColorView borderColorView,
      ColorView colorView, ConstraintLayout positionPanel,
      ConstraintLayout sizePanel, ColorSubselector borderColorSubselector,
      ColorSubselector colorSubselector, EditText contentsEditText,
      EditText sizeEditText, EditText positionXEditText, EditText positionYEditText,
      FlexboxLayout positionFlexbox, GridLayout borderColorGrid,
      GridLayout borderThicknessGrid, GridLayout colorGrid,
      GridLayout positionGrid, GridLayout sizeGrid,
      AppCompatImageView borderColorExpandIcon, AppCompatImageView borderColorCollapseIcon,
      AppCompatImageView borderThicknessExpandIcon, AppCompatImageView borderThicknessCollapseIcon,
      AppCompatImageView colorExpandIcon, AppCompatImageView colorCollapseIcon,
      AppCompatImageView contentsExpandIcon, AppCompatImageView contentsCollapseIcon,
      ImageView positionFlagImage, ImageView positionOverlayImage,
      AppCompatImageView fontExpandIcon, AppCompatImageView fontCollapseIcon,
      AppCompatImageView positionExpandIcon, AppCompatImageView positionCollapseIcon,
      AppCompatImageView sizeExpandIcon, AppCompatImageView sizeCollapseIcon,
      AppCompatImageView previewImage, GridLayout colorBorderSeparator,
      LinearLayout borderColorHeader, LinearLayout borderThicknessContent,
      GridLayout borderThicknessSeparator, LinearLayout borderThicknessHeader,
      GridLayout sizeColorSeparator, LinearLayout colorHeader,
      GridLayout contentsContainer, LinearLayout contentsHeader,
      GridLayout fontContainer, LinearLayout fontHeader,
      LinearLayout positionHeader, GridLayout positionContainer,
      LinearLayout positionContent, LinearLayout sizeHeader,
      LinearLayout sizeContent, ProgressBar fontProgressBar,
      AllPositionsView allPositionsView, PositionSelectableView bottomCenterView,
      PositionSelectableView bottomLeftView,
      PositionSelectableView bottomRightView,
      PositionSelectableView centerView,
      PositionSelectableView centerLeftView,
      PositionSelectableView centerRightView,
      PositionSelectableView topCenterView,
      PositionSelectableView topLeftView,
      PositionSelectableView topRightView, RelativeLayout fontGrid,
      RecyclerView thicknessRecyclerView, RecyclerView sizeRecyclerView,
      SizeView sizeView, AppCompatSeekBar sizeSeekBar, Spinner positionSpinner,
      Spinner sizeSpinner, ThicknessView thicknessView,
      TableLayout fontContent, TextView sizeValueText, TextView fontPreviewText,
      TextView fontNameText, TextView noBorderHintText, TextView noBorderText,
      TextView sizeLabelText) {
    // Each assignment copies the argument of the same name. When adding a field, add the
    // parameter, the field and the assignment together so the three lists stay aligned.
    this.borderColorResetButton = borderColorResetButton;
    this.borderThicknessButton = borderThicknessButton;
    this.colorResetButton = colorResetButton;
    this.fontButton = fontButton;
    this.fontInfoButton = fontInfoButton;
    this.positionResetButton = positionResetButton;
    this.sizeResetButton = sizeResetButton;
    this.borderColorView = borderColorView;
    this.colorView = colorView;
    this.positionPanel = positionPanel;
    this.sizePanel = sizePanel;
    this.borderColorSubselector = borderColorSubselector;
    this.colorSubselector = colorSubselector;
    this.contentsEditText = contentsEditText;
    this.sizeEditText = sizeEditText;
    this.positionXEditText = positionXEditText;
    this.positionYEditText = positionYEditText;
    // This field is typed FlexboxLayout like root, but it is assigned from its own argument.
    // Code that needs the layout root must not assume this field is that root.
    this.positionFlexbox = positionFlexbox;
    this.borderColorGrid = borderColorGrid;
    this.borderThicknessGrid = borderThicknessGrid;
    this.colorGrid = colorGrid;
    this.positionGrid = positionGrid;
    this.sizeGrid = sizeGrid;
    this.borderColorExpandIcon = borderColorExpandIcon;
    this.borderColorCollapseIcon = borderColorCollapseIcon;
    this.borderThicknessExpandIcon = borderThicknessExpandIcon;
    this.borderThicknessCollapseIcon = borderThicknessCollapseIcon;
    this.colorExpandIcon = colorExpandIcon;
    this.colorCollapseIcon = colorCollapseIcon;
    this.contentsExpandIcon = contentsExpandIcon;
    this.contentsCollapseIcon = contentsCollapseIcon;
    this.positionFlagImage = positionFlagImage;
    this.fontExpandIcon = fontExpandIcon;
    this.fontCollapseIcon = fontCollapseIcon;
    this.positionExpandIcon = positionExpandIcon;
    this.positionCollapseIcon = positionCollapseIcon;
    this.sizeExpandIcon = sizeExpandIcon;
    this.sizeCollapseIcon = sizeCollapseIcon;
    this.previewImage = previewImage;
    this.colorBorderSeparator = colorBorderSeparator;
    this.borderColorHeader = borderColorHeader;
    this.borderThicknessContent = borderThicknessContent;
    this.borderThicknessSeparator = borderThicknessSeparator;
    this.borderThicknessHeader = borderThicknessHeader;
    this.sizeColorSeparator = sizeColorSeparator;
    this.colorHeader = colorHeader;
    this.contentsContainer = contentsContainer;
    this.contentsHeader = contentsHeader;
    this.fontContainer = fontContainer;
    this.fontHeader = fontHeader;
    this.positionHeader = positionHeader;
    this.positionContainer = positionContainer;
    this.positionContent = positionContent;
    this.sizeHeader = sizeHeader;
    this.sizeContent = sizeContent;
    this.fontProgressBar = fontProgressBar;
    this.allPositionsView = allPositionsView;
    this.fontGrid = fontGrid;
    this.thicknessRecyclerView = thicknessRecyclerView;
    this.sizeView = sizeView;
    this.thicknessView = thicknessView;
    this.fontContent = fontContent;
    this.fontPreviewText = fontPreviewText;
    this.fontNameText = fontNameText;
    this.noBorderHintText = noBorderHintText;
    this.noBorderText = noBorderText;
  }

}
