package app.ralmenix.controls

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.MarginLayoutParamsCompat
import app.callbacks.DispatchingClickListener
import app.data.game.GameType
import app.data.game.HelpTopic
import app.design.FlagDesign
import app.design.MainDesign
import app.world.MapSet
import app.state.AppState
import app.ui.adapter.ItemSpacing
import app.ui.control.AutoUpdatable
import app.ui.editor.AnimationUpdateListener
import app.ui.editor.SelectorCallback
import app.ui.util.VisibilityUtils
import com.google.android.flexbox.FlexboxLayout
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.widget.HelpPanel

/**
 * Base class for expandable selector controls with an optional help panel.
 *
 * @constructor Creates an instance of the specified [context] and [attrs].
 */
abstract class BaseSelector(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0), AutoUpdatable {
    /** The flag design to describe the main design */
    abstract var baseFlag: FlagDesign

    /** The game type for this selector */
    abstract var gameType: GameType

    /** Whether an update occurred and animated should be used */
    open var okChangeAnimated = false

    /** Whether changes update this control automatically */
    abstract override var autoUpdateControl: Boolean

    /** Callback to request scrolling */
    @set:JvmName("assignScrollByRequestListener")
    var scrollByRequestListener: ((Int) -> Unit)? = null
    /** The names the selectors call refreshUi by. */
    fun refreshAll() = refreshUi()
    fun updateAll() = refreshUi()
    fun refreshSelection() = refreshUi()
    fun setScrollByRequestListener(listener: ((Int) -> Unit)?) { scrollByRequestListener = listener }

    internal var helpPanel: HelpPanel? = null
    internal var helpItem: HelpTopic? = null

    private var contentGroup: ViewGroup? = null
    internal var expandedIcon: AppCompatImageView? = null
    internal var collapsedIcon: AppCompatImageView? = null

    /** The map set to adjust images for. */
    open var mapSet: MapSet = MapSet.UNDEFINED
        set(value) {
            // The field is stored before the hook and the update run, so both read the new value.
            field = value

            onMapSetChanged()

            // Without auto-update, the caller must refresh the control after changing the map set.
            if (autoUpdateControl) {
                refreshUi()
            }
    }

    /**
     * When overridden, perform action for map set change
     */
    open fun onMapSetChanged() {
    }

    /**
     * Sets the views for collapsing and expanding the contents of this control.
     *
     * @param contentGroup the view to collapse or expand
     * @param expandedIcon the view shown while expanded
     * @param collapsedIcon the view shown while collapsed
     */
    fun setToggleViews(
            contentGroup: ViewGroup?,
            expandedIcon: AppCompatImageView?,
            collapsedIcon: AppCompatImageView?
    ) {
        this.contentGroup = contentGroup
        this.expandedIcon = expandedIcon
        this.collapsedIcon = collapsedIcon
    }

    /**
     * Sets the help panel to show when tapping on the target.
     *
     * @param helpPanel the panel to show
     * @param helpItem the help topic of the panel
     * @param showHelpTarget the icon target to check the click for
     */
    fun setupHelpPanel(
            helpPanel: HelpPanel,
            helpItem: HelpTopic,
            showHelpTarget: ImageView
    ) {
        this.helpPanel = helpPanel
        this.helpItem = helpItem

        // Hidden once the topic is in the stored set
        helpPanel.visibility = VisibilityUtils.goneIf(AppState.player.customSymbols.contains(helpItem))
        helpPanel.closeListener = SelectorCallback(6, this)

        // Tapping the help icon dispatches action 13 to this selector.
        showHelpTarget.setOnClickListener(DispatchingClickListener(this, 13))
    }

    /**
     * Switches the given views between the shown and the hidden layout.
     */
    fun applyVisibilityAndLayout(
            show: Boolean,
            fullWidthItem: View?,
            shownIcon: AppCompatImageView?,
            hiddenIcon: AppCompatImageView?,
            marginItem: View?,
            shownView: View?,
            hiddenView: View?,
            wrapItem: View?
    ) {
        shownIcon?.visibility = VisibilityUtils.visibleIf(show)

        hiddenIcon?.visibility = VisibilityUtils.goneIf(show)

        shownView?.visibility = VisibilityUtils.visibleIf(show)

        hiddenView?.visibility = VisibilityUtils.goneIf(show)

        // The item's params must be FlexboxLayout params, otherwise the cast throws.
        fullWidthItem?.let {
            val params = it.layoutParams as FlexboxLayout.LayoutParams
            params.width = if (show) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            it.layoutParams = params
        }

        marginItem?.let {
            val params = it.layoutParams as ViewGroup.MarginLayoutParams
            params.width = if (show) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
            MarginLayoutParamsCompat.setMarginStart(
                    params,
                    if (show) 0 else context.resources.getDimensionPixelSize(R.dimen.flag_preview_size)
            )
            it.layoutParams = params
        }

        // Start a new flex line before this item when shown
        wrapItem?.let {
            val params = it.layoutParams as FlexboxLayout.LayoutParams
            params.isWrapBefore = show
            it.layoutParams = params
        }
    }

