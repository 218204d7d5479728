/*
 * Hosts a flag editor: it inflates one layout, binds its children in bindViews and wires five
 * selectors (stripes, front shape, back shape, symbol group, text group) to a FlagView, an
 * optional reference image and a horizontal list of earlier flags. Data flows two ways. Assigning
 * flag pushes the design into every selector through refreshUi, and any selector change calls
 * readFlagFromSelectors, which rebuilds the flag and redraws the FlagView. Most public properties
 * and setters forward straight to one selector. Changes to expansion, the image or the
 * configuration rerun updateImageSizes, refreshLayout and updateVisibility, which rewrite
 * constraints for full-contour or other layouts.
 */
package com.dalsalor.drawtheflag.widget

import com.dalsalor.drawtheflag.widget.selector.*
import adapters.PreviousFlagsAdapter
import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout
import com.dalsalor.drawtheflag.widget.selector.BackShapeSelector
import com.dalsalor.drawtheflag.widget.selector.FrontShapeSelector
import com.dalsalor.drawtheflag.widget.selector.StripesSelector
import com.dalsalor.drawtheflag.widget.selector.SymbolGroupSelector
import com.dalsalor.drawtheflag.widget.selector.SymbolSelector
import com.dalsalor.drawtheflag.widget.selector.TextGroupSelector
import com.dalsalor.drawtheflag.widget.view.FlagView
import app.ui.control.AutoUpdatable
import app.ui.control.withoutAutoUpdate
import app.binding.RalmeNixViews
import app.binding.*
import androidx.core.content.ContextCompat as ColorResolver
import app.data.game.GameType
import android.util.Size
import app.ui.util.ViewHelpers
import app.world.MapSet
import app.design.PatternStyle as BackShape
import app.design.LineThickness as BorderThickness
import app.design.PaletteColor as Color
import app.design.ColorMode
import app.design.FlagDesign as Flag
import app.design.DesignElement as FlagItem
import app.design.PartGroup as FlagPart
import app.design.FlagPattern as FrontShape
import app.design.SizeOption as ItemSize
import app.design.MainDesign
import app.design.Anchor as Position
import app.design.Orientation as Rotation
import app.design.SplitRatio as StripesProportion
import app.design.DivisionType as StripesType
import app.design.Symbol
import app.design.Emblem as SymbolType
import app.design.TextElement as Text
import app.ui.util.VisibilityUtils
import java.util.Locale

/**
 * Only the two-argument constructor exists, the one the layout inflater uses for views declared in
 * XML, and the style attribute handed to FrameLayout is always 0. Implements AutoUpdatable, whose
 * autoUpdateControl decides whether assigning flag and calling setAllOkItems refresh the selectors
 * at once.
 */
class RalmeNix(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0), AutoUpdatable {

    /**
     * Assigned once in init by bindViews, and every other member reaches the children through it,
     * so no property setter may run before init has assigned it. The property initializers below
     * write their backing fields directly without running their setters, which is why their
     * defaults never touch views.
     */
    val views: RalmeNixViews

    /***************************************************************************************************
     ************************* PUBLIC PROPERTIES
     **********************************************************************************************/

    override var autoUpdateControl : Boolean = true
        set(value) {
            // Stores the value and copies it to all five selectors, so switching it off here also
            // switches them off. refreshUi relies on this setter to give the selectors this view's
            // value again after it has cleared theirs.
            field = value
            views.stripesSelector.autoUpdateControl = value
            views.frontShapeSelector.autoUpdateControl = value
            views.backShapeSelector.autoUpdateControl = value
            views.symbolGroupSelector.autoUpdateControl = value
            views.textGroupSelector.autoUpdateControl = value
        }

    /**
     * Toggled by expandButton. Every assignment swaps the button's drawable, resizes flagView and
     * optionalFlagImage, reruns the constraints and visibility, then notifies
     * flagExpandedChangeListener; all of this runs even when the new value equals the old one.
     */
    var flagExpanded : Boolean = false
        set(newValue) {
            // Stored first because updateImageSizes, layoutForConfiguration and updateVisibility
            // all read flagExpanded; storing it later would lay the views out for the previous
            // state.
            field = newValue

            if (newValue) {
                views.expandButton.setImageDrawable(ColorResolver.getDrawable(context, 2131231118))
            } else {
                views.expandButton.setImageDrawable(ColorResolver.getDrawable(context, 2131230973))
            }

            // Picks the expanded or collapsed dimension resources for both pictures and clamps
            // them to the screen; see updateImageSizes.
            updateImageSizes()

            refreshLayout()

            updateVisibility()
            // Invoked last, after every view change, so a host reading flagExpanded or calling
            // canCheckButtonBeSeen from the listener sees the final state.
            flagExpandedChangeListener?.invoke()
        }

    // Written directly when the flag is read back from the selectors, so that no refresh is triggered
    private var currentFlag = Flag()

    /**
     * The getter returns the live currentFlag object, which readFlagFromSelectors replaces on each
     * selector change. The setter keeps the given object itself and pushes it into the selectors
     * only when autoUpdateControl is true; otherwise the UI keeps showing the previous design
     * until refreshUi is called.
     */
    var flag: Flag
        get() = currentFlag
        set(value) {
            currentFlag = value
            if (autoUpdateControl) {
                refreshUi()
            }
        }

    /**
     * Names a PNG asset shown beside the drawn flag. Null or blank clears the bitmap; any other
     * value loads flags/<mapSet.id>/<uid lower-cased>.png, so mapSet must be set first for the
     * right folder. Example: uid "Ab" with a map set whose id is m loads flags/m/ab.png.
     */
    var optionalFlagImageUid: String? = null
        set(value) {
            // Blank counts as absent, so a uid of spaces hides the image exactly like null.
            val visible = (value != null && !value.isBlank())

            if (visible) {
                // The bitmap is decoded at the same pair of dimension resources that
                // updateImageSizes uses for an expanded optionalFlagImage; the view's layout
                // params then decide the size it is shown at.
                val imageWidth = resources.getDimensionPixelSize(2131165375)
                val imageHeight = resources.getDimensionPixelSize(2131165374)

                views.optionalFlagImage.setImageBitmap(
                    VisibilityUtils.loadAssetBitmap(
                        context,
                        "flags/${mapSet.id}/${value?.lowercase(Locale.ROOT)}.png",
                        imageWidth,
                        imageHeight
                    )
                )
            } else {
                views.optionalFlagImage.setImageBitmap(null)
            }

            // The first time an image becomes available, select the option that shows it.
            if (field == null && visible) {
                // field is read before it is overwritten below, so only a change from null selects
                // the image; going from a blank uid to a real one leaves both radio buttons as
                // they were.
                views.flagRadioButton.isChecked = false
                views.imageRadioButton.isChecked = true
            }

            // Stored after the null check above and before refreshLayout and updateVisibility,
            // both of which read optionalFlagImageUid to decide whether an image exists.
            field = value

            refreshLayout()
            updateVisibility()
        }

    /**
     * Each assignment replaces the RecyclerView adapter with a new PreviousFlagsAdapter over the
     * new list; nothing else calls refreshPreviousFlagsAdapter, so the list shown changes only
     * through this setter.
     */
    var previousFlags: List<Flag> = ArrayList()
        set(previousFlags) {
            field = previousFlags
            refreshPreviousFlagsAdapter()
        }

    /**
     * Reads as visible only when the list's visibility is exactly VISIBLE. The setter shows or
     * hides the list and its title together and relayouts, because layoutForConfiguration uses
     * this value to decide Flexbox line breaks for flagRadioButton and btnHints.
     */
    var arePreviousFlagsVisible: Boolean
        get() = views.rvwPreviousFlags.visibility == View.VISIBLE
        set(z) {
            views.rvwPreviousFlags.visibility = VisibilityUtils.toVisibility(z)
            views.previousFlagsTitle.visibility = VisibilityUtils.toVisibility(z)
            refreshLayout()
        }

    var areSymbolsEnabled: Boolean
        get() = views.symbolGroupSelector.areSymbolsEnabled
        set(z) {
            views.symbolGroupSelector.areSymbolsEnabled = z
        }

    /**
     * The getter trusts stripesSelector as the source; the setter keeps all five selectors and
     * flagView in step. Every game type other than INVENTED_FLAG_GAME turns on separating
     * same-coloured stripes and automatic symbol reordering in flagView, and INVENTED_FLAG_GAME
     * turns both off.
     */
    var gameType: GameType
        get() = views.stripesSelector.gameType
        set(value) {
            val flagView = views.flagView
            val inventedFlagGame = GameType.INVENTED_FLAG_GAME
            flagView.separateSameColoredStripes = value != inventedFlagGame
            views.flagView.autoReorderSymbols = value != inventedFlagGame
            views.stripesSelector.gameType = value
            views.frontShapeSelector.gameType = value
            views.backShapeSelector.gameType = value
            views.symbolGroupSelector.gameType = value
            // The text selector is visible only in INVENTED_FLAG_GAME and hidden for every other
            // game type.
            views.textGroupSelector.visibility = VisibilityUtils.toVisibility(value == inventedFlagGame)
            views.textGroupSelector.gameType = value
        }

    /**
     * The getter reads stripesSelector and the setter copies the value to all five selectors.
     * optionalFlagImageUid builds its asset path from mapSet.id at the moment the uid is set, so a
     * later mapSet change does not reload the image.
     */
    var mapSet: MapSet
        get() = views.stripesSelector.mapSet
        set(value) {
            views.stripesSelector.mapSet = value
            views.frontShapeSelector.mapSet = value
            views.backShapeSelector.mapSet = value
            views.symbolGroupSelector.mapSet = value
            views.textGroupSelector.mapSet = value
        }

