/*
 * An Android editor control holding the settings for a text part of a flag design: contents, font
 * family and weight, anchor position, size, fill color, border color and border thickness. Each
 * value setter stores its value and maps a few sentinel options to usable ones. When
 * autoUpdateControl is on, the setter then calls the matching update method to push the value into
 * the views, and refreshUi calls every update method in turn. The init block inflates the layout
 * and gathers its child views into a RalmeNixBinding2. Only when VisibilityUtils.isEditable is
 * true does it also build the position, size and thickness helpers, the subselectors, the spinner
 * adapter and the header listeners. A font that is not in the cache loads asynchronously, and a
 * progress bar stays visible until the typeface callbacks report back.
 */
package com.dalsalor.drawtheflag.widget.selector

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.google.android.flexbox.FlexboxLayoutManager
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.selectable.PositionSelectableView
import com.dalsalor.drawtheflag.widget.view.AllPositionsView
import com.dalsalor.drawtheflag.widget.view.ColorView
import com.dalsalor.drawtheflag.widget.view.SizeView
import com.dalsalor.drawtheflag.widget.view.ThicknessView
import callback.LayoutParamsAction
import listeners.SelectionChangeListener
import app.ralmenix.controls.BaseSelector
import app.ralmenix.controls.FlexLayoutUpdater
import app.ui.editor.SelectorCallback
import app.ralmenix.controls.TextSelectorClickListener
import app.picker.FontResult
import app.data.game.GameType
import app.ralmenix.controls.SelectorFunctionAdapter
import app.binding.RalmeNixBinding2
import app.binding.*
import app.callbacks.LayoutChangeListener
import app.callbacks.SelectorDismissListener
import app.design.Anchor
import app.design.FlagDesign
import app.design.LineThickness
import app.design.PaletteColor
import app.design.PartGroup
import app.design.SizeOption
import app.flag.position.FlagSizePanel
import app.flag.position.PositionEditor
import app.flag.position.InputWatcher
import app.ralmenix.controls.TextSelectorTypefaceCallback
import font.FontData
import font.FontLoader
import app.ui.adapter.ItemSpacing
import app.ui.adapter.ThicknessAdapter
import app.ui.util.VisibilityUtils
import app.ui.util.ViewHelpers as ViewLookup

/**
 * 文本选择器控件，负责管理文本内容、字体、颜色、边框、缩放和位置等子选择器。
 */
class TextSelector(context: Context, attrs: AttributeSet?) : BaseSelector(context, attrs) {
    /**
     * Zero matches the initial selectedFontWeight; updateFont needs a weight above zero before it
     * looks up a typeface, so this weight leaves the default face shown.
     */
    companion object {
        const val DEFAULT_FONT_WEIGHT: Int = 0
    }

