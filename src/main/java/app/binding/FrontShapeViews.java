/*
 * Turns an inflated layout into one object holding typed references to its views. bind is the
 * entry point: it searches the given root's children for each view id in turn, and it stops with a
 * NullPointerException naming the first required id it cannot find. Twelve lookups are never
 * checked, so those fields may hold null. The last step casts the root to LinearLayout. The
 * constructor only stores what bind passes it, and nothing here keeps state beyond those final
 * references.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.dalsalor.drawtheflag.R;
import com.dalsalor.drawtheflag.widget.HelpPanel;
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector;
import com.dalsalor.drawtheflag.widget.view.ColorView;
import com.dalsalor.drawtheflag.widget.view.FlagView;
import com.dalsalor.drawtheflag.widget.view.ThicknessView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Views of a shape section (back shape and front shape selectors share this layout), looked up by id.
 * Fields marked nullable may be missing from a layout variant; the others are required.
 */
public final class FrontShapeViews {
    /**
     * The same object that was passed to bind, cast to LinearLayout, so it is never null after a
     * successful bind.
     */
    @NonNull
    public final LinearLayout root;
    /**
     * Each field below is set once in the constructor from bind's lookup for the id of the same
     * name. The field's type is the type the lookup result is assigned to, so a layout whose view
     * has another class fails at bind time rather than at first use.
     */
    public final LinearLayout backShapePanel;
    public final AppCompatImageView helpButton;
    public final AppCompatImageView allOkStatus;
    public final HelpPanel helpPanel;
    public final FlagView previewFlag;
    public final FlexboxLayout contentFlexbox;
    public final Space shapeAnchor;
    public final Space shapeAnchorWide;
    public final Space secondShapeAnchor;
    public final TextView backShapeTitle;
    public final AppCompatImageView backShapeExpandIcon;
    public final AppCompatImageView backShapeCollapseIcon;
    public final AppCompatImageView backShapeStatus;
    public final LinearLayout backShapeBox;
    public final FlagView backShapeFlag;
    public final AppCompatButton backShapeButton;
    public final LinearLayout backShapeContent;
    public final FrameLayout backShapeGrid;
    public final FrameLayout backShapeListFrame;
    /**
     * bind never null-checks this lookup, so a layout without this id gives null here, and code
     * using it must check first.
     */
    public final RecyclerView backShapeList;
    public final Space colorAnchor;
    public final Space colorAnchorWide;
    public final Space secondColorAnchorWide;
    public final TextView colorTitle;
    public final AppCompatImageView colorExpandIcon;
    public final AppCompatImageView colorCollapseIcon;
    public final AppCompatImageView colorStatus;
    public final LinearLayout colorBox;
    /**
     * May be null, like backShapeList: bind looks it up without a check, although colorBox and
     * colorView next to it are required.
     */
    public final LinearLayout colorPanel;
    public final ColorView colorView;
    /**
     * This field and colorNoneHintText are unchecked and may be null. The border colour's none
     * text, by contrast, is required by bind.
     */
    public final TextView colorNoneText;
    public final TextView colorNoneHintText;
    public final AppCompatButton colorButton;
    public final LinearLayout colorContent;
    /**
     * May be null: bind stores the colour sub-selector lookup without a check, and
     * borderColorSubselector is handled the same way.
     */
    public final ColorSubselector colorSubselector;
    public final Space borderColorAnchor;
    public final Space borderColorAnchorWide;
    public final TextView borderColorTitle;
    public final AppCompatImageView borderColorExpandIcon;
    public final AppCompatImageView borderColorCollapseIcon;
    public final AppCompatImageView borderColorStatus;
    public final LinearLayout borderColorBox;
    public final ColorView borderColorView;
    public final TextView borderColorNoneText;
    public final AppCompatButton borderColorButton;
    public final LinearLayout borderColorContent;
    /**
     * May be null, since bind does not check its lookup.
     */
    public final ColorSubselector borderColorSubselector;
    /**
     * May be null. It is the only title among the three border and colour sections that bind
     * leaves unchecked.
     */
    public final TextView borderThicknessTitle;
    public final AppCompatImageView borderThicknessExpandIcon;
    public final AppCompatImageView borderThicknessCollapseIcon;
    public final LinearLayout borderThicknessBox;
    public final ThicknessView thicknessView;
    public final TextView borderThicknessNoneText;
    public final AppCompatButton borderThicknessButton;
    /**
     * This field and the four below it (panel, hint text, selector frame and thicknessList) are
     * all unchecked in bind and may be null.
     */
    public final LinearLayout borderThicknessContent;
    public final LinearLayout borderThicknessPanel;
    public final TextView borderThicknessHintText;
    public final FrameLayout borderThicknessSelector;
    public final RecyclerView thicknessList;