    /**
     * Pass-through to stripesSelector; like the four symbol lists below, nothing is stored in this
     * view, so a read returns whatever the selector holds.
     */
    var stripeColorsOk: List<Int>
        get() = views.stripesSelector.stripeColorsOk
        set(value) {
            views.stripesSelector.stripeColorsOk = value
        }

    var symbolBorderColorsOk: List<Int>
        get() = views.symbolGroupSelector.borderColorsOk
        set(value) {
            views.symbolGroupSelector.borderColorsOk = value
        }

    var symbolColorsOk: List<Int>
        get() = views.symbolGroupSelector.colorsOk
        set(value) {
            views.symbolGroupSelector.colorsOk = value
        }

    var symbolPositionsOk: List<Int>
        get() = views.symbolGroupSelector.positionsOk
        set(value) {
            views.symbolGroupSelector.positionsOk = value
        }

    var symbolTypesOk: List<Int>
        get() = views.symbolGroupSelector.symbolTypesOk
        set(value) {
            views.symbolGroupSelector.symbolTypesOk = value
        }

    /**
     * The wrong* properties forward their sets straight to the matching selector; neither getter
     * nor setter keeps state here or starts a refresh of this view.
     */
    var wrongBackShapeBorderColors: Set<Color>
        get() = views.backShapeSelector.wrongBorderColors
        set(value) {
            views.backShapeSelector.wrongBorderColors = value
        }

    var wrongBackShapeColors: Set<Color>
        get() = views.backShapeSelector.wrongColors
        set(value) {
            views.backShapeSelector.wrongColors = value
        }

    var wrongBackShapes: Set<BackShape>
        get() = views.backShapeSelector.wrongBackShapes
        set(value) {
            views.backShapeSelector.wrongBackShapes = value
        }

    var wrongFrontShapeBorderColors: Set<Color>
        get() = views.frontShapeSelector.wrongBorderColors
        set(value) {
            views.frontShapeSelector.wrongBorderColors = value
        }

    var wrongFrontShapeColors: Set<Color>
        get() = views.frontShapeSelector.wrongColors
        set(value) {
            views.frontShapeSelector.wrongColors = value
        }

    var wrongFrontShapes: Set<FrontShape>
        get() = views.frontShapeSelector.wrongFrontShapes
        set(value) {
            views.frontShapeSelector.wrongFrontShapes = value
        }

    var wrongMainDesigns: Set<MainDesign>
        get() = views.stripesSelector.wrongMainDesigns
        set(value) {
            views.stripesSelector.wrongMainDesigns = value
        }

    /**
     * Pairs an Int with a colour; the pairs go to stripesSelector unchanged, and their meaning is
     * decided there.
     */
    var wrongStripeColors: Set<Pair<Int, Color>>
        get() = views.stripesSelector.wrongStripeColors
        set(value) {
            views.stripesSelector.wrongStripeColors = value
        }

    var wrongStripeCounts: Set<Int>
        get() = views.stripesSelector.wrongStripeCounts
        set(value) {
            views.stripesSelector.wrongStripeCounts = value
        }

    var wrongStripesBorderColors: Set<Color>
        get() = views.stripesSelector.wrongStripesBorderColors
        set(value) {
            views.stripesSelector.wrongStripesBorderColors = value
        }

    var wrongStripesProportions: Set<StripesProportion>
        get() = views.stripesSelector.wrongStripesProportions
        set(value) {
            views.stripesSelector.wrongStripesProportions = value
        }

    var wrongStripesTypes: Set<StripesType>
        get() = views.stripesSelector.wrongStripesTypes
        set(value) {
            views.stripesSelector.wrongStripesTypes = value
        }

    var wrongSymbolBorderColors: Set<Pair<Int, Color>>
        get() = views.symbolGroupSelector.wrongBorderColors
        set(value) {
            views.symbolGroupSelector.wrongBorderColors = value
        }

    var wrongSymbolColors: Set<Pair<Int, Color>>
        get() = views.symbolGroupSelector.wrongColors
        set(value) {
            views.symbolGroupSelector.wrongColors = value
        }

    var wrongSymbolPositions: Set<Pair<Int, Position>>
        get() = views.symbolGroupSelector.wrongPositions
        set(value) {
            views.symbolGroupSelector.wrongPositions = value
        }

    var wrongSymbolTypes: Set<Pair<Int, SymbolType>>
        get() = views.symbolGroupSelector.wrongSymbolTypes
        set(value) {
            views.symbolGroupSelector.wrongSymbolTypes = value
        }

    /***************************************************************************************************
     ************************* PUBLIC VALUES
     **********************************************************************************************/

    val areFullStripesOk get() = views.stripesSelector.areFullStripesOk
    val areAllFullSymbolsOk get() = views.symbolGroupSelector.areAllFullSymbolsOk
    val areStripeColorsExpanded get() = views.stripesSelector.areColorsExpanded
    /**
     * Each can*ButtonBeSeen asks VisibilityUtils.canBeSeen about this view and one button, and is
     * computed afresh on every read.
     */
    val  canCheckButtonBeSeen get() = VisibilityUtils.canBeSeen(this, views.btnCheck)
    val  canDownloadButtonBeSeen get() = VisibilityUtils.canBeSeen(this, views.btnDownload)
    val  canHintButtonBeSeen get() = VisibilityUtils.canBeSeen(this, views.btnHints)
    val canShareButtonBeSeen get() = VisibilityUtils.canBeSeen(this, views.btnShare)

    // The expanded states the hosts store for the player (the setters are the set*Expanded functions).
    val isMainDesignExpanded get() = views.stripesSelector.mainDesignExpanded
    val isStripesTypeExpanded get() = views.stripesSelector.stripesTypeExpanded
    val isStripeCountExpanded get() = views.stripesSelector.stripeCountExpanded
    val isStripesProportionExpanded get() = views.stripesSelector.stripesProportionExpanded
    val isStripesBorderColorExpanded get() = views.stripesSelector.borderColorExpanded
    val isStripesBorderThicknessExpanded get() = views.stripesSelector.borderThicknessExpanded
    val isFrontShapeExpanded get() = views.frontShapeSelector.frontShapeExpanded
    val isFrontShapeColorExpanded get() = views.frontShapeSelector.colorExpanded
    val isFrontShapeBorderColorExpanded get() = views.frontShapeSelector.borderColorExpanded
    val isFrontShapeBorderThicknessExpanded get() = views.frontShapeSelector.borderThicknessExpanded
    val isBackShapeExpanded get() = views.backShapeSelector.backShapeExpanded
    val isBackShapeColorExpanded get() = views.backShapeSelector.colorExpanded
    val isBackShapeBorderColorExpanded get() = views.backShapeSelector.borderColorExpanded
    val isBackShapeBorderThicknessExpanded get() = views.backShapeSelector.borderThicknessExpanded
    /**
     * Symbol and text states are read from the single inner selector in each group's binding, not
     * from the group selector itself.
     */
    val isSymbolTypeExpanded get() = views.symbolGroupSelector.binding.symbolSelector.symbolTypeExpanded
    val isSymbolPositionExpanded get() = views.symbolGroupSelector.binding.symbolSelector.positionExpanded
    val isSymbolSizeExpanded get() = views.symbolGroupSelector.binding.symbolSelector.sizeExpanded
    val isSymbolRotationExpanded get() = views.symbolGroupSelector.binding.symbolSelector.rotationExpanded
    val isSymbolColorExpanded get() = views.symbolGroupSelector.binding.symbolSelector.colorExpanded
    val isSymbolSecondaryColorExpanded get() = views.symbolGroupSelector.binding.symbolSelector.secondaryColorExpanded
    val isSymbolBorderColorExpanded get() = views.symbolGroupSelector.binding.symbolSelector.borderColorExpanded
    val isSymbolBorderThicknessExpanded get() = views.symbolGroupSelector.binding.symbolSelector.borderThicknessExpanded
    val isTextContentsExpanded get() = views.textGroupSelector.binding.selector.contentsExpanded
    val isTextFontExpanded get() = views.textGroupSelector.binding.selector.fontExpanded
    val isTextPositionExpanded get() = views.textGroupSelector.binding.selector.positionExpanded
    val isTextSizeExpanded get() = views.textGroupSelector.binding.selector.sizeExpanded
    val isTextColorExpanded get() = views.textGroupSelector.binding.selector.colorExpanded
    val isTextBorderColorExpanded get() = views.textGroupSelector.binding.selector.borderColorExpanded
    val isTextBorderThicknessExpanded get() = views.textGroupSelector.binding.selector.borderThicknessExpanded
    /**
     * Forwards the stripe index and state unchanged, so any range check on i is stripesSelector's.
     */
    fun setStripeColorExpanded(i: Int, z: Boolean) = views.stripesSelector.setStripeColorExpanded(i, z)

    /***************************************************************************************************
     ************************* PUBLIC LISTENERS
     **********************************************************************************************/