    /**
     * Builds layout params (spacing) to use for each view based on the provided [mainDesign].
     */
    fun buildLayoutParams(mainDesign: MainDesign): ItemSpacing {
        // Designs with a ratio below 1 use the small size; a ratio of exactly 1 or more uses the
        // tall size. Both use the same small spacing at the start and end.
        return if (mainDesign.ratio < 1f) {
            // Small
            ItemSpacing(
                    width = context.resources.getDimensionPixelSize(R.dimen.flag_small_width),
                    height = context.resources.getDimensionPixelSize(R.dimen.flag_small_height),
                    marginStart = context.resources.getDimensionPixelOffset(R.dimen.content_spacing_small),
                    marginEnd = context.resources.getDimensionPixelOffset(R.dimen.content_spacing_small)
            )
        } else {
            // Tall
            ItemSpacing(
                    width = context.resources.getDimensionPixelSize(R.dimen.flag_tall_width),
                    height = context.resources.getDimensionPixelSize(R.dimen.flag_tall_height),
                    marginStart = context.resources.getDimensionPixelOffset(R.dimen.content_spacing_small),
                    marginEnd = context.resources.getDimensionPixelOffset(R.dimen.content_spacing_small)
            )
        }
    }

    /**
     * Starts an animation of an [ArgbEvaluator] that pulses a color between transparent and
     * opaque on the [target] view to draw attention to it.
     */
    fun startColorAnimation(target: View?) {
        target?.let {
            val color = ContextCompat.getColor(context, R.color.semi_transparent)
            // Masking with 0x00FFFFFF keeps the RGB and clears the alpha; for example 0x80FFFFFF
            // becomes 0x00FFFFFF.
            val transparentColor = color and 0x00FFFFFF // Same color with zero alpha

            // The seven keyframes give two pulses, each holding full color, and the animation ends
            // transparent.
            val animator = ValueAnimator.ofObject(
                    ArgbEvaluator(),
                    transparentColor, color, color, transparentColor, color, color, transparentColor
            )
            // Over 7000 ms, each of the six keyframe intervals lasts about 1167 ms.
            animator.duration = 7000L
            animator.addUpdateListener(AnimationUpdateListener(it, 1))
            animator.start()
        }
    }

    /**
     * Whether animated transitions have to be used for showing views in this control.
     */
    open fun isOkChangeAnimated(): Boolean {
        return okChangeAnimated
    }

    /**
     * Shows or hides the [target] view, fading it in when it becomes visible.
     *
     * @param target     View to show or hide
     * @param show       Whether to show the view
     * @param cancelLast Whether to animate even when this control is collapsed
     */
    fun animateVisibility(target: View?, show: Boolean, cancelLast: Boolean) {
        target?.let {
            // The fade runs only when a GONE view becomes shown and animation is enabled, and the
            // control is expanded unless cancelLast is set. All other cases just set the
            // visibility.
            if (show && (cancelLast || expanded) && isOkChangeAnimated() && it.visibility == View.GONE) {
                it.visibility = View.VISIBLE

                it.startAnimation(AnimationUtils.loadAnimation(context, R.anim.transition_fade_in))
            } else {
                it.visibility = VisibilityUtils.visibleIf(show)
            }
        }
    }

    /** Asks the host to scroll by the distance from the top of this control to [view]. */
    fun scrollToView(view: View) {
        val rect = Rect()
        view.getDrawingRect(rect)
        offsetDescendantRectToMyCoords(view, rect)
        scrollByRequestListener?.invoke(rect.top)
    }

    /** Whether this control is expanded, or collapsed */
    var expanded: Boolean = true
        set(value) {
            // Before setToggleViews is called, the views are null and only the flag changes.
            field = value

            if (value) {
                contentGroup?.visibility = View.VISIBLE
                expandedIcon?.visibility = View.VISIBLE
                collapsedIcon?.visibility = View.GONE
            } else {
                contentGroup?.visibility = View.GONE
                expandedIcon?.visibility = View.GONE
                collapsedIcon?.visibility = View.VISIBLE
            }
    }
}