    /**
     * Stores each argument unchanged, with no null checks. Many neighbouring parameters share a
     * type, for example the runs of AppCompatImageView and Space. Two swapped arguments would
     * still compile but wire the wrong views, so keep this parameter order in step with the call
     * in bind.
     */
    public FrontShapeViews(LinearLayout root, LinearLayout backShapePanel, AppCompatImageView helpButton, AppCompatImageView allOkStatus, HelpPanel helpPanel, FlagView previewFlag, FlexboxLayout contentFlexbox, Space shapeAnchor, Space shapeAnchorWide, Space secondShapeAnchor, TextView backShapeTitle, AppCompatImageView backShapeExpandIcon, AppCompatImageView backShapeCollapseIcon, AppCompatImageView backShapeStatus, LinearLayout backShapeBox, FlagView backShapeFlag, AppCompatButton backShapeButton, LinearLayout backShapeContent, FrameLayout backShapeGrid, FrameLayout backShapeListFrame, RecyclerView backShapeList, Space colorAnchor, Space colorAnchorWide, Space secondColorAnchorWide, TextView colorTitle, AppCompatImageView colorExpandIcon, AppCompatImageView colorCollapseIcon, AppCompatImageView colorStatus, LinearLayout colorBox, LinearLayout colorPanel, ColorView colorView, TextView colorNoneText, TextView colorNoneHintText, AppCompatButton colorButton, LinearLayout colorContent, ColorSubselector colorSubselector, Space borderColorAnchor, Space borderColorAnchorWide, TextView borderColorTitle, AppCompatImageView borderColorExpandIcon, AppCompatImageView borderColorCollapseIcon, AppCompatImageView borderColorStatus, LinearLayout borderColorBox, ColorView borderColorView, TextView borderColorNoneText, AppCompatButton borderColorButton, LinearLayout borderColorContent, ColorSubselector borderColorSubselector, TextView borderThicknessTitle, AppCompatImageView borderThicknessExpandIcon, AppCompatImageView borderThicknessCollapseIcon, LinearLayout borderThicknessBox, ThicknessView thicknessView, TextView borderThicknessNoneText, AppCompatButton borderThicknessButton, LinearLayout borderThicknessContent, LinearLayout borderThicknessPanel, TextView borderThicknessHintText, FrameLayout borderThicknessSelector, RecyclerView thicknessList) {
        this.root = root;
        this.backShapePanel = backShapePanel;
        this.helpButton = helpButton;
        this.allOkStatus = allOkStatus;
        this.helpPanel = helpPanel;
        this.previewFlag = previewFlag;
        this.contentFlexbox = contentFlexbox;
        this.shapeAnchor = shapeAnchor;
        this.shapeAnchorWide = shapeAnchorWide;
        this.secondShapeAnchor = secondShapeAnchor;
        this.backShapeTitle = backShapeTitle;
        this.backShapeExpandIcon = backShapeExpandIcon;
        this.backShapeCollapseIcon = backShapeCollapseIcon;
        this.backShapeStatus = backShapeStatus;
        this.backShapeBox = backShapeBox;
        this.backShapeFlag = backShapeFlag;
        this.backShapeButton = backShapeButton;
        this.backShapeContent = backShapeContent;
        this.backShapeGrid = backShapeGrid;
        this.backShapeListFrame = backShapeListFrame;
        this.backShapeList = backShapeList;
        this.colorAnchor = colorAnchor;
        this.colorAnchorWide = colorAnchorWide;
        this.secondColorAnchorWide = secondColorAnchorWide;
        this.colorTitle = colorTitle;
        this.colorExpandIcon = colorExpandIcon;
        this.colorCollapseIcon = colorCollapseIcon;
        this.colorStatus = colorStatus;
        this.colorBox = colorBox;
        this.colorPanel = colorPanel;
        this.colorView = colorView;
        this.colorNoneText = colorNoneText;
        this.colorNoneHintText = colorNoneHintText;
        this.colorButton = colorButton;
        this.colorContent = colorContent;
        this.colorSubselector = colorSubselector;
        this.borderColorAnchor = borderColorAnchor;
        this.borderColorAnchorWide = borderColorAnchorWide;
        this.borderColorTitle = borderColorTitle;
        this.borderColorExpandIcon = borderColorExpandIcon;
        this.borderColorCollapseIcon = borderColorCollapseIcon;
        this.borderColorStatus = borderColorStatus;
        this.borderColorBox = borderColorBox;
        this.borderColorView = borderColorView;
        this.borderColorNoneText = borderColorNoneText;
        this.borderColorButton = borderColorButton;
        this.borderColorContent = borderColorContent;
        this.borderColorSubselector = borderColorSubselector;
        this.borderThicknessTitle = borderThicknessTitle;
        this.borderThicknessExpandIcon = borderThicknessExpandIcon;
        this.borderThicknessCollapseIcon = borderThicknessCollapseIcon;
        this.borderThicknessBox = borderThicknessBox;
        this.thicknessView = thicknessView;
        this.borderThicknessNoneText = borderThicknessNoneText;
        this.borderThicknessButton = borderThicknessButton;
        this.borderThicknessContent = borderThicknessContent;
        this.borderThicknessPanel = borderThicknessPanel;
        this.borderThicknessHintText = borderThicknessHintText;
        this.borderThicknessSelector = borderThicknessSelector;
        this.thicknessList = thicknessList;
    }