    var checkButtonClickListener: (() -> Unit)? = null
    /**
     * All listeners are optional and a null one means the event is ignored. flagChangeListener
     * fires after each selector-driven rebuild in readFlagFromSelectors but not when flag is
     * assigned; scrollByRequestListener fires only when no scrollView was bound.
     */
    var hintButtonClickListener: (() -> Unit)? = null
    var downloadButtonClickListener: (() -> Unit)? = null
    var shareButtonClickListener: (() -> Unit)? = null
    var flagExpandedChangeListener: (() -> Unit)? = null
    var flagChangeListener: (() -> Unit)? = null
    var scrollByRequestListener: ((Int) -> Unit)? = null

    init {
        // Inflated without attaching and then added as the single child, so the inflated root
        // keeps its own layout params inside this FrameLayout; bindViews casts that root to
        // LinearLayout.
        val view = LayoutInflater.from(context).inflate(2131558466, this, false)
        addView(view)
        // Must come before everything below, since the wiring, refreshLayout and updateVisibility
        // all dereference views.
        views = bindViews(view)

        with(views) {
            rvwPreviousFlags.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

            // Starts on the empty default list; each later previousFlags assignment swaps in a new
            // adapter.
            rvwPreviousFlags.adapter = PreviousFlagsAdapter(previousFlags)
            // Every selector reports changes through readFlagFromSelectors, which writes
            // currentFlag without running refreshUi, so an edit made in a selector does not loop
            // back into the selectors.
            stripesSelector.setSelectionChangeListener { readFlagFromSelectors() }
            backShapeSelector.setSelectionChangeListener { readFlagFromSelectors() }
            frontShapeSelector.setSelectionChangeListener { readFlagFromSelectors() }
            symbolGroupSelector.setSelectionChangeListener { readFlagFromSelectors() }
            textGroupSelector.setSelectionChangeListener { readFlagFromSelectors() }

            // Selectors ask for a vertical scroll by a pixel amount; requestScroll scrolls locally
            // or hands the amount to the host.
            stripesSelector.setScrollByRequestListener { requestScroll(it) }
            backShapeSelector.setScrollByRequestListener { requestScroll(it) }
            frontShapeSelector.setScrollByRequestListener { requestScroll(it) }
            symbolGroupSelector.setScrollByRequestListener { requestScroll(it) }
            textGroupSelector.setScrollByRequestListener { requestScroll(it) }

            // Toggling through the property runs its whole setter: drawable, sizes, layout,
            // visibility and listener.
            expandButton.setOnClickListener { flagExpanded = !flagExpanded }
            btnCheck.setOnClickListener { checkButtonClickListener?.invoke() }
            btnHints.setOnClickListener { hintButtonClickListener?.invoke() }
            btnDownload.setOnClickListener { downloadButtonClickListener?.invoke() }
            btnShare.setOnClickListener { shareButtonClickListener?.invoke() }
            // The radio buttons only choose between the drawn flag and the image, so a click just
            // reruns layout and visibility, both of which read their isChecked.
            flagRadioButton.setOnClickListener {
                refreshLayout()
                updateVisibility()
            }
            imageRadioButton.setOnClickListener {
                refreshLayout()
                updateVisibility()
            }
        }

        // First pass with the default state, not expanded and without an image, so the constraints
        // match the current configuration before the host sets anything.
        refreshLayout()
        updateVisibility()
    }

    /**
     * Looks up each child by ID in turn. Before every required lookup missingId is set to that ID,
     * so a null result leaves run and the exception names that resource. flagContainer,
     * sideContainer and scrollView are optional and stay null in layouts without them; their users
     * check for null. A child of the wrong class fails its cast with ClassCastException instead.
     */
    private fun bindViews(view: View): RalmeNixViews {
        // Preset to the first lookup's ID so that a failure on that very lookup is reported with
        // the right name.
        var missingId = 2131361908
        run {
            val backShapeSelector = ViewHelpers.findChildViewById(view, 2131361908) as BackShapeSelector? ?: return@run
            missingId = 2131361912
            val btnCheck = ViewHelpers.findChildViewById(view, 2131361912) as AppCompatButton? ?: return@run
            missingId = 2131361943
            val btnDownload = ViewHelpers.findChildViewById(view, 2131361943) as AppCompatButton? ?: return@run
            missingId = 2131361945
            val btnHints = ViewHelpers.findChildViewById(view, 2131361945) as AppCompatButton? ?: return@run
            missingId = 2131361955
            val btnShare = ViewHelpers.findChildViewById(view, 2131361955) as AppCompatButton? ?: return@run
            val flagContainer = ViewHelpers.findChildViewById(view, 2131362038) as ConstraintLayout?
            val sideContainer = ViewHelpers.findChildViewById(view, 2131362040) as ConstraintLayout?
            missingId = 2131362153
            val flagView = ViewHelpers.findChildViewById(view, 2131362153) as FlagView? ?: return@run
            missingId = 2131362199
            val buttonsLayout = ViewHelpers.findChildViewById(view, 2131362199) as FlexboxLayout? ?: return@run
            missingId = 2131362203
            val previousFlagsProgress = ViewHelpers.findChildViewById(view, 2131362203) as FrameLayout? ?: return@run
            missingId = 2131362227
            val frontShapeSelector = ViewHelpers.findChildViewById(view, 2131362227) as FrontShapeSelector? ?: return@run
            missingId = 2131362375
            val expandButton = ViewHelpers.findChildViewById(view, 2131362375) as AppCompatImageView? ?: return@run
            missingId = 2131362440
            val optionalFlagImage = ViewHelpers.findChildViewById(view, 2131362440) as AppCompatImageView? ?: return@run
            // This is the inflated root itself, not a child; a root that is not a LinearLayout
            // throws ClassCastException here.
            val llyOuterLayout = view as LinearLayout
            missingId = 2131362548
            val contentLayout = ViewHelpers.findChildViewById(view, 2131362548) as LinearLayout? ?: return@run
            val scrollView = ViewHelpers.findChildViewById(view, 2131362691) as NestedScrollView?
            missingId = 2131362770
            val flagRadioButton = ViewHelpers.findChildViewById(view, 2131362770) as RadioButton? ?: return@run
            missingId = 2131362771
            val imageRadioButton = ViewHelpers.findChildViewById(view, 2131362771) as RadioButton? ?: return@run
            missingId = 2131362817
            val rvwPreviousFlags = ViewHelpers.findChildViewById(view, 2131362817) as RecyclerView? ?: return@run
            missingId = 2131362850
            val symbolGroupSelector = ViewHelpers.findChildViewById(view, 2131362850) as SymbolGroupSelector? ?: return@run
            missingId = 2131362927
            val stripesSelector = ViewHelpers.findChildViewById(view, 2131362927) as StripesSelector? ?: return@run
            missingId = 2131362969
            val textGroupSelector = ViewHelpers.findChildViewById(view, 2131362969) as TextGroupSelector? ?: return@run
            missingId = 2131363006
            val autoSaveText = ViewHelpers.findChildViewById(view, 2131363006) as TextView? ?: return@run
            missingId = 2131363103
            val previousFlagsTitle = ViewHelpers.findChildViewById(view, 2131363103) as TextView? ?: return@run
            // Arguments are positional and must follow RalmeNixViews's parameter order; several
            // children share a type (four AppCompatButtons, two RadioButtons, two TextViews, two
            // AppCompatImageViews, two optional ConstraintLayouts), and the compiler would not
            // catch a swap between same-typed ones.
            return RalmeNixViews(
                backShapeSelector,
                btnCheck,
                btnDownload,
                btnHints,
                btnShare,
                flagContainer,
                sideContainer,
                flagView,
                buttonsLayout,
                previousFlagsProgress,
                frontShapeSelector,
                expandButton,
                optionalFlagImage,
                llyOuterLayout,
                contentLayout,
                scrollView,
                flagRadioButton,
                imageRadioButton,
                rvwPreviousFlags,
                symbolGroupSelector,
                stripesSelector,
                textGroupSelector,
                autoSaveText,
                previousFlagsTitle,
            )
        }
        // Reached only when a required lookup returned null; getResourceName turns the numeric ID
        // into its resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /***************************************************************************************************
     ************************* OVERRIDDEN METHODS
     **********************************************************************************************/

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Uses newConfig directly, while refreshLayout reads resources.configuration; sizes are
        // recomputed afterwards from the current display metrics.
        layoutForConfiguration(newConfig)
        updateImageSizes()
    }

    /***************************************************************************************************
     ************************* REFRESH THE UI
     **********************************************************************************************/