    /**
     * The font weight paired with selectedFontFamilyName; it is used only when it is greater than
     * zero and the family name is not blank.
     */
    private var selectedFontWeight: Int = 0
    fun getSelectedFontWeight(): Int = selectedFontWeight
    /**
     * Changing the weight reloads the typeface immediately only when autoUpdateControl is on;
     * otherwise the change shows at the next refreshUi.
     */
    fun setSelectedFontWeight(v: Int) {
        selectedFontWeight = v
        if (autoUpdateControl) updateFont()
    }
    /**
     * The anchor of the text. The setter turns ALL into CENTER, so this setter never stores ALL.
     */
    private var selectedPosition: Anchor = Anchor.CENTER
    fun getSelectedPosition(): Anchor = selectedPosition
    fun setSelectedPosition(v: Anchor) {
        // ALL is a value that AllPositionsView can display, but a text part needs a single anchor,
        // so CENTER stands in.
        selectedPosition = if (v == Anchor.ALL) Anchor.CENTER else v
        if (autoUpdateControl) updatePosition()
    }
    /**
     * The setter turns SizeOption.NONE into MEDIUM, so a cleared size falls back to the same value
     * as the default.
     */
    private var selectedSize: SizeOption = SizeOption.MEDIUM // 当前选中的缩放
    fun getSelectedSize(): SizeOption = selectedSize
    fun setSelectedSize(v: SizeOption) {
        selectedSize = if (v == SizeOption.NONE) SizeOption.MEDIUM else v
        if (autoUpdateControl) {
            // flagSizePanel exists only in editable mode, but sizeView is part of the required
            // layout and is updated in every mode.
            if (VisibilityUtils.isEditable(this)) {
                flagSizePanel?.setSize(selectedSize)
            }
            binding.sizeView.size = selectedSize
        }
    }
    /**
     * Fill color of the text. NONE is promoted to BLACK by setEnteredContents once the contents
     * are non-blank.
     */
    private var selectedColor: PaletteColor = PaletteColor.WHITE
    fun getSelectedColor(): PaletteColor = selectedColor
    fun setSelectedColor(v: PaletteColor) {
        selectedColor = v
        if (autoUpdateControl) updateColor()
    }
    /**
     * NONE means a transparent border; updateBorderThickness reads it to decide whether any
     * thickness views are shown.
     */
    private var selectedBorderColor: PaletteColor = PaletteColor.NONE
    fun getSelectedBorderColor(): PaletteColor = selectedBorderColor
    fun setSelectedBorderColor(v: PaletteColor) {
        selectedBorderColor = v
        // Both updates run because the thickness views depend on whether the border color is NONE,
        // not only on the thickness.
        if (autoUpdateControl) {
            updateBorderColor()
            updateBorderThickness()
        }
    }
    /**
     * Defaults to THIN, the same value the ThicknessAdapter is built with in init, so the first
     * updateBorderThickness finds nothing to change.
     */
    private var selectedBorderThickness: LineThickness = LineThickness.THIN // 当前选中的边框
    fun getSelectedBorderThickness(): LineThickness = selectedBorderThickness
    fun setSelectedBorderThickness(v: LineThickness) {
        selectedBorderThickness = v
        if (autoUpdateControl) updateBorderThickness()
    }
    /**
     * Expanded state of the contents section. The flag is always stored, but views change only in
     * editable mode, and a later mode change does not re-apply it.
     */
    private var contentsExpanded: Boolean = true
    fun getContentsExpanded(): Boolean = contentsExpanded
    fun setContentsExpanded(v: Boolean) {
        contentsExpanded = v
        if (VisibilityUtils.isEditable(this)) {
            // The contents section passes only its collapse and expand icons; every other slot of
            // applyVisibilityAndLayout is null.
            applyVisibilityAndLayout(
                v,
                null,
                binding.contentsCollapseIcon,
                binding.contentsExpandIcon,
                null,
                null,
                null,
                null,
            )
            val container = binding.contentsContainer
            if (container != null) {
                // FlexLayoutUpdater edits the existing params in place. Assigning them back to the
                // container is what makes the view request a new layout, so skipping that
                // assignment would leave the old size on screen.
                val update: LayoutParamsAction = FlexLayoutUpdater(v, this)
                val params = container.layoutParams as FlexboxLayout.LayoutParams
                update.invoke(params)
                container.layoutParams = params
            }
        }
    }
    private var fontExpanded: Boolean = true
    fun getFontExpanded(): Boolean = fontExpanded
    /**
     * Toggles the font section. Besides the section body, this setter also changes the section's
     * flex basis, its header margin and the wrap of the position container.
     */
    fun setFontExpanded(v: Boolean) {
        fontExpanded = v
        if (VisibilityUtils.isEditable(this)) {
            applyVisibilityAndLayout(
                v,
                null,
                binding.fontCollapseIcon,
                binding.fontExpandIcon,
                null,
                binding.fontContent,
                binding.fontGrid,
                null,
            )
            val fontContainer = binding.fontContainer
            if (fontContainer != null) {
                val params = fontContainer.layoutParams as FlexboxLayout.LayoutParams
                // When expanded, the font container takes half the row (0.5). When collapsed, -1
                // clears the percentage so Flexbox falls back to the container's own width.
                params.flexBasisPercent = if (v) 0.5f else -1f
                fontContainer.layoutParams = params
            }
            val fontHeader = binding.fontHeader
            if (fontHeader != null) {
                val params = fontHeader.layoutParams as ViewGroup.MarginLayoutParams
                // The header loses its start margin while expanded and gets the editorPadding
                // dimension while collapsed.
                ViewLookup.setMarginStart(
                    params,
                    if (v) 0
                    else context.resources.getDimensionPixelSize(R.dimen.editorPadding)
                )
                fontHeader.layoutParams = params
            }
            val positionContainer = binding.positionContainer
            if (positionContainer != null) {
                val params = positionContainer.layoutParams as FlexboxLayout.LayoutParams
                // The position section starts a new flex line whenever either the font or the
                // position section is expanded. Only when both are collapsed do they share a line:
                // font false and position false gives false, while font false and position true
                // gives true.
                params.isWrapBefore = v || positionExpanded
                positionContainer.layoutParams = params
            }
        }
    }
    private var positionExpanded: Boolean = true
    fun getPositionExpanded(): Boolean = positionExpanded
    /**
     * Toggles the position section's body and grid, then recomputes the same wrap rule that
     * setFontExpanded uses.
     */
    fun setPositionExpanded(v: Boolean) {
        positionExpanded = v
        if (VisibilityUtils.isEditable(this)) {
            applyVisibilityAndLayout(
                v,
                null,
                binding.positionCollapseIcon,
                binding.positionExpandIcon,
                null,
                binding.positionContent,
                binding.positionGrid,
                null,
            )
            val positionContainer = binding.positionContainer
            if (positionContainer != null) {
                val params = positionContainer.layoutParams as FlexboxLayout.LayoutParams
                // This must stay the same expression as in setFontExpanded with the operands
                // swapped, or the wrap would depend on which section was toggled last.
                params.isWrapBefore = v || fontExpanded
                positionContainer.layoutParams = params
            }
        }
    }
    private var sizeExpanded: Boolean = true
    fun getSizeExpanded(): Boolean = sizeExpanded
    /**
     * The size section passes sizeColorSeparator as its trailing separator; setColorExpanded
     * passes the same view as its leading separator, so both neighbours drive it.
     */
    fun setSizeExpanded(v: Boolean) {
        sizeExpanded = v
        if (VisibilityUtils.isEditable(this)) {
            applyVisibilityAndLayout(
                v,
                null,
                binding.sizeCollapseIcon,
                binding.sizeExpandIcon,
                null,
                binding.sizeContent,
                binding.sizeGrid,
                binding.sizeColorSeparator,
            )
        }
    }
    private var colorExpanded: Boolean = true
    fun getColorExpanded(): Boolean = colorExpanded
    /**
     * The color section sits between two separators and also passes its header and subselector,
     * unlike the contents and font sections.
     */
    fun setColorExpanded(v: Boolean) {
        colorExpanded = v
        if (VisibilityUtils.isEditable(this)) {
            applyVisibilityAndLayout(
                v,
                binding.sizeColorSeparator,
                binding.colorCollapseIcon,
                binding.colorExpandIcon,
                binding.colorHeader,
                binding.colorSubselector,
                binding.colorGrid,
                binding.colorBorderSeparator,
            )
        }
    }
    private var borderColorExpanded: Boolean = true
    fun getBorderColorExpanded(): Boolean = borderColorExpanded
    /**
     * Same pattern as the color section, sharing colorBorderSeparator with it and
     * borderThicknessSeparator with the thickness section.
     */
    fun setBorderColorExpanded(v: Boolean) {
        borderColorExpanded = v
        if (VisibilityUtils.isEditable(this)) {
            applyVisibilityAndLayout(
                v,
                binding.colorBorderSeparator,
                binding.borderColorCollapseIcon,
                binding.borderColorExpandIcon,
                binding.borderColorHeader,
                binding.borderColorSubselector,
                binding.borderColorGrid,
                binding.borderThicknessSeparator,
            )
        }
    }
    private var borderThicknessExpanded: Boolean = true
    fun getBorderThicknessExpanded(): Boolean = borderThicknessExpanded
    /**
     * The last section: it shares borderThicknessSeparator above it and passes null for a trailing
     * separator.
     */
    fun setBorderThicknessExpanded(v: Boolean) {
        borderThicknessExpanded = v
        if (VisibilityUtils.isEditable(this)) {
            applyVisibilityAndLayout(
                v,
                binding.borderThicknessSeparator,
                binding.borderThicknessCollapseIcon,
                binding.borderThicknessExpandIcon,
                binding.borderThicknessHeader,
                binding.borderThicknessContent,
                binding.borderThicknessGrid,
                null,
            )
        }
    }
    /**
     * Only INVENTED_FLAG_GAME shows the thickness list and the no-border hint in
     * updateBorderThickness. The setter just stores the value, so call refreshUi after changing it
     * to update those views.
     */
    override var gameType: GameType = GameType.INVENTED_FLAG_GAME
      set(v) {
          field = v
      }
    private var selectionChangeListener: SelectionChangeListener? = null
    fun getSelectionChangeListener(): SelectionChangeListener? = selectionChangeListener
    fun setSelectionChangeListener(v: SelectionChangeListener?) {
        selectionChangeListener = v
    }
    /**
     * Views of the inflated layout. The nullable members may be absent from the layout used, so
     * code reaches them with safe calls.
     */
    val binding: RalmeNixBinding2
    /**
     * Built in init only in editable mode and only when every view it needs was found; otherwise
     * it stays null and position updates reach only allPositionsView.
     */
    var flagTextHelper: PositionEditor? = null
    /**
     * Built under the same conditions as flagTextHelper but for the size views; when null, size
     * changes reach only sizeView.
     */
    var flagSizePanel: FlagSizePanel? = null
    /**
     * Holds the ThicknessAdapter created in editable mode. updateBorderThickness reads and updates
     * its selection, and it is null in other modes.
     */
    private var fontAdapterHelper: ThicknessAdapter? = null
    /**
     * While true, updateColor leaves colorSubselector untouched and updates only colorView.
     */
    var colorExpandedFlag: Boolean = false
    /**
     * While true, updateBorderColor leaves borderColorSubselector untouched.
     */
    var borderColorExpandedFlag: Boolean = false
    /**
     * When false, the value setters only store their values, except that setEnteredContents still
     * promotes the color. Call refreshUi to sync the views afterwards.
     */
    override var autoUpdateControl: Boolean = true
      set(v) {
          field = v
      }
    /**
     * The preview is resized only when the flag being replaced is plain or has a different
     * mainDesign. The getter inside this setter still returns the old value, because the new one
     * is stored only at the end.
     */
    override var baseFlag: FlagDesign = FlagDesign()
      set(v) {
          if (baseFlag.isPlain || baseFlag.mainDesign != v.mainDesign) {
              if (VisibilityUtils.isEditable(this)) {
                  // fitDimensions is given the display width and height dimensions together with
                  // the design's ratio, and its result sets the preview image size.
                  val size = VisibilityUtils.fitDimensions(
                      resources.getDimension(R.dimen.displayFlagAspectRatioWidth),
                      resources.getDimension(R.dimen.displayFlagAspectRatioHeight),
                      v.mainDesign.ratio,
                  )
                  val preview = binding.previewImage
                  preview?.layoutParams?.width = size.width.toInt()
                  preview?.layoutParams?.height = size.height.toInt()
                  if (preview != null) {
                      // The params were changed in place, so assigning the same object back is
                      // needed to make the preview request a layout.
                      preview.layoutParams = preview.layoutParams
                  }
                  addOnLayoutChangeListener(
                      LayoutChangeListener(
                          this,
                          6,
                      )
                  )
              }
              // The size panel's aspect preset and the highlight view's design follow the new
              // mainDesign in every mode, but only when the design changed or the old flag was
              // plain.
              flagSizePanel?.aspectPreset = v.mainDesign
              binding.allPositionsView.mainDesign = v.mainDesign
          }
          field = v
      }
    /**
     * Text the user entered, kept in sync with contentsEditText.
     */
    private var enteredContents: String = ""
    fun getEnteredContents(): String = enteredContents
    fun setEnteredContents(v: String) {
        enteredContents = v
        // A non-blank text with a NONE fill would have no visible fill, so the color switches to
        // BLACK. That call runs its own update when autoUpdateControl is on.
        if (!v.isBlank() && selectedColor == PaletteColor.NONE) {
            setSelectedColor(PaletteColor.BLACK)
        }
        if (autoUpdateControl) {
            // Comparing first avoids calling setText with the same text. setText would move the
            // cursor and fire the InputWatcher attached in init again.
            if (binding.contentsEditText.text.toString() != enteredContents) {
                binding.contentsEditText.setText(enteredContents)
            }
        }
    }
    /**
     * Paired with selectedFontWeight; a blank name makes updateFont show the default typeface.
     */
    private var selectedFontFamilyName: String = ""
    fun getSelectedFontFamilyName(): String = selectedFontFamilyName
    fun setSelectedFontFamilyName(v: String) {
        selectedFontFamilyName = v
        if (autoUpdateControl) updateFont()
    }
    /**
     * Index of this text part within baseFlag; the setter only stores it and updates no views.
     */
    private var textIndexInBaseFlag: Int = 0
    fun getTextIndexInBaseFlag(): Int = textIndexInBaseFlag
    fun setTextIndexInBaseFlag(x: Int) {
        textIndexInBaseFlag = x
    }