    /**
     * Looks up every id under rootView and checks each required one right after its lookup, so the
     * exception names only the first missing required view. Example: if both backShapePanel and
     * helpButton are absent, the message names backShapePanel and helpButton is never searched
     * for. Optional lookups pass through as null. rootView must be a LinearLayout, or the final
     * cast throws ClassCastException.
     */
    @NonNull
    public static FrontShapeViews bind(@NonNull View rootView) {
        // findChildViewById searches the children of rootView, not rootView itself. An id that
        // exists only on the root view therefore counts as missing here.
        LinearLayout backShapePanel = ViewBindings.findChildViewById(rootView, R.id.backShapePanel);
        if (backShapePanel == null) {
            // The helper builds the exception and this line throws it. Writing it as throw lets
            // the compiler see that the branch ends, so the local is known to be non-null below.
            throw missing(rootView, R.id.backShapePanel);
        }
        AppCompatImageView helpButton = ViewBindings.findChildViewById(rootView, R.id.helpButton);
        if (helpButton == null) {
            throw missing(rootView, R.id.helpButton);
        }
        AppCompatImageView allOkStatus = ViewBindings.findChildViewById(rootView, R.id.allOkStatus);
        if (allOkStatus == null) {
            throw missing(rootView, R.id.allOkStatus);
        }
        HelpPanel helpPanel = ViewBindings.findChildViewById(rootView, R.id.helpPanel);
        if (helpPanel == null) {
            throw missing(rootView, R.id.helpPanel);
        }
        FlagView previewFlag = ViewBindings.findChildViewById(rootView, R.id.previewFlag);
        if (previewFlag == null) {
            throw missing(rootView, R.id.previewFlag);
        }
        FlexboxLayout contentFlexbox = ViewBindings.findChildViewById(rootView, R.id.contentFlexbox);
        if (contentFlexbox == null) {
            throw missing(rootView, R.id.contentFlexbox);
        }
        Space shapeAnchor = ViewBindings.findChildViewById(rootView, R.id.shapeAnchor);
        if (shapeAnchor == null) {
            throw missing(rootView, R.id.shapeAnchor);
        }
        Space shapeAnchorWide = ViewBindings.findChildViewById(rootView, R.id.shapeAnchorWide);
        if (shapeAnchorWide == null) {
            throw missing(rootView, R.id.shapeAnchorWide);
        }
        Space secondShapeAnchor = ViewBindings.findChildViewById(rootView, R.id.secondShapeAnchor);
        if (secondShapeAnchor == null) {
            throw missing(rootView, R.id.secondShapeAnchor);
        }
        TextView backShapeTitle = ViewBindings.findChildViewById(rootView, R.id.backShapeTitle);
        if (backShapeTitle == null) {
            throw missing(rootView, R.id.backShapeTitle);
        }
        AppCompatImageView backShapeExpandIcon = ViewBindings.findChildViewById(rootView, R.id.backShapeExpandIcon);
        if (backShapeExpandIcon == null) {
            throw missing(rootView, R.id.backShapeExpandIcon);
        }
        AppCompatImageView backShapeCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.backShapeCollapseIcon);
        if (backShapeCollapseIcon == null) {
            throw missing(rootView, R.id.backShapeCollapseIcon);
        }
        AppCompatImageView backShapeStatus = ViewBindings.findChildViewById(rootView, R.id.backShapeStatus);
        if (backShapeStatus == null) {
            throw missing(rootView, R.id.backShapeStatus);
        }
        LinearLayout backShapeBox = ViewBindings.findChildViewById(rootView, R.id.backShapeBox);
        if (backShapeBox == null) {
            throw missing(rootView, R.id.backShapeBox);
        }
        FlagView backShapeFlag = ViewBindings.findChildViewById(rootView, R.id.backShapeFlag);
        if (backShapeFlag == null) {
            throw missing(rootView, R.id.backShapeFlag);
        }
        AppCompatButton backShapeButton = ViewBindings.findChildViewById(rootView, R.id.backShapeButton);
        if (backShapeButton == null) {
            throw missing(rootView, R.id.backShapeButton);
        }
        LinearLayout backShapeContent = ViewBindings.findChildViewById(rootView, R.id.backShapeContent);
        if (backShapeContent == null) {
            throw missing(rootView, R.id.backShapeContent);
        }
        FrameLayout backShapeGrid = ViewBindings.findChildViewById(rootView, R.id.backShapeGrid);
        if (backShapeGrid == null) {
            throw missing(rootView, R.id.backShapeGrid);
        }
        FrameLayout backShapeListFrame = ViewBindings.findChildViewById(rootView, R.id.backShapeListFrame);
        if (backShapeListFrame == null) {
            throw missing(rootView, R.id.backShapeListFrame);
        }
        // No null check here, unlike the frames before it, so a layout without the list still
        // binds.
        RecyclerView backShapeList = ViewBindings.findChildViewById(rootView, R.id.backShapeList);
        Space colorAnchor = ViewBindings.findChildViewById(rootView, R.id.colorAnchor);
        if (colorAnchor == null) {
            throw missing(rootView, R.id.colorAnchor);
        }
        Space colorAnchorWide = ViewBindings.findChildViewById(rootView, R.id.colorAnchorWide);
        if (colorAnchorWide == null) {
            throw missing(rootView, R.id.colorAnchorWide);
        }
        Space secondColorAnchorWide = ViewBindings.findChildViewById(rootView, R.id.secondColorAnchorWide);
        if (secondColorAnchorWide == null) {
            throw missing(rootView, R.id.secondColorAnchorWide);
        }
        TextView colorTitle = ViewBindings.findChildViewById(rootView, R.id.colorTitle);
        if (colorTitle == null) {
            throw missing(rootView, R.id.colorTitle);
        }
        AppCompatImageView colorExpandIcon = ViewBindings.findChildViewById(rootView, R.id.colorExpandIcon);
        if (colorExpandIcon == null) {
            throw missing(rootView, R.id.colorExpandIcon);
        }
        AppCompatImageView colorCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.colorCollapseIcon);
        if (colorCollapseIcon == null) {
            throw missing(rootView, R.id.colorCollapseIcon);
        }
        AppCompatImageView colorStatus = ViewBindings.findChildViewById(rootView, R.id.colorStatus);
        if (colorStatus == null) {
            throw missing(rootView, R.id.colorStatus);
        }
        LinearLayout colorBox = ViewBindings.findChildViewById(rootView, R.id.colorBox);
        if (colorBox == null) {
            throw missing(rootView, R.id.colorBox);
        }
        // Unchecked. The lookup sits between the required colorBox and colorView checks, but its
        // own null is passed through.
        LinearLayout colorPanel = ViewBindings.findChildViewById(rootView, R.id.colorPanel);
        ColorView colorView = ViewBindings.findChildViewById(rootView, R.id.colorView);
        if (colorView == null) {
            throw missing(rootView, R.id.colorView);
        }
        // Both none texts for the fill colour are taken without checks and may be null.
        TextView colorNoneText = ViewBindings.findChildViewById(rootView, R.id.colorNoneText);
        TextView colorNoneHintText = ViewBindings.findChildViewById(rootView, R.id.colorNoneHintText);
        AppCompatButton colorButton = ViewBindings.findChildViewById(rootView, R.id.colorButton);
        if (colorButton == null) {
            throw missing(rootView, R.id.colorButton);
        }
        LinearLayout colorContent = ViewBindings.findChildViewById(rootView, R.id.colorContent);
        if (colorContent == null) {
            throw missing(rootView, R.id.colorContent);
        }
        // Unchecked sub-selector lookup, stored as found.
        ColorSubselector colorSubselector = ViewBindings.findChildViewById(rootView, R.id.colorSubselector);
        Space borderColorAnchor = ViewBindings.findChildViewById(rootView, R.id.borderColorAnchor);
        if (borderColorAnchor == null) {
            throw missing(rootView, R.id.borderColorAnchor);
        }
        Space borderColorAnchorWide = ViewBindings.findChildViewById(rootView, R.id.borderColorAnchorWide);
        if (borderColorAnchorWide == null) {
            throw missing(rootView, R.id.borderColorAnchorWide);
        }
        TextView borderColorTitle = ViewBindings.findChildViewById(rootView, R.id.borderColorTitle);
        if (borderColorTitle == null) {
            throw missing(rootView, R.id.borderColorTitle);
        }
        AppCompatImageView borderColorExpandIcon = ViewBindings.findChildViewById(rootView, R.id.borderColorExpandIcon);
        if (borderColorExpandIcon == null) {
            throw missing(rootView, R.id.borderColorExpandIcon);
        }
        AppCompatImageView borderColorCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.borderColorCollapseIcon);
        if (borderColorCollapseIcon == null) {
            throw missing(rootView, R.id.borderColorCollapseIcon);
        }
        AppCompatImageView borderColorStatus = ViewBindings.findChildViewById(rootView, R.id.borderColorStatus);
        if (borderColorStatus == null) {
            throw missing(rootView, R.id.borderColorStatus);
        }
        LinearLayout borderColorBox = ViewBindings.findChildViewById(rootView, R.id.borderColorBox);
        if (borderColorBox == null) {
            throw missing(rootView, R.id.borderColorBox);
        }
        ColorView borderColorView = ViewBindings.findChildViewById(rootView, R.id.borderColorView);
        if (borderColorView == null) {
            throw missing(rootView, R.id.borderColorView);
        }
        // Required here, unlike colorNoneText above. A layout missing only this text fails bind,
        // while one missing the fill colour's none text does not.
        TextView borderColorNoneText = ViewBindings.findChildViewById(rootView, R.id.borderColorNoneText);
        if (borderColorNoneText == null) {
            throw missing(rootView, R.id.borderColorNoneText);
        }
        AppCompatButton borderColorButton = ViewBindings.findChildViewById(rootView, R.id.borderColorButton);
        if (borderColorButton == null) {
            throw missing(rootView, R.id.borderColorButton);
        }
        LinearLayout borderColorContent = ViewBindings.findChildViewById(rootView, R.id.borderColorContent);
        if (borderColorContent == null) {
            throw missing(rootView, R.id.borderColorContent);
        }
        // Unchecked, like colorSubselector. The border thickness title on the next line is
        // unchecked as well, although the expand and collapse icons after it are required.
        ColorSubselector borderColorSubselector = ViewBindings.findChildViewById(rootView, R.id.borderColorSubselector);
        TextView borderThicknessTitle = ViewBindings.findChildViewById(rootView, R.id.borderThicknessTitle);
        AppCompatImageView borderThicknessExpandIcon = ViewBindings.findChildViewById(rootView, R.id.borderThicknessExpandIcon);
        if (borderThicknessExpandIcon == null) {
            throw missing(rootView, R.id.borderThicknessExpandIcon);
        }
        AppCompatImageView borderThicknessCollapseIcon = ViewBindings.findChildViewById(rootView, R.id.borderThicknessCollapseIcon);
        if (borderThicknessCollapseIcon == null) {
            throw missing(rootView, R.id.borderThicknessCollapseIcon);
        }
        LinearLayout borderThicknessBox = ViewBindings.findChildViewById(rootView, R.id.borderThicknessBox);
        if (borderThicknessBox == null) {
            throw missing(rootView, R.id.borderThicknessBox);
        }
        // The thickness view is required even though most of the thickness section's other
        // containers, found below, are optional.
        ThicknessView thicknessView = ViewBindings.findChildViewById(rootView, R.id.thicknessView);
        if (thicknessView == null) {
            throw missing(rootView, R.id.thicknessView);
        }
        TextView borderThicknessNoneText = ViewBindings.findChildViewById(rootView, R.id.borderThicknessNoneText);
        if (borderThicknessNoneText == null) {
            throw missing(rootView, R.id.borderThicknessNoneText);
        }
        AppCompatButton borderThicknessButton = ViewBindings.findChildViewById(rootView, R.id.borderThicknessButton);
        if (borderThicknessButton == null) {
            throw missing(rootView, R.id.borderThicknessButton);
        }
        // The last five lookups (content, panel, hint text, selector frame and list) are all
        // unchecked, so once the required checks above pass, bind cannot fail on any of them.
        LinearLayout borderThicknessContent = ViewBindings.findChildViewById(rootView, R.id.borderThicknessContent);
        LinearLayout borderThicknessPanel = ViewBindings.findChildViewById(rootView, R.id.borderThicknessPanel);
        TextView borderThicknessHintText = ViewBindings.findChildViewById(rootView, R.id.borderThicknessHintText);
        FrameLayout borderThicknessSelector = ViewBindings.findChildViewById(rootView, R.id.borderThicknessSelector);
        RecyclerView thicknessList = ViewBindings.findChildViewById(rootView, R.id.thicknessList);
        // The cast runs only after every required lookup has passed. A layout that both lacks a
        // required view and has a non-LinearLayout root reports the missing view, not a
        // ClassCastException. Arguments follow the constructor's parameter order one for one.
        return new FrontShapeViews((LinearLayout) rootView, backShapePanel, helpButton, allOkStatus, helpPanel, previewFlag, contentFlexbox, shapeAnchor, shapeAnchorWide, secondShapeAnchor, backShapeTitle, backShapeExpandIcon, backShapeCollapseIcon, backShapeStatus, backShapeBox, backShapeFlag, backShapeButton, backShapeContent, backShapeGrid, backShapeListFrame, backShapeList, colorAnchor, colorAnchorWide, secondColorAnchorWide, colorTitle, colorExpandIcon, colorCollapseIcon, colorStatus, colorBox, colorPanel, colorView, colorNoneText, colorNoneHintText, colorButton, colorContent, colorSubselector, borderColorAnchor, borderColorAnchorWide, borderColorTitle, borderColorExpandIcon, borderColorCollapseIcon, borderColorStatus, borderColorBox, borderColorView, borderColorNoneText, borderColorButton, borderColorContent, borderColorSubselector, borderThicknessTitle, borderThicknessExpandIcon, borderThicknessCollapseIcon, borderThicknessBox, thicknessView, borderThicknessNoneText, borderThicknessButton, borderThicknessContent, borderThicknessPanel, borderThicknessHintText, borderThicknessSelector, thicknessList);
    }

    /**
     * Returns the exception rather than throwing it, so each caller's throw statement ends its
     * branch. getResourceName turns the numeric id into the readable package:type/entry form for
     * the message. It throws Resources.NotFoundException instead if the id is unknown to the root
     * view's resources.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