    override fun refreshUi() {
        // Pushes flag into flagView and all selectors. Each selector's auto-update is switched off
        // while its many selected* values are assigned, each then gets one explicit refreshUi, and
        // the closing self-assignment of autoUpdateControl reruns this view's setter, which gives
        // all five selectors this view's value again.
        val stripesSelector = views.stripesSelector
        stripesSelector.autoUpdateControl = false
        val frontShapeSelector = views.frontShapeSelector
        frontShapeSelector.autoUpdateControl = false
        val backShapeSelector = views.backShapeSelector
        backShapeSelector.autoUpdateControl = false
        val symbolGroupSelector = views.symbolGroupSelector
        symbolGroupSelector.autoUpdateControl = false
        val textGroupSelector = views.textGroupSelector
        textGroupSelector.autoUpdateControl = false

        // With symbols disabled, flagView and each selector's baseFlag get a copy without symbols,
        // while the symbol selector's own lists below still come from the full flag, so the
        // selected symbols stay filled in.
        val displayedFlag = if (areSymbolsEnabled) flag else flag.copyWithoutSymbols()
        views.flagView.flag = displayedFlag
        stripesSelector.baseFlag = displayedFlag
        frontShapeSelector.baseFlag = displayedFlag
        backShapeSelector.baseFlag = displayedFlag
        symbolGroupSelector.baseFlag = displayedFlag
        textGroupSelector.baseFlag = displayedFlag

        stripesSelector.selectedMainDesign = flag.mainDesign
        stripesSelector.selectedStripesType = flag.stripesType
        stripesSelector.selectedStripeCount = flag.stripeCount
        stripesSelector.selectedStripesProportion = flag.stripesProportion
        stripesSelector.selectedStripeColors = flag.stripeColors
        stripesSelector.selectedStripesBorderColor = flag.stripesBorderColor
        stripesSelector.selectedBorderThickness = flag.stripesBorderThickness
        frontShapeSelector.selectedFrontShape = flag.frontShape
        frontShapeSelector.selectedColor = flag.frontShapeColor
        frontShapeSelector.selectedBorderColor = flag.frontShapeBorderColor
        frontShapeSelector.selectedBorderThickness = flag.frontShapeBorderThickness
        backShapeSelector.selectedBackShape = flag.backShape
        backShapeSelector.selectedColor = flag.backShapeColor
        backShapeSelector.selectedBorderColor = flag.backShapeBorderColor
        backShapeSelector.selectedBorderThickness = flag.backShapeBorderThickness

        // Each symbol field becomes its own parallel list, index i in every list describing symbol
        // i; readFlagFromSelectors zips them back. toMutableList gives the selector new lists, so
        // its edits do not reach flag.symbols.
        symbolGroupSelector.selectedSymbolTypes = flag.symbols.map { it.type }.toMutableList()
        symbolGroupSelector.selectedPositions = flag.symbols.map { it.position }.toMutableList()
        symbolGroupSelector.selectedSizes = flag.symbols.map { it.size }.toMutableList()
        symbolGroupSelector.selectedRotations = flag.symbols.map { it.rotation }.toMutableList()
        symbolGroupSelector.selectedColors = flag.symbols.map { it.color }.toMutableList()
        symbolGroupSelector.selectedSecondaryColors = flag.symbols.map { it.secondaryColor }.toMutableList()
        symbolGroupSelector.selectedBorderColors = flag.symbols.map { it.borderColor }.toMutableList()
        symbolGroupSelector.selectedBorderThicknesses = flag.symbols.map { it.borderThickness }.toMutableList()
        symbolGroupSelector.selectedColorModes = flag.symbols.map { it.colorMode }.toMutableList()

        // Text fields follow the same parallel-list scheme, one list per field with index i
        // describing text i.
        textGroupSelector.enteredContents = flag.texts.map { it.contents }.toMutableList()
        textGroupSelector.selectedFontFamilyNames = flag.texts.map { it.fontFamilyName }.toMutableList()
        textGroupSelector.selectedFontWeights = flag.texts.map { it.fontSize }.toMutableList()
        textGroupSelector.selectedPositions = flag.texts.map { it.position }.toMutableList()
        textGroupSelector.selectedSizes = flag.texts.map { it.size }.toMutableList()
        textGroupSelector.selectedColors = flag.texts.map { it.color }.toMutableList()
        textGroupSelector.selectedBorderColors = flag.texts.map { it.borderColor }.toMutableList()
        textGroupSelector.selectedBorderThicknesses = flag.texts.map { it.borderThickness }.toMutableList()

        // The selectors refresh in a fixed order only after every value is in place, so none of
        // them draws a flag whose fields are partly old.
        stripesSelector.refreshUi()
        frontShapeSelector.refreshUi()
        backShapeSelector.refreshUi()
        symbolGroupSelector.refreshUi()
        textGroupSelector.refreshUi()
        autoUpdateControl = autoUpdateControl
    }

    /**
     * Rebuilds currentFlag from scratch out of the selectors' current selections, redraws
     * flagView, hands the result to every selector as baseFlag and calls flagChangeListener. It
     * writes currentFlag directly, so autoUpdateControl is not consulted and refreshUi never runs
     * from here.
     */
    internal fun readFlagFromSelectors() {
        val stripesSelector = views.stripesSelector
        val frontShapeSelector = views.frontShapeSelector
        val backShapeSelector = views.backShapeSelector
        val symbolGroupSelector = views.symbolGroupSelector
        val textGroupSelector = views.textGroupSelector

        // The fifteen stripe and shape fields are positional and must follow Flag's constructor
        // order; symbols and texts are appended afterwards to the new flag's lists. The stripe
        // colours are copied, so later selector edits do not change this flag.
        currentFlag = Flag(
            stripesSelector.selectedMainDesign,
            stripesSelector.selectedStripesType,
            stripesSelector.selectedStripeCount,
            stripesSelector.selectedStripesProportion,
            stripesSelector.selectedStripeColors.toMutableList(),
            stripesSelector.selectedStripesBorderColor,
            stripesSelector.selectedBorderThickness,
            frontShapeSelector.selectedFrontShape,
            frontShapeSelector.selectedColor,
            frontShapeSelector.selectedBorderColor,
            frontShapeSelector.selectedBorderThickness,
            backShapeSelector.selectedBackShape,
            backShapeSelector.selectedColor,
            backShapeSelector.selectedBorderColor,
            backShapeSelector.selectedBorderThickness,
        )

        // The symbol count is the longest of these seven parallel lists, so a shorter list yields
        // defaults instead of cutting the flag short. Example: 3 types and 2 positions give 3
        // symbols, the third placed at Position.NONE.
        val symbolCount = maxOf(
            symbolGroupSelector.selectedSymbolTypes.size,
            *intArrayOf(
                symbolGroupSelector.selectedPositions.size,
                symbolGroupSelector.selectedSizes.size,
                symbolGroupSelector.selectedRotations.size,
                symbolGroupSelector.selectedColors.size,
                symbolGroupSelector.selectedSecondaryColors.size,
                symbolGroupSelector.selectedBorderColors.size,
            ),
        )
        // Missing entries fall back field by field: none or NONE for type, position, size,
        // rotation and the three colours, MEDIUM border thickness and COLORIZE colour mode.
        for (index in 0 until symbolCount) {
            val symbol = Symbol(
                symbolGroupSelector.selectedSymbolTypes.getOrElse(index) { SymbolType.none },
                symbolGroupSelector.selectedPositions.getOrElse(index) { Position.NONE },
                symbolGroupSelector.selectedSizes.getOrElse(index) { ItemSize.NONE },
                symbolGroupSelector.selectedRotations.getOrElse(index) { Rotation.NONE },
                symbolGroupSelector.selectedColors.getOrElse(index) { Color.NONE },
                symbolGroupSelector.selectedSecondaryColors.getOrElse(index) { Color.NONE },
                symbolGroupSelector.selectedBorderColors.getOrElse(index) { Color.NONE },
                symbolGroupSelector.selectedBorderThicknesses.getOrElse(index) { BorderThickness.MEDIUM },
                symbolGroupSelector.selectedColorModes.getOrElse(index) { ColorMode.COLORIZE },
            )
            // Appended in index order, so symbol i in the flag matches entry i of each selector
            // list.
            currentFlag.symbols.add(symbol)
        }

        // The same longest-list rule over all eight text lists; a missing entry becomes empty
        // contents, an empty font family name, 0, NONE for position, size and both colours, and
        // THIN border thickness.
        val textCount = maxOf(
            textGroupSelector.enteredContents.size,
            *intArrayOf(
                textGroupSelector.selectedFontFamilyNames.size,
                textGroupSelector.selectedFontWeights.size,
                textGroupSelector.selectedPositions.size,
                textGroupSelector.selectedSizes.size,
                textGroupSelector.selectedColors.size,
                textGroupSelector.selectedBorderColors.size,
                textGroupSelector.selectedBorderThicknesses.size,
            ),
        )
        for (index in 0 until textCount) {
            val text = Text(
                textGroupSelector.enteredContents.getOrElse(index) { "" },
                textGroupSelector.selectedFontFamilyNames.getOrElse(index) { "" },
                textGroupSelector.selectedFontWeights.getOrElse(index) { 0 },
                textGroupSelector.selectedPositions.getOrElse(index) { Position.NONE },
                textGroupSelector.selectedSizes.getOrElse(index) { ItemSize.NONE },
                textGroupSelector.selectedColors.getOrElse(index) { Color.NONE },
                textGroupSelector.selectedBorderColors.getOrElse(index) { Color.NONE },
                textGroupSelector.selectedBorderThicknesses.getOrElse(index) { BorderThickness.THIN },
            )
            currentFlag.texts.add(text)
        }

        // flag now returns the rebuilt currentFlag; the symbol-free copy is used for display only
        // when symbols are disabled, as in refreshUi.
        val displayedFlag = if (areSymbolsEnabled) flag else flag.copyWithoutSymbols()
        views.flagView.flag = displayedFlag
        stripesSelector.baseFlag = displayedFlag
        frontShapeSelector.baseFlag = displayedFlag
        backShapeSelector.baseFlag = displayedFlag
        symbolGroupSelector.baseFlag = displayedFlag
        textGroupSelector.baseFlag = displayedFlag
        // Fires after every call, with no comparison against the flag that was there before.
        flagChangeListener?.invoke()
    }

    /**
     * When a NestedScrollView was bound it scrolls by y pixels itself, smoothly, and the host is
     * not told; only layouts without one pass y on to scrollByRequestListener. A positive y moves
     * the content further down, a negative one back up.
     */
    internal fun requestScroll(y: Int) {
        val scrollView = views.scrollView
        if (scrollView != null) {
            scrollView.smoothScrollBy(0, y)
            return
        }
        scrollByRequestListener?.invoke(y)
    }