    init {
        // Inflated without attaching and then added, so the root is this view's single direct
        // child.
        val view = LayoutInflater.from(context).inflate(R.layout.a_control_text, this, false)
        addView(view)

        // a view the layout must contain; its absence aborts with the resource name
        fun requiredView(id: Int): View = ViewLookup.findChildViewById(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Views fetched through requiredView stop construction if missing. The findChildViewById
        // lookups cast to nullable types may be null in this layout.
        val borderColorResetButton = requiredView(2131361914) as AppCompatImageButton
        val borderThicknessButton = requiredView(2131361915) as AppCompatImageButton
        val colorResetButton = requiredView(2131361916) as AppCompatImageButton
        val fontButton = requiredView(2131361931) as AppCompatImageButton
        val fontInfoButton = ViewLookup.findChildViewById(view, 2131361932) as AppCompatImageButton?
        val positionResetButton = requiredView(2131361935) as AppCompatImageButton
        val sizeResetButton = requiredView(2131361938) as AppCompatImageButton
        val borderColorView = requiredView(2131361999) as ColorView
        val colorView = requiredView(2131362000) as ColorView
        val positionPanel = ViewLookup.findChildViewById(view, 2131362032) as ConstraintLayout?
        val sizePanel = ViewLookup.findChildViewById(view, 2131362035) as ConstraintLayout?
        val borderColorSubselector = ViewLookup.findChildViewById(view, 2131362061) as ColorSubselector?
        val colorSubselector = ViewLookup.findChildViewById(view, 2131362062) as ColorSubselector?
        val contentsEditText = requiredView(2131362120) as EditText
        val sizeEditText = ViewLookup.findChildViewById(view, 2131362124) as EditText?
        val positionXEditText = ViewLookup.findChildViewById(view, 2131362131) as EditText?
        val positionYEditText = ViewLookup.findChildViewById(view, 2131362132) as EditText?
        val positionFlexbox = ViewLookup.findChildViewById(view, 2131362208) as FlexboxLayout?
        val borderColorGrid = requiredView(2131362237) as GridLayout
        val borderThicknessGrid = ViewLookup.findChildViewById(view, 2131362238) as GridLayout?
        val colorGrid = requiredView(2131362239) as GridLayout
        val positionGrid = requiredView(2131362266) as GridLayout
        val sizeGrid = ViewLookup.findChildViewById(view, 2131362270) as GridLayout?
        val borderColorExpandIcon = ViewLookup.findChildViewById(view, 2131362321) as AppCompatImageView?
        val borderColorCollapseIcon = ViewLookup.findChildViewById(view, 2131362322) as AppCompatImageView?
        val borderThicknessExpandIcon = ViewLookup.findChildViewById(view, 2131362323) as AppCompatImageView?
        val borderThicknessCollapseIcon = ViewLookup.findChildViewById(view, 2131362324) as AppCompatImageView?
        val colorExpandIcon = ViewLookup.findChildViewById(view, 2131362354) as AppCompatImageView?
        val colorCollapseIcon = ViewLookup.findChildViewById(view, 2131362355) as AppCompatImageView?
        val contentsExpandIcon = ViewLookup.findChildViewById(view, 2131362356) as AppCompatImageView?
        val contentsCollapseIcon = ViewLookup.findChildViewById(view, 2131362357) as AppCompatImageView?
        val positionFlagImage = ViewLookup.findChildViewById(view, 2131362360) as ImageView?
        val positionOverlayImage = ViewLookup.findChildViewById(view, 2131362361) as ImageView?
        val fontExpandIcon = ViewLookup.findChildViewById(view, 2131362365) as AppCompatImageView?
        val fontCollapseIcon = ViewLookup.findChildViewById(view, 2131362366) as AppCompatImageView?
        val positionExpandIcon = ViewLookup.findChildViewById(view, 2131362373) as AppCompatImageView?
        val positionCollapseIcon = ViewLookup.findChildViewById(view, 2131362374) as AppCompatImageView?
        val sizeExpandIcon = ViewLookup.findChildViewById(view, 2131362380) as AppCompatImageView?
        val sizeCollapseIcon = ViewLookup.findChildViewById(view, 2131362381) as AppCompatImageView?
        val previewImage = requiredView(2131362392) as AppCompatImageView
        val borderColorSection = ViewLookup.findChildViewById(view, 2131362476) as GridLayout?
        val borderColorRow = ViewLookup.findChildViewById(view, 2131362477) as LinearLayout?
        val borderColorOptions = ViewLookup.findChildViewById(view, 2131362478) as LinearLayout?
        val borderThicknessSection = ViewLookup.findChildViewById(view, 2131362479) as GridLayout?
        val borderThicknessRow = ViewLookup.findChildViewById(view, 2131362480) as LinearLayout?
        val colorSection = ViewLookup.findChildViewById(view, 2131362514) as GridLayout?
        val colorRow = ViewLookup.findChildViewById(view, 2131362515) as LinearLayout?
        val contentsSection = ViewLookup.findChildViewById(view, 2131362519) as GridLayout?
        val contentsRow = ViewLookup.findChildViewById(view, 2131362520) as LinearLayout?
        val fontSection = ViewLookup.findChildViewById(view, 2131362528) as GridLayout?
        val fontRow = ViewLookup.findChildViewById(view, 2131362529) as LinearLayout?
        val positionRow = ViewLookup.findChildViewById(view, 2131362545) as LinearLayout?
        val positionSection = ViewLookup.findChildViewById(view, 2131362546) as GridLayout?
        val positionOptions = ViewLookup.findChildViewById(view, 2131362547) as LinearLayout?
        val sizeRow = ViewLookup.findChildViewById(view, 2131362558) as LinearLayout?
        val sizeOptions = ViewLookup.findChildViewById(view, 2131362560) as LinearLayout?
        val fontProgressBar = requiredView(2131362724) as ProgressBar
        val allPositionsView = requiredView(2131362741) as AllPositionsView
        val bottomCenterView = ViewLookup.findChildViewById(view, 2131362754) as PositionSelectableView?
        val bottomLeftView = ViewLookup.findChildViewById(view, 2131362755) as PositionSelectableView?
        val bottomRightView = ViewLookup.findChildViewById(view, 2131362756) as PositionSelectableView?
        val centerView = ViewLookup.findChildViewById(view, 2131362757) as PositionSelectableView?
        val centerLeftView = ViewLookup.findChildViewById(view, 2131362758) as PositionSelectableView?
        val centerRightView = ViewLookup.findChildViewById(view, 2131362759) as PositionSelectableView?
        val topCenterView = ViewLookup.findChildViewById(view, 2131362760) as PositionSelectableView?
        val topLeftView = ViewLookup.findChildViewById(view, 2131362761) as PositionSelectableView?
        val topRightView = ViewLookup.findChildViewById(view, 2131362762) as PositionSelectableView?
        val previewContainer = requiredView(2131362785) as RelativeLayout
        val thicknessRecyclerView = ViewLookup.findChildViewById(view, 2131362806) as RecyclerView?
        val sizeRecyclerView = ViewLookup.findChildViewById(view, 2131362818) as RecyclerView?
        val sizeView = requiredView(2131362866) as SizeView
        val sizeSeekBar = ViewLookup.findChildViewById(view, 2131362877) as AppCompatSeekBar?
        val positionSpinner = ViewLookup.findChildViewById(view, 2131362901) as Spinner?
        val sizeSpinner = ViewLookup.findChildViewById(view, 2131362905) as Spinner?
        val thicknessView = requiredView(2131362970) as ThicknessView
        val fontTable = ViewLookup.findChildViewById(view, 2131362976) as TableLayout?
        requiredView(2131363009) as TextView
        requiredView(2131363020) as TextView
        requiredView(2131363053) as TextView
        val sizeValueText = ViewLookup.findChildViewById(view, 2131363066) as TextView?
        requiredView(2131363081) as TextView
        val fontPreviewText = requiredView(2131363082) as TextView
        val fontNameText = ViewLookup.findChildViewById(view, 2131363083) as TextView?
        requiredView(2131363087) as TextView
        requiredView(2131363098) as TextView
        val noBorderHintText = ViewLookup.findChildViewById(view, 2131363114) as TextView?
        val noBorderText = requiredView(2131363115) as TextView
        requiredView(2131363119) as TextView
        val sizeLabelText = ViewLookup.findChildViewById(view, 2131363120) as TextView?
        val root = view as FlexboxLayout

        // The arguments are positional, so their order must follow the RalmeNixBinding2
        // constructor exactly; swapping two views of the same type would compile but wire the
        // wrong view.
        binding = RalmeNixBinding2(
            root, borderColorResetButton, borderThicknessButton, colorResetButton,
            fontButton, fontInfoButton, positionResetButton, sizeResetButton,
            borderColorView, colorView, positionPanel, sizePanel,
            borderColorSubselector, colorSubselector, contentsEditText, sizeEditText,
            positionXEditText, positionYEditText, positionFlexbox, borderColorGrid, borderThicknessGrid,
            colorGrid, positionGrid, sizeGrid, borderColorExpandIcon, borderColorCollapseIcon,
            borderThicknessExpandIcon, borderThicknessCollapseIcon, colorExpandIcon, colorCollapseIcon, contentsExpandIcon,
            contentsCollapseIcon, positionFlagImage, positionOverlayImage, fontExpandIcon, fontCollapseIcon,
            positionExpandIcon, positionCollapseIcon, sizeExpandIcon, sizeCollapseIcon, previewImage,
            borderColorSection, borderColorRow, borderColorOptions, borderThicknessSection,
            borderThicknessRow, colorSection, colorRow, contentsSection,
            contentsRow, fontSection, fontRow, positionRow,
            positionSection, positionOptions, sizeRow, sizeOptions,
            fontProgressBar, allPositionsView, bottomCenterView, bottomLeftView, bottomRightView,
            centerView, centerLeftView, centerRightView, topCenterView, topLeftView,
            topRightView, previewContainer, thicknessRecyclerView, sizeRecyclerView,
            sizeView, sizeSeekBar, positionSpinner, sizeSpinner, thicknessView,
            fontTable, sizeValueText, fontPreviewText, fontNameText,
            noBorderHintText, noBorderText, sizeLabelText,
        )

        // PositionEditor takes non-null views, so it is created only when every one of them was
        // found.
        if (VisibilityUtils.isEditable(this) && binding.positionFlexbox != null
            && binding.positionPanel != null && positionSpinner != null
            && positionFlagImage != null && positionOverlayImage != null
            && binding.positionXEditText != null && binding.positionYEditText != null
        ) {
            // Grid order is row by row from top left to bottom right. filterNotNull drops missing
            // cells, which shifts the positions of the cells after them.
            val positionViews = arrayListOf(
                topLeftView, topCenterView, topRightView,
                centerLeftView, centerView, centerRightView,
                bottomLeftView, bottomCenterView, bottomRightView,
            )
            flagTextHelper = PositionEditor(
                binding.positionFlexbox,
                binding.positionPanel,
                ArrayList(positionViews.filterNotNull()),
                positionSpinner,
                positionFlagImage,
                positionOverlayImage,
                binding.positionXEditText,
                binding.positionYEditText,
            )
        }

        // FlagSizePanel is likewise built only when its recycler, panel, spinner, seek bar, edit
        // text and both labels are all present.
        if (VisibilityUtils.isEditable(this) && sizeRecyclerView != null
            && binding.sizePanel != null && sizeSpinner != null
            && sizeSeekBar != null && binding.sizeEditText != null
            && sizeLabelText != null && sizeValueText != null
        ) {
            // The same offset dimension is read twice and fills both the third spacing argument
            // and marginEnd.
            val dimensionPixelSize = context.resources.getDimensionPixelSize(2131166177)
            val dimensionPixelSize1 = context.resources.getDimensionPixelSize(2131166175)
            val dimensionPixelOffset = context.resources.getDimensionPixelOffset(2131166176)
            val dimensionPixelOffset1 = context.resources.getDimensionPixelOffset(2131166176)
            val spacing = ItemSpacing(
                dimensionPixelSize,
                dimensionPixelSize1,
                dimensionPixelOffset,
                marginEnd = dimensionPixelOffset1,
            )
            flagSizePanel = FlagSizePanel(
                sizeRecyclerView,
                spacing,
                binding.sizePanel,
                sizeSpinner,
                sizeSeekBar,
                sizeOrWidthEditText = binding.sizeEditText,
                smallerOrLessWidthTextView = sizeLabelText,
                largerOrMoreWidthTextView = sizeValueText,
            )
        }

        if (VisibilityUtils.isEditable(this)) {
            // The six selectable border thicknesses in ascending order. The adapter starts on
            // THIN, matching selectedBorderThickness.
            val thicknesses = arrayListOf(
                LineThickness.MINIMUM,
                LineThickness.VERY_THIN,
                LineThickness.THIN,
                LineThickness.MEDIUM,
                LineThickness.THICK,
                LineThickness.VERY_THICK,
            )
            // Here the repeated offset fills topMargin and marginEnd, while the two pixel sizes
            // fill the first two arguments.
            val dimensionPixelSize = context.resources.getDimensionPixelSize(2131166180)
            val dimensionPixelSize1 = context.resources.getDimensionPixelSize(2131166178)
            val dimensionPixelOffset = context.resources.getDimensionPixelOffset(2131166179)
            val dimensionPixelOffset1 = context.resources.getDimensionPixelOffset(2131166179)
            val spacing = ItemSpacing(
                dimensionPixelSize,
                dimensionPixelSize1,
                topMargin = dimensionPixelOffset1,
                marginEnd = dimensionPixelOffset,
            )
            val selectionCallback = SelectorFunctionAdapter(this)
            val adapter = ThicknessAdapter(thicknesses, LineThickness.THIN, spacing, selectionCallback)
            fontAdapterHelper = adapter
            // Turning off the change animation makes a selection swap redraw at once instead of
            // cross-fading. FlexboxLayoutManager wraps the items onto as many lines as needed.
            thicknessRecyclerView?.isNestedScrollingEnabled = false
            thicknessRecyclerView?.itemAnimator?.changeDuration = 0L
            thicknessRecyclerView?.layoutManager = FlexboxLayoutManager(context)
            thicknessRecyclerView?.adapter = adapter
        } else {
            // Without an adapter, updateBorderThickness skips the list and updates only the
            // summary views.
            fontAdapterHelper = null
        }

        if (VisibilityUtils.isEditable(this)) {
            // The subselectors get this control as their parent and have their own
            // autoUpdateControl turned off. updateColor and updateBorderColor set their
            // selectedColor and then call their refreshUi.
            binding.colorSubselector?.parentSelector = this
            binding.colorSubselector?.autoUpdateControl = false
            binding.borderColorSubselector?.parentSelector = this
            binding.borderColorSubselector?.autoUpdateControl = false
        }

        if (VisibilityUtils.isEditable(this)) {
            // The spinner entries come from the flalh_editor_decoration_options array, and the
            // spinner starts on the first entry.
            val adapter = ArrayAdapter.createFromResource(
                context,
                R.array.flalh_editor_decoration_options,
                R.layout.i_spinner_item_center,
            )
            adapter.setDropDownViewResource(R.layout.i_spinner_dropdown_item_center)
            positionSpinner?.adapter = adapter
            positionSpinner?.setSelection(0)
        }

        if (VisibilityUtils.isEditable(this)) {
            // LayoutTransition leaves CHANGING disabled by default; enabling it animates the
            // root's size changes when sections expand or collapse.
            LayoutTransition().also {
                it.enableTransitionType(LayoutTransition.CHANGING)
                root.layoutTransition = it
            }
        }

        // The watcher is attached in every mode, before refreshAll fills the field. The equality
        // check in refreshUi keeps an unchanged text from being set again.
        binding.contentsEditText.addTextChangedListener(InputWatcher(this, 4))

        if (VisibilityUtils.isEditable(this)) {
            // The numeric codes choose which callback behaviour the shared SelectorCallback and
            // TextSelectorClickListener classes run for each source.
            flagTextHelper?.onChanged = SelectorCallback(16, this)
            flagSizePanel?.onSizeChanged = SelectorCallback(17, this)
            binding.colorSubselector?.colorChangeListener = SelectorCallback(18, this)
            binding.borderColorSubselector?.colorChangeListener = SelectorCallback(19, this)
            binding.contentsHeader?.setOnClickListener(TextSelectorClickListener(this, 0))
            binding.fontHeader?.setOnClickListener(TextSelectorClickListener(this, 11))
            binding.fontInfoButton?.setOnClickListener(TextSelectorClickListener(this, 12))
            binding.positionHeader?.setOnClickListener(TextSelectorClickListener(this, 13))
            binding.sizeHeader?.setOnClickListener(TextSelectorClickListener(this, 14))
            binding.colorHeader?.setOnClickListener(TextSelectorClickListener(this, 1))
            binding.borderColorHeader?.setOnClickListener(TextSelectorClickListener(this, 2))
            binding.borderThicknessHeader?.setOnClickListener(TextSelectorClickListener(this, 3))
        }
        // These buttons are required views, so their listeners are set in every mode, not only in
        // editable mode.
        binding.fontButton.setOnClickListener(TextSelectorClickListener(this, 4))
        binding.fontInfoButton.setOnClickListener(TextSelectorClickListener(this, 5))
        binding.positionResetButton.setOnClickListener(TextSelectorClickListener(this, 6))
        binding.sizeResetButton.setOnClickListener(TextSelectorClickListener(this, 7))
        binding.colorResetButton.setOnClickListener(TextSelectorClickListener(this, 8))
        binding.borderColorResetButton.setOnClickListener(TextSelectorClickListener(this, 9))
        binding.borderThicknessButton.setOnClickListener(TextSelectorClickListener(this, 10))

        // The group is set before refreshUi and the aspect preset before initViews, so each helper
        // first draws with the right values. refreshAll runs last, after every helper exists.
        flagTextHelper?.setGroup(PartGroup.TEXT)
        flagTextHelper?.refreshUi()
        flagSizePanel?.setItemGroup(PartGroup.TEXT)
        flagSizePanel?.aspectPreset = baseFlag.mainDesign
        flagSizePanel?.initViews()
        refreshAll()
    }

    /**
     * Pushes every stored value into the views whether or not autoUpdateControl is on. This is how
     * values set while it was off reach the screen.
     */
    override fun refreshUi() {
        if (binding.contentsEditText.text.toString() != enteredContents) {
            binding.contentsEditText.setText(enteredContents)
        }
        updateFont()
        updatePosition()
        if (VisibilityUtils.isEditable(this)) {
            flagSizePanel?.setSize(selectedSize)
        }
        binding.sizeView.size = selectedSize
        updateColor()
        updateBorderColor()
        updateBorderThickness()
    }

    /**
     * Passes the inherited mapSet on to both color subselectors; only editable mode has them.
     */
    override fun onMapSetChanged() {
        if (VisibilityUtils.isEditable(this)) {
            binding.colorSubselector?.mapSet = mapSet
            binding.borderColorSubselector?.mapSet = mapSet
        }
    }

    /**
     * 是否自动更新自身的显示
     * @see autoUpdateControl
     */













    fun showFontDialog() {
        // Opens a font dialog with the current family and weight preselected.
        // SelectorDismissListener receives both this control and the dialog, so it can read the
        // choice once the dialog is dismissed.
        val fontDialog = FontResult(context = getContext())
        fontDialog.selectFont(
            FontData(
                familyName = selectedFontFamilyName,
                weight = selectedFontWeight,
            )
        )
        fontDialog.setOnDismissListener(
            SelectorDismissListener(
                this,
                fontDialog,
                19,
            )
        )
        fontDialog.show()
    }

    /**
     * Updates the border subselector unless borderColorExpandedFlag is set. It always updates the
     * summary ColorView, whose inner text is the transparent label only when the border color is
     * NONE.
     */
    fun updateBorderColor() {
        if (VisibilityUtils.isEditable(this) && !borderColorExpandedFlag) {
            binding.borderColorSubselector?.selectedColor = selectedBorderColor
            binding.borderColorSubselector?.refreshUi()
        }
        binding.borderColorView.color = selectedBorderColor
        val text = if (selectedBorderColor == PaletteColor.NONE)
            getContext().getString(R.string.content_desc_transparent)
        else ""
        binding.borderColorView.innerText = text
    }

    /**
     * The adapter is told the old and new item indices. For example, going from THIN to THICK
     * gives indices 2 and 4 in the six-item list. A thickness missing from the list would give
     * indexOf -1.
     */
    fun updateBorderThickness() {
        if (VisibilityUtils.isEditable(this)) {
            val adapter = fontAdapterHelper
            if (adapter != null) {
                val current = adapter.selected
                if (current != selectedBorderThickness) {
                    val oldIndex = adapter.items.indexOf(current)
                    val newIndex = adapter.items.indexOf(selectedBorderThickness)
                    adapter.selected = selectedBorderThickness
                    adapter.updateSelection(oldIndex, newIndex)
                }
            }
            // The hint shows only for a transparent border in INVENTED_FLAG_GAME, and the list
            // hides whenever the border is transparent or the game type differs. So an opaque
            // border in another game type shows neither.
            val isTransparent = selectedBorderColor == PaletteColor.NONE
            binding.noBorderHintText?.setVisibility(VisibilityUtils.visibleIf(
                isTransparent && (gameType == GameType.INVENTED_FLAG_GAME)
            ))
            binding.thicknessRecyclerView?.setVisibility(VisibilityUtils.goneIf(
                isTransparent || (gameType != GameType.INVENTED_FLAG_GAME)
            ))
        }

        // The summary views apply in every mode. A transparent border shows the no-border text and
        // hides both the thickness button and the thickness preview.
        val isTransparent = selectedBorderColor == PaletteColor.NONE
        binding.noBorderText.setVisibility(VisibilityUtils.visibleIf(isTransparent))
        binding.borderThicknessButton.setVisibility(VisibilityUtils.goneIf(isTransparent))
        binding.thicknessView.setVisibility(VisibilityUtils.goneIf(isTransparent))
        if (!isTransparent) {
            binding.thicknessView.thickness = selectedBorderThickness
        }
    }

    /**
     * Updates the subselector unless colorExpandedFlag is set, then always updates the summary
     * ColorView.
     */
    fun updateColor() {
        if (VisibilityUtils.isEditable(this) && !colorExpandedFlag) {
            binding.colorSubselector?.selectedColor = selectedColor
            binding.colorSubselector?.refreshUi()
        }
        binding.colorView.color = selectedColor
    }

    /**
     * A typeface is used only when the family name is not blank and the weight is above zero. For
     * example, weight 0 gives a null typeface, so the default face shows and the progress bar
     * stays hidden.
     */
    fun updateFont() {
        val useTypeface =
            !selectedFontFamilyName.isBlank() && (selectedFontWeight > 0)
        val typeface =
            if (useTypeface) FontLoader.getCachedTypeface(
                weight = selectedFontWeight,
                familyName = selectedFontFamilyName,
            )
            else null
        val fontNameText = binding.fontNameText
        binding.fontPreviewText.setTypeface(typeface)
        fontNameText?.setTypeface(typeface)
        if (VisibilityUtils.isEditable(this) && fontNameText != null) {
            // The weight name is shown only while a typeface is in use; otherwise the label is
            // cleared.
            fontNameText.text = if (useTypeface) FontData(
                familyName = selectedFontFamilyName,
                weight = selectedFontWeight,
            ).getWeightName() else ""
        }
        // The progress bar is visible exactly while a requested typeface is missing from the
        // cache.
        binding.fontProgressBar.setVisibility(
            VisibilityUtils.visibleIf(useTypeface && typeface == null)
        )
        // The info button is hidden on every font update.
        binding.fontInfoButton.setVisibility(View.GONE)
        // A cache miss starts an asynchronous load, and the callbacks report back through
        // TextSelectorTypefaceCallback type 0 on success and type 1 on error. Meanwhile the loading indicator
        // stays shown and the null typeface keeps the default face.
        if (useTypeface && typeface == null) {
            FontLoader.loadTypeface(
                context = getContext(),
                familyName = selectedFontFamilyName,
                weight = selectedFontWeight,
                onLoaded = { TextSelectorTypefaceCallback(this, 0)(it) },
                onFailed = { TextSelectorTypefaceCallback(this, 1)(it) },
            )
        }
    }

    /**
     * Moves the editable position picker when one exists and always moves the highlight in
     * allPositionsView. invalidate makes that view redraw with the new anchor.
     */
    fun updatePosition() {
        if (VisibilityUtils.isEditable(this)) {
            flagTextHelper?.setPosition(selectedPosition)
        }
        binding.allPositionsView.highlightedPosition = selectedPosition
        binding.allPositionsView.invalidate()
    }




















}