    /**
     * Lays out for the current resources configuration; onConfigurationChanged passes the new
     * configuration instead.
     */
    private fun refreshLayout() {
        layoutForConfiguration(resources.configuration)
    }

    /**
     * Builds a fresh adapter over the current list rather than updating the old one; the notify
     * call that follows goes to that new adapter.
     */
    private fun refreshPreviousFlagsAdapter() {
        views.rvwPreviousFlags.adapter = PreviousFlagsAdapter(previousFlags)
        views.rvwPreviousFlags.adapter?.notifyDataSetChanged()
    }

    /**
     * Decides which of flagView, optionalFlagImage, the two radio buttons and buttonsLayout show.
     * hasFlagImage is true only for a non-blank uid: null gives null == false, which is false, and
     * blank gives true == false, which is also false.
     */
    private fun updateVisibility() {
        val hasFlagImage = optionalFlagImageUid?.isBlank() == false

        // Full-contour layouts: collapsed with an image shows both pictures and hides the buttons
        // and radios; expanded with an image shows the buttons and radios and only the picture
        // whose radio is checked; without an image the buttons and flagView show and the rest is
        // gone.
        if (VisibilityUtils.isFullContour(this)) {
            if (hasFlagImage) {
                views.buttonsLayout.visibility = VisibilityUtils.toVisibility(flagExpanded)
                views.flagRadioButton.visibility = VisibilityUtils.toVisibility(flagExpanded)
                views.imageRadioButton.visibility = VisibilityUtils.toVisibility(flagExpanded)
                if (flagExpanded) {
                    views.optionalFlagImage.visibility = VisibilityUtils.toVisibility(views.imageRadioButton.isChecked)
                    views.flagView.visibility = VisibilityUtils.toVisibility(views.flagRadioButton.isChecked)
                    return
                }
                views.optionalFlagImage.visibility = View.VISIBLE
                views.flagView.visibility = View.VISIBLE
                return
            }
            views.buttonsLayout.visibility = View.VISIBLE
            views.flagRadioButton.visibility = View.GONE
            views.imageRadioButton.visibility = View.GONE
            views.optionalFlagImage.visibility = View.GONE
            views.flagView.visibility = View.VISIBLE
            return
        }

        // Other layouts leave buttonsLayout as it is. The radios show whenever there is an image
        // and the checked one picks the picture, so with neither radio checked no picture is made
        // visible.
        views.flagRadioButton.visibility = VisibilityUtils.toVisibility(hasFlagImage)
        views.imageRadioButton.visibility = VisibilityUtils.toVisibility(hasFlagImage)
        if (hasFlagImage) {
            views.optionalFlagImage.visibility = VisibilityUtils.toVisibility(views.imageRadioButton.isChecked)
            views.flagView.visibility = VisibilityUtils.toVisibility(views.flagRadioButton.isChecked)
            return
        }
        views.optionalFlagImage.visibility = View.GONE
        views.flagView.visibility = View.VISIBLE
    }

    /**
     * Chooses expanded or collapsed natural sizes for flagView and optionalFlagImage from
     * dimension resources, then shrinks each, keeping its aspect ratio, to fit the space left on
     * screen: by height in landscape, by width in portrait. Sizes are only ever reduced. Without
     * an activity the metrics are null and the natural sizes are used unchanged.
     */
    private fun updateImageSizes() {
        val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

        val expandedPanelHorizontalPadding = resources.getDimensionPixelSize(2131165429)

        val activity = VisibilityUtils.getActivity(this)
        val metrics = if (activity != null) ViewHelpers.getDisplayMetrics(activity) else null

        // Available width is the display width minus two dimension resources; with null metrics it
        // comes out negative but is then not used, see maxFlagViewSize.
        val screenWidth = (metrics?.widthPixels ?: 0) - expandedPanelHorizontalPadding -
            resources.getDimensionPixelSize(2131165424)

        // Before its first layout pass btnCheck reports a height of 0, so 36 dp is used instead
        // until it has been measured.
        val buttonHeight = if (views.btnCheck.height != 0) views.btnCheck.height else VisibilityUtils.dpToPx(36f).toInt()

        // Full-contour layouts subtract the padding twice, two dimension resources, the button
        // height and fixed 36 dp and 150 dp amounts; other layouts subtract only the padding
        // twice.
        val screenHeight = if (VisibilityUtils.isFullContour(this)) {
            (metrics?.heightPixels ?: 0) - expandedPanelHorizontalPadding * 2 - VisibilityUtils.dpToPx(36f).toInt() -
                resources.getDimensionPixelSize(2131165392) -
                resources.getDimensionPixelSize(2131165427) - buttonHeight - VisibilityUtils.dpToPx(150f).toInt()
        } else {
            (metrics?.heightPixels ?: 0) - expandedPanelHorizontalPadding * 2
        }

        var flagViewSize = if (flagExpanded) {
            Size(resources.getDimensionPixelSize(2131165367), resources.getDimensionPixelSize(2131165366))
        } else {
            Size(resources.getDimensionPixelSize(2131165368), resources.getDimensionPixelSize(2131165365))
        }
        // With null metrics the limit equals the natural size, so neither clamp below can fire.
        val maxFlagViewSize = if (metrics != null) Size(screenWidth, screenHeight) else flagViewSize
        // Example, portrait: a natural 600 x 400 with 500 px of width gives 500 x (500 / 600 *
        // 400) = 333 after truncation. Landscape: a natural 600 x 400 with 300 px of height gives
        // (300 / 400 * 600) = 450 x 300.
        if (isLandscape) {
            if (flagViewSize.height > maxFlagViewSize.height) {
                flagViewSize = Size(
                    (maxFlagViewSize.height.toFloat() / flagViewSize.height * flagViewSize.width).toInt(),
                    maxFlagViewSize.height
                )
            }
        } else {
            if (flagViewSize.width > maxFlagViewSize.width) {
                flagViewSize = Size(
                    maxFlagViewSize.width,
                    (maxFlagViewSize.width.toFloat() / flagViewSize.width * flagViewSize.height).toInt()
                )
            }
        }

        // The same rule for optionalFlagImage, with its own pair of dimension resources for each
        // state.
        var flagImageSize = if (flagExpanded) {
            Size(resources.getDimensionPixelSize(2131165375), resources.getDimensionPixelSize(2131165374))
        } else {
            Size(resources.getDimensionPixelSize(2131165373), resources.getDimensionPixelSize(2131165372))
        }
        val maxFlagImageSize = if (metrics != null) Size(screenWidth, screenHeight) else flagImageSize
        if (isLandscape) {
            if (flagImageSize.height > maxFlagImageSize.height) {
                flagImageSize = Size(
                    (maxFlagImageSize.height.toFloat() / flagImageSize.height * flagImageSize.width).toInt(),
                    maxFlagImageSize.height
                )
            }
        } else {
            if (flagImageSize.width > maxFlagImageSize.width) {
                flagImageSize = Size(
                    maxFlagImageSize.width,
                    (maxFlagImageSize.width.toFloat() / flagImageSize.width * flagImageSize.height).toInt()
                )
            }
        }

        // The params are edited in place and assigned back; assigning layoutParams is what makes
        // each view request a new layout.
        val flagViewParams = views.flagView.layoutParams
        flagViewParams.width = flagViewSize.width
        flagViewParams.height = flagViewSize.height
        views.flagView.layoutParams = flagViewParams
        val flagImageParams = views.optionalFlagImage.layoutParams
        flagImageParams.width = flagImageSize.width
        flagImageParams.height = flagImageSize.height
        views.optionalFlagImage.layoutParams = flagImageParams
    }

    /**
     * Brings the editor control for one flag item into view and expands its section. A stripe
     * colour item (colorIndex other than -1) scrolls to that stripe's colour view; other items are
     * matched by enum ordinal, so reordering FlagItem's constants changes which anchor and section
     * are used. Each case picks the Wide anchor when that selector is in a full-contour layout.
     */
    fun selectFlagItem(flagItem: FlagItem) {
        val symbolIndex = flagItem.symbolIndex
        val stripeIndex = flagItem.colorIndex
        if (stripeIndex != -1) {
            val stripesSelector = views.stripesSelector
            // stripeColorViews is indexed directly by colorIndex; for example colorIndex 2 scrolls
            // to the third stripe's colour view.
            stripesSelector.scrollToView(stripesSelector.stripeColorViews[stripeIndex] as View)
        } else {
            val stripesSelector = views.stripesSelector
            val frontShapeSelector = views.frontShapeSelector
            val backShapeSelector = views.backShapeSelector
            // Ordinals 1 to 4 and 19 go to stripe anchors, 21 to 23 to front shape anchors, 25 to
            // 27 to back shape anchors; every other ordinal falls through to the symbol checks.
            when (flagItem.ordinal) {
                1 -> if (VisibilityUtils.isFullContour(stripesSelector)) {
                    stripesSelector.scrollToView(stripesSelector.binding.mainDesignAnchorWide)
                } else {
                    stripesSelector.scrollToView(stripesSelector.binding.mainDesignAnchor)
                }
                2 -> if (VisibilityUtils.isFullContour(stripesSelector)) {
                    stripesSelector.scrollToView(stripesSelector.binding.stripesTypeAnchorWide)
                } else {
                    stripesSelector.scrollToView(stripesSelector.binding.stripesTypeAnchor)
                }
                3 -> if (VisibilityUtils.isFullContour(stripesSelector)) {
                    stripesSelector.scrollToView(stripesSelector.binding.stripeCountAnchorWide)
                } else {
                    stripesSelector.scrollToView(stripesSelector.binding.stripeCountAnchor)
                }
                4 -> if (VisibilityUtils.isFullContour(stripesSelector)) {
                    stripesSelector.scrollToView(stripesSelector.binding.proportionAnchorWide)
                } else {
                    stripesSelector.scrollToView(stripesSelector.binding.proportionAnchor)
                }
                19 -> if (VisibilityUtils.isFullContour(stripesSelector)) {
                    stripesSelector.scrollToView(stripesSelector.binding.borderColorAnchorWide)
                } else {
                    stripesSelector.scrollToView(stripesSelector.binding.borderColorAnchor)
                }
                21 -> if (VisibilityUtils.isFullContour(frontShapeSelector)) {
                    frontShapeSelector.scrollToView(frontShapeSelector.binding.shapeAnchorWide)
                } else {
                    frontShapeSelector.scrollToView(frontShapeSelector.binding.shapeAnchor)
                }
                22 -> if (VisibilityUtils.isFullContour(frontShapeSelector)) {
                    frontShapeSelector.scrollToView(frontShapeSelector.binding.colorAnchorWide)
                } else {
                    frontShapeSelector.scrollToView(frontShapeSelector.binding.colorAnchor)
                }
                23 -> if (VisibilityUtils.isFullContour(frontShapeSelector)) {
                    frontShapeSelector.scrollToView(frontShapeSelector.binding.borderColorAnchorWide)
                } else {
                    frontShapeSelector.scrollToView(frontShapeSelector.binding.borderColorAnchor)
                }
                25 -> if (VisibilityUtils.isFullContour(backShapeSelector)) {
                    backShapeSelector.scrollToView(backShapeSelector.binding.borderColorAnchorWide)
                } else {
                    backShapeSelector.scrollToView(backShapeSelector.binding.borderColorAnchor)
                }
                26 -> if (VisibilityUtils.isFullContour(backShapeSelector)) {
                    backShapeSelector.scrollToView(backShapeSelector.binding.shapeAnchorWide)
                } else {
                    backShapeSelector.scrollToView(backShapeSelector.binding.secondShapeAnchor)
                }
                27 -> if (VisibilityUtils.isFullContour(backShapeSelector)) {
                    backShapeSelector.scrollToView(backShapeSelector.binding.secondColorAnchorWide)
                } else {
                    backShapeSelector.scrollToView(backShapeSelector.binding.colorAnchor)
                }
                else -> {
                    // The symbol checks run in this order and the first match wins: colour, size,
                    // position, then any other symbol item. Each selects symbolIndex in the
                    // spinner first, so the symbol selector shows that symbol before it scrolls,
                    // and each is skipped when symbolIndex is not below the spinner's item count.
                    if (flagItem.isSymbolColor()) {
                        val symbolViews = views.symbolGroupSelector.symbolViews
                        if (symbolIndex < (symbolViews.symbolSpinner as Spinner).count) {
                            (symbolViews.symbolSpinner as Spinner).setSelection(symbolIndex)
                            val symbolSelector = symbolViews.symbolSelector as SymbolSelector
                            if (VisibilityUtils.isFullContour(symbolSelector)) {
                                symbolSelector.scrollToView(symbolSelector.binding.colorAnchorWide)
                            } else {
                                symbolSelector.scrollToView(symbolSelector.binding.colorAnchor)
                            }
                        }
                    } else if (flagItem == FlagItem.SYMBOL_SIZE) {
                        val symbolViews = views.symbolGroupSelector.symbolViews
                        if (symbolIndex < (symbolViews.symbolSpinner as Spinner).count) {
                            (symbolViews.symbolSpinner as Spinner).setSelection(symbolIndex)
                            val symbolSelector = symbolViews.symbolSelector as SymbolSelector
                            if (VisibilityUtils.isFullContour(symbolSelector)) {
                                symbolSelector.scrollToView(symbolSelector.binding.sizeAnchorWide)
                            } else {
                                symbolSelector.scrollToView(symbolSelector.binding.sizeAnchor)
                            }
                        }
                    } else if (flagItem.isSymbolPosition()) {
                        val symbolViews = views.symbolGroupSelector.symbolViews
                        if (symbolIndex < (symbolViews.symbolSpinner as Spinner).count) {
                            (symbolViews.symbolSpinner as Spinner).setSelection(symbolIndex)
                            val symbolSelector = symbolViews.symbolSelector as SymbolSelector
                            if (VisibilityUtils.isFullContour(symbolSelector)) {
                                symbolSelector.scrollToView(symbolSelector.binding.positionAnchorWide)
                            } else {
                                symbolSelector.scrollToView(symbolSelector.binding.positionAnchor)
                            }
                        }
                    } else if (flagItem.isSymbol()) {
                        val symbolViews = views.symbolGroupSelector.symbolViews
                        if (symbolIndex < (symbolViews.symbolSpinner as Spinner).count) {
                            (symbolViews.symbolSpinner as Spinner).setSelection(symbolIndex)
                            val symbolSelector = symbolViews.symbolSelector as SymbolSelector
                            if (VisibilityUtils.isFullContour(symbolSelector)) {
                                symbolSelector.scrollToView(symbolSelector.binding.typeAnchorWide)
                            } else {
                                symbolSelector.scrollToView(symbolSelector.binding.typeAnchor)
                            }
                        }
                    }
                }
            }
        }

        // Ordinal ranges map the item to its section: 1 to 20 stripes, 21 to 24 front shape, 25 to
        // 28 back shape, 29 to 56 symbols, 57 to 63 texts, anything else NONE. Example: ordinal 22
        // scrolls to a front shape colour anchor and maps to FRONT_SHAPE.
        val flagPart = when (flagItem.ordinal) {
            in 1..20 -> FlagPart.STRIPES
            in 21..24 -> FlagPart.FRONT_SHAPE
            in 25..28 -> FlagPart.BACK_SHAPE
            in 29..56 -> FlagPart.SYMBOL
            in 57..63 -> FlagPart.TEXT
            else -> FlagPart.NONE
        }
        // Sections are then matched by FlagPart ordinal 1 to 4; only a collapsed section is
        // expanded, an open one is left alone, and any other ordinal changes nothing.
        when (flagPart.ordinal) {
            1 -> if (!views.stripesSelector.expanded) {
                views.stripesSelector.expanded = true
            }
            2 -> if (!views.backShapeSelector.expanded) {
                views.backShapeSelector.expanded = true
            }
            3 -> if (!views.frontShapeSelector.expanded) {
                views.frontShapeSelector.expanded = true
            }
            4 -> if (!views.symbolGroupSelector.expanded) {
                views.symbolGroupSelector.expanded = true
            }
            else -> {
            }
        }
    }

    /**
     * Rewrites the constraints of scrollView, buttonsLayout, contentLayout, autoSaveText and
     * expandButton for the given configuration. Full-contour layouts branch on orientation and may
     * move scrollView between llyOuterLayout and sideContainer; other layouts branch on
     * flagExpanded and portrait and also set Flexbox line breaks. Numeric IDs in the constraints
     * are ones bindViews looks up, while 0 and -1 are ConstraintLayout's PARENT_ID and UNSET.
     */
    private fun layoutForConfiguration(configuration: Configuration) {
        val shadowPadding = resources.getDimensionPixelOffset(2131165429)
        val verticalPadding = resources.getDimensionPixelOffset(2131165430)
        val controlPanelWidth = resources.getDimensionPixelOffset(2131165425)
        val hasFlagImage = optionalFlagImageUid?.isBlank() == false
        val isFullContour = VisibilityUtils.isFullContour(this)

        if (isFullContour) {
            val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            // True in landscape while scrollView still sits in llyOuterLayout, meaning it must
            // move to sideContainer; the next value is the reverse case in portrait. Both are
            // false when scrollView is already in place or absent, so repeated calls never move it
            // twice.
            val hasFlagImageChanged = isLandscape && views.scrollView != null &&
                views.llyOuterLayout.indexOfChild(views.scrollView) != -1
            val sideContainer = views.sideContainer
            val hasFlagImageChangedForOptions = !isLandscape && views.scrollView != null && sideContainer != null &&
                sideContainer.indexOfChild(views.scrollView) != -1

            // Anchor for the landscape buttons and content: the ID bindViews uses for
            // optionalFlagImage when collapsed with an image, or when expanded with an image and
            // the flag radio unchecked; otherwise flagView's ID. Example: collapsed with an image
            // gives the image here but flagView in flagImageHeightId.
            val flagHeightId = if (if (flagExpanded) hasFlagImage && !views.flagRadioButton.isChecked else hasFlagImage) {
                2131362440
            } else {
                2131362153
            }
            // Anchor for the expand button and the portrait buttons: the image only when expanded,
            // an image exists and the flag radio is unchecked.
            val flagImageHeightId = if (flagExpanded && hasFlagImage && !views.flagRadioButton.isChecked) {
                2131362440
            } else {
                2131362153
            }

            // Landscape move: scrollView joins sideContainer at 0 x 0, which in ConstraintLayout
            // means sized by its constraints, running from the parent's top and end and from
            // flagView's end, offset by the control panel width.
            if (hasFlagImageChanged) {
                val scrollView = views.scrollView
                views.llyOuterLayout.removeView(scrollView)
                views.sideContainer?.addView(scrollView)
                val params = ConstraintLayout.LayoutParams(0, 0)
                ViewHelpers.setMarginStart(params, controlPanelWidth)
                params.topToTop = 0
                ViewHelpers.setStartToEnd(params, 2131362153)
                ViewHelpers.setEndToEnd(params, 0)
                scrollView?.layoutParams = params
            } else if (hasFlagImageChangedForOptions) {
                val scrollView = views.scrollView
                views.sideContainer?.removeView(scrollView)
                views.llyOuterLayout.addView(scrollView)
                val params = LinearLayout.LayoutParams(-1, 0)
                params.topMargin = resources.getDimensionPixelOffset(2131165427)
                params.weight = 1f
                scrollView?.layoutParams = params
            }

            // Landscape puts the buttons below the anchor, start-aligned with it and ending before
            // expandButton; portrait puts them beside flagImageHeightId at the top, ending at the
            // parent. Each side clears the constraints the other sets, because the same params
            // object survives between calls.
            if (isLandscape) {
                val params = views.buttonsLayout.layoutParams as ConstraintLayout.LayoutParams
                ViewHelpers.setMarginStart(params, 0)
                ViewHelpers.setMarginEnd(params, 0)
                ViewHelpers.setStartToStart(params, flagHeightId)
                ViewHelpers.setStartToEnd(params, -1)
                params.topToBottom = flagHeightId
                params.topToTop = -1
                params.rightToLeft = 2131362375
                params.endToStart = 2131362375
                ViewHelpers.setEndToEnd(params, -1)
                views.buttonsLayout.layoutParams = params
            } else {
                val params = views.buttonsLayout.layoutParams as ConstraintLayout.LayoutParams
                ViewHelpers.setMarginStart(params, controlPanelWidth)
                ViewHelpers.setMarginEnd(params, verticalPadding)
                ViewHelpers.setStartToStart(params, -1)
                ViewHelpers.setStartToEnd(params, flagImageHeightId)
                params.topToBottom = -1
                params.topToTop = 0
                params.rightToLeft = -1
                params.endToStart = -1
                ViewHelpers.setEndToEnd(params, 0)
                views.buttonsLayout.layoutParams = params
            }

            // Content sits under the anchor in landscape and at the top, indented by the control
            // panel width, in portrait; a top margin is added only when there is an image.
            if (isLandscape) {
                VisibilityUtils.updateConstraintLayoutParams(views.contentLayout) { params ->
                    params.topToBottom = flagHeightId
                    params.topMargin = if (hasFlagImage) resources.getDimensionPixelOffset(2131165427) else 0
                }
            } else {
                VisibilityUtils.updateConstraintLayoutParams(views.contentLayout) { params ->
                    params.topToBottom = -1
                    params.topToTop = 0
                    ViewHelpers.setMarginStart(params, controlPanelWidth)
                    params.topMargin = if (hasFlagImage) shadowPadding else 0
                }
            }

            // autoSaveText keeps the same start margin in both orientations; only its top margin
            // differs.
            if (isLandscape) {
                VisibilityUtils.updateConstraintLayoutParams(views.autoSaveText) { params ->
                    ViewHelpers.setMarginStart(params, controlPanelWidth)
                    params.topMargin = verticalPadding
                }
            } else {
                VisibilityUtils.updateConstraintLayoutParams(views.autoSaveText) { params ->
                    ViewHelpers.setMarginStart(params, controlPanelWidth)
                    params.topMargin = 0
                }
            }

            // In landscape the expand button sits under the anchor and ends at the anchor's end
            // with a negative end margin of verticalPadding; in portrait it follows the anchor and
            // is tied to the parent's bottom.
            if (isLandscape) {
                val params = views.expandButton.layoutParams as ConstraintLayout.LayoutParams
                ViewHelpers.setMarginEnd(params, -verticalPadding)
                ViewHelpers.setStartToEnd(params, -1)
                ViewHelpers.setEndToEnd(params, flagImageHeightId)
                params.topToBottom = flagImageHeightId
                params.bottomToBottom = -1
                views.expandButton.layoutParams = params
                // Ends the full-contour branch; the code below serves other layouts only.
                return
            }
            val params = views.expandButton.layoutParams as ConstraintLayout.LayoutParams
            ViewHelpers.setMarginEnd(params, 0)
            ViewHelpers.setStartToEnd(params, flagImageHeightId)
            ViewHelpers.setEndToEnd(params, -1)
            params.topToBottom = -1
            params.bottomToBottom = 0
            views.expandButton.layoutParams = params
            return
        }

        // In layouts that are not full-contour, most decisions hinge on flagExpanded together with
        // portrait.
        val isPortrait = configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

        val flagContainer = views.flagContainer
        if (flagContainer != null) {
            val params = flagContainer.layoutParams as ConstraintLayout.LayoutParams
            // Expanded portrait clears the container's bottom constraint (-1); every other state
            // ties it to the parent's bottom (0).
            params.bottomToBottom = if (flagExpanded && isPortrait) -1 else 0
            flagContainer.layoutParams = params
        }

        val flagRadioParams = views.flagRadioButton.layoutParams as FlexboxLayout.LayoutParams
        // Flexbox line breaks: flagRadioButton starts a new line when expanded in portrait with
        // the previous flags shown; btnHints does the same unless the locale language is en;
        // btnShare starts one only when collapsed in portrait.
        flagRadioParams.isWrapBefore = flagExpanded && isPortrait && arePreviousFlagsVisible
        views.flagRadioButton.layoutParams = flagRadioParams

        val hintsParams = views.btnHints.layoutParams as FlexboxLayout.LayoutParams
        // The language is lower-cased with Locale.ROOT so the comparison does not depend on the
        // device's own case rules.
        hintsParams.isWrapBefore = flagExpanded && isPortrait &&
            ViewHelpers.getLocale(configuration).language.lowercase(Locale.ROOT) != "en" &&
            arePreviousFlagsVisible
        views.btnHints.layoutParams = hintsParams

        val shareParams = views.btnShare.layoutParams as FlexboxLayout.LayoutParams
        shareParams.isWrapBefore = !flagExpanded && isPortrait
        views.btnShare.layoutParams = shareParams

        // Position correctly the scroll view buttons
        if (flagExpanded && isPortrait) {
            // Expanded portrait: the buttons go below flagContainer and start-aligned with it;
            // otherwise they sit at the top, after flagContainer, and end at the parent. Both add
            // a top margin only when there is an image.
            val params = views.buttonsLayout.layoutParams as ConstraintLayout.LayoutParams
            ViewHelpers.setMarginStart(params, 0)
            params.topMargin = if (hasFlagImage) verticalPadding else 0
            params.topToTop = -1
            params.topToBottom = 2131362038
            ViewHelpers.setStartToStart(params, 2131362038)
            ViewHelpers.setStartToEnd(params, -1)
            ViewHelpers.setEndToEnd(params, -1)
            views.buttonsLayout.layoutParams = params
        } else {
            val params = views.buttonsLayout.layoutParams as ConstraintLayout.LayoutParams
            ViewHelpers.setMarginStart(params, controlPanelWidth)
            params.topMargin = if (hasFlagImage) verticalPadding else 0
            params.topToTop = 0
            params.topToBottom = -1
            ViewHelpers.setStartToStart(params, -1)
            ViewHelpers.setStartToEnd(params, 2131362038)
            ViewHelpers.setEndToEnd(params, 0)
            views.buttonsLayout.layoutParams = params
        }

        // Expanded: only the content's start margin changes and its padding is cleared. Collapsed:
        // the content goes under buttonsLayout and after expandButton, tied to the bottom, with
        // top padding from a dimension resource.
        if (flagExpanded) {
            VisibilityUtils.updateConstraintLayoutParams(views.contentLayout) { params ->
                ViewHelpers.setMarginStart(params, if (isPortrait) controlPanelWidth else 0)
            }
            views.contentLayout.setPadding(0, 0, 0, 0)
        } else {
            val params = views.contentLayout.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 0
            ViewHelpers.setMarginStart(params, verticalPadding)
            params.topToBottom = 2131362199
            params.bottomToBottom = 0
            ViewHelpers.setStartToEnd(params, 2131362375)
            views.contentLayout.layoutParams = params
            views.contentLayout.setPadding(0, resources.getDimensionPixelSize(2131165427), 0, 0)
        }

        // START / END of auto save panel
        if (flagExpanded && isPortrait) {
            // Expanded portrait aligns autoSaveText with flagContainer's start; otherwise it
            // follows expandButton in portrait or aligns with buttonsLayout's start in landscape.
            val params = views.autoSaveText.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = 0
            ViewHelpers.setMarginStart(params, 0)
            ViewHelpers.setStartToStart(params, 2131362038)
            ViewHelpers.setStartToEnd(params, -1)
            views.autoSaveText.layoutParams = params
        } else {
            val params = views.autoSaveText.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = verticalPadding
            ViewHelpers.setMarginStart(params, verticalPadding)
            if (isPortrait) {
                ViewHelpers.setStartToStart(params, -1)
                ViewHelpers.setStartToEnd(params, 2131362375)
            } else {
                ViewHelpers.setStartToStart(params, 2131362199)
                ViewHelpers.setStartToEnd(params, -1)
            }
            views.autoSaveText.layoutParams = params
        }

        // Expanded portrait ties the expand button's bottom to flagContainer's bottom; every other
        // state ties it to the parent's bottom.
        if (flagExpanded && isPortrait) {
            val params = views.expandButton.layoutParams as ConstraintLayout.LayoutParams
            params.bottomToBottom = 2131362038
            views.expandButton.layoutParams = params
            return
        }
        val params = views.expandButton.layoutParams as ConstraintLayout.LayoutParams
        params.bottomToBottom = 0
        views.expandButton.layoutParams = params
    }

    /***************************************************************************************************
     ************************* PUBLIC SETTERS
     **********************************************************************************************/

    fun setAllOkItems(z: Boolean) {
        // Applies one value to eleven stripe, front shape and back shape ok flags inside
        // withoutAutoUpdate, then refreshes once if autoUpdateControl is set; no symbol or text
        // items are set here.
        withoutAutoUpdate(this) {
            setMainDesignOk(z)
            setStripesTypeOk(z)
            setStripeCountOk(z)
            setStripesProportionOk(z)
            setStripesBorderColorOk(z)
            setFrontShapeOk(z)
            setFrontShapeColorOk(z)
            setFrontShapeBorderColorOk(z)
            setBackShapeOk(z)
            setBackShapeColorOk(z)
            setBackShapeBorderColorOk(z)
        }
        if (autoUpdateControl) {
            refreshUi()
        }
    }

    /**
     * Changes only the text's visibility and does not relayout, so the constraints set for
     * autoSaveText stay as they are.
     */
    fun setAutoSaveVisible(z: Boolean) {
        views.autoSaveText.visibility = VisibilityUtils.toVisibility(z)
    }

    /**
     * The set*Expanded functions write the states the is*Expanded values read; they forward
     * directly and never relayout this view.
     */
    fun setBackShapeBorderColorExpanded(z: Boolean) {
        views.backShapeSelector.borderColorExpanded = z
    }

    /**
     * The *Ok setters forward a single flag each; unlike setAllOkItems they never call refreshUi
     * here.
     */
    fun setBackShapeBorderColorOk(z: Boolean) {
        views.backShapeSelector.borderColorOk = z
    }

    fun setBackShapeBorderThicknessExpanded(z: Boolean) {
        views.backShapeSelector.borderThicknessExpanded = z
    }

    fun setBackShapeColorExpanded(z: Boolean) {
        views.backShapeSelector.colorExpanded = z
    }

    fun setBackShapeColorOk(z: Boolean) {
        views.backShapeSelector.colorOk = z
    }

    fun setBackShapeExpanded(z: Boolean) {
        views.backShapeSelector.backShapeExpanded = z
    }

    fun setBackShapeOk(z: Boolean) {
        views.backShapeSelector.backShapeOk = z
    }

    /**
     * Opens or closes the whole back shape section, the same property selectFlagItem sets to
     * expand a section.
     */
    fun setBackShapeSelectorExpanded(z: Boolean) {
        views.backShapeSelector.expanded = z
    }

    fun setCheckButtonVisible(z: Boolean) {
        views.btnCheck.visibility = VisibilityUtils.toVisibility(z)
    }

    fun setDownloadButtonVisible(z: Boolean) {
        views.btnDownload.visibility = VisibilityUtils.toVisibility(z)
    }

    fun setFrontShapeBorderColorExpanded(z: Boolean) {
        views.frontShapeSelector.borderColorExpanded = z
    }

    fun setFrontShapeBorderColorOk(z: Boolean) {
        views.frontShapeSelector.borderColorOk = z
    }

    fun setFrontShapeBorderThicknessExpanded(z: Boolean) {
        views.frontShapeSelector.borderThicknessExpanded = z
    }

    fun setFrontShapeColorExpanded(z: Boolean) {
        views.frontShapeSelector.colorExpanded = z
    }

    fun setFrontShapeColorOk(z: Boolean) {
        views.frontShapeSelector.colorOk = z
    }

    fun setFrontShapeExpanded(z: Boolean) {
        views.frontShapeSelector.frontShapeExpanded = z
    }

    fun setFrontShapeOk(z: Boolean) {
        views.frontShapeSelector.frontShapeOk = z
    }

    fun setFrontShapeSelectorExpanded(z: Boolean) {
        views.frontShapeSelector.expanded = z
    }

    fun setHintButtonVisible(z: Boolean) {
        views.btnHints.visibility = VisibilityUtils.toVisibility(z)
    }

    /**
     * Stripe, symbol and text expanded states go through selector methods; the shape selectors'
     * states are plain properties.
     */
    fun setMainDesignExpanded(z: Boolean) {
        views.stripesSelector.setMainDesignExpanded(z)
    }

    fun setMainDesignOk(z: Boolean) {
        views.stripesSelector.setMainDesignOk(z)
    }

    /**
     * Covers the stripes, front shape, back shape and symbol selectors; textGroupSelector is not
     * changed.
     */
    fun setOkChangeAnimated(z: Boolean) {
        views.stripesSelector.okChangeAnimated = z
        views.frontShapeSelector.okChangeAnimated = z
        views.backShapeSelector.okChangeAnimated = z
        views.symbolGroupSelector.okChangeAnimated = z
    }

    /**
     * The list gets the inverted visibility of the progress indicator, which changes
     * arePreviousFlagsVisible without the relayout its own setter performs; previousFlagsTitle is
     * left as it is.
     */
    fun setPreviousFlagsProgressVisible(z: Boolean) {
        views.previousFlagsProgress.visibility = VisibilityUtils.toVisibility(z)
        views.rvwPreviousFlags.visibility = VisibilityUtils.toInvertedVisibility(z)
    }

    fun setShareButtonVisible(z: Boolean) {
        views.btnShare.visibility = VisibilityUtils.toVisibility(z)
    }

    fun setStripeCountExpanded(z: Boolean) {
        views.stripesSelector.setStripeCountExpanded(z)
    }

    fun setStripeCountOk(z: Boolean) {
        views.stripesSelector.setStripeCountOk(z)
    }

    fun setStripesBorderColorExpanded(z: Boolean) {
        views.stripesSelector.setBorderColorExpanded(z)
    }

    fun setStripesBorderColorOk(z: Boolean) {
        views.stripesSelector.setStripesBorderColorOk(z)
    }

    fun setStripesBorderThicknessExpanded(z: Boolean) {
        views.stripesSelector.setBorderThicknessExpanded(z)
    }

    fun setStripesProportionExpanded(z: Boolean) {
        views.stripesSelector.setStripesProportionExpanded(z)
    }

    fun setStripesProportionOk(z: Boolean) {
        views.stripesSelector.setStripesProportionOk(z)
    }

    fun setStripesSelectorExpanded(z: Boolean) {
        views.stripesSelector.expanded = z
    }

    fun setStripesTypeExpanded(z: Boolean) {
        views.stripesSelector.setStripesTypeExpanded(z)
    }

    fun setStripesTypeOk(z: Boolean) {
        views.stripesSelector.setStripesTypeOk(z)
    }

    /**
     * Forwarded to the group selector, whereas the matching isSymbol*Expanded values read the
     * symbolSelector inside the group's binding.
     */
    fun setSymbolBorderColorExpanded(z: Boolean) {
        views.symbolGroupSelector.setBorderColorExpanded(z)
    }

    fun setSymbolBorderThicknessExpanded(z: Boolean) {
        views.symbolGroupSelector.setBorderThicknessExpanded(z)
    }

    fun setSymbolColorExpanded(z: Boolean) {
        views.symbolGroupSelector.setColorExpanded(z)
    }

    fun setSymbolGroupSelectorExpanded(z: Boolean) {
        views.symbolGroupSelector.expanded = z
    }

    fun setSymbolPositionExpanded(z: Boolean) {
        views.symbolGroupSelector.setPositionExpanded(z)
    }

    fun setSymbolRotationExpanded(z: Boolean) {
        views.symbolGroupSelector.setRotationExpanded(z)
    }

    fun setSymbolSecondaryColorExpanded(z: Boolean) {
        views.symbolGroupSelector.setSecondaryColorExpanded(z)
    }

    fun setSymbolSizeExpanded(z: Boolean) {
        views.symbolGroupSelector.setSizeExpanded(z)
    }

    fun setSymbolTypeExpanded(z: Boolean) {
        views.symbolGroupSelector.setSymbolTypeExpanded(z)
    }

    /**
     * Forwarded to the group selector, whereas the matching isText*Expanded values read the
     * selector inside the group's binding.
     */
    fun setTextBorderColorExpanded(z: Boolean) {
        views.textGroupSelector.setBorderColorExpanded(z)
    }

    fun setTextBorderThicknessExpanded(z: Boolean) {
        views.textGroupSelector.setBorderThicknessExpanded(z)
    }

    fun setTextColorExpanded(z: Boolean) {
        views.textGroupSelector.setColorExpanded(z)
    }

    fun setTextContentsExpanded(z: Boolean) {
        views.textGroupSelector.setContentsExpanded(z)
    }

    fun setTextFontExpanded(z: Boolean) {
        views.textGroupSelector.setFontExpanded(z)
    }

    fun setTextGroupSelectorExpanded(z: Boolean) {
        views.textGroupSelector.expanded = z
    }

    fun setTextPositionExpanded(z: Boolean) {
        views.textGroupSelector.setPositionExpanded(z)
    }

    /**
     * Like the other text setters it keeps nothing in this view and starts no refresh here.
     */
    fun setTextSizeExpanded(z: Boolean) {
        views.textGroupSelector.setSizeExpanded(z)
    }
}
