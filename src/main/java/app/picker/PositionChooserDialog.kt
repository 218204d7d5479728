/*
 * A dialog for picking where a symbol goes on a flag, from nine preset anchors or a custom spot.
 * Callers set the public fields (modes, flagConfig, symbolType, position, selectedIndex,
 * selectedPositions) before show(). onCreate builds the views and a PositionEditor over them.
 * show() rearranges the layout for portrait windows, pushes those fields into the editor and
 * refreshes it. Two one-shot layout listeners pass sizing to LayoutChangeResizer, and editor
 * changes come back through onChanged.
 */
package app.picker

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.binding.PositionChooserBinding
import app.compat.ViewApi17
import app.design.Anchor
import app.design.FlagDesign
import app.design.PartGroup
import app.design.PresetType
import app.flag.position.PositionEditor
import app.callbacks.FunctionReferenceAdapter
import app.ui.ViewExtensions
import app.util.visibleRect
import com.dalsalor.drawtheflag.R
import kotlin.math.min

class PositionChooserDialog : Dialog {
    lateinit var binding : PositionChooserBinding

    lateinit var positionChooserController : PositionEditor
    /**
     * Both kinds are offered by default; with a one-item list, show() also changes the mode
     * title's bottom margin.
     */
    var modes: List<PresetType> = listOf(PresetType.PREDEFINED, PresetType.CUSTOM)
    var flagConfig = FlagDesign()
    var symbolType = PartGroup.SYMBOL
    var position = Anchor.CENTER
    set (value) {
        // NONE is stored as CENTER, so the field holds a real anchor.
        field = if (value == Anchor.NONE) Anchor.CENTER else value
        // Before onCreate the controller does not exist, and while hidden the value is only
        // stored; show() applies it later through applyPosition(position).
        if (isShowing && ::positionChooserController.isInitialized) {
            positionChooserController.applyPosition(value)
        }
    }
    var selectedIndex = 0
    /**
     * Anchors already taken; show() passes them to the editor as wrong items and shows the
     * all-used views once their count reaches the number of anchors.
     */
    var selectedPositions: Set<Anchor> = linkedSetOf()
    constructor(context: Context) : super(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Inflated with no parent, then made the dialog's content view below.
        val root = LayoutInflater.from(context).inflate(R.layout.position_chooser, null,
                false) as LinearLayout?
        binding = PositionChooserBinding.bind(root!!)
        setContentView(root)
        // The nine preset anchors, in the order of their views.
        listOf(binding.positionTopLeft, binding.positionTop, binding.positionTopRight, binding.positionCenterLeft, binding.positionCenter,
            binding.positionCenterRight, binding.positionBottomLeft, binding.positionBottom, binding.positionBottomRight)
            .zip(Anchor.VALUES)
            .forEach { (view, anchor) -> view.item = anchor }
        // The editor gets the same nine views in the same order as the zip above, so both line up
        // with Anchor.VALUES.
        positionChooserController = PositionEditor(binding.positionsFlexbox, binding.customAreaLayout,
                        listOf(
                                binding.positionTopLeft, binding.positionTop,
                                binding.positionTopRight, binding.positionCenterLeft,
                                binding.positionCenter, binding.positionCenterRight,
                                binding.positionBottomLeft, binding.positionBottom,
                                binding.positionBottomRight),
                        binding.modeSpinner,
                        binding.customAreaImageView, binding.markerImageView,
                binding.xEditText, binding.yEditText,
                binding.hintTextView, binding.flagView)
        positionChooserController.onChanged = FunctionReferenceAdapter(this)
        binding.okButton.setOnClickListener(ClickHandler(this, 0))
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        // Called first so the window exists and its visible area can be measured.
        super.show()
        val bounds = window?.visibleRect
        if (bounds != null && bounds.height() > bounds.width()) {
            // In portrait the width is the smaller side, so 1080x2340 gives a window 1026 px wide
            // whose height wraps its content.
            val size = min(bounds.width(), bounds.height())
            window?.setLayout((size * 0.95).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Portrait window with a flag narrower than it is tall: rearrange the views
        if (bounds != null && bounds.height() > bounds.width() &&
                flagConfig.mainDesign.ratio < 1f) {
            // The flag now starts after the custom area instead of at the parent's start, and the
            // custom area is pinned to the parent's top, so the two sit side by side.
            binding.flagView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                startToStart=ConstraintLayout.LayoutParams.UNSET
                startToEnd=R.id.custom_area_image_view
                marginStart = context.resources.getDimensionPixelOffset(R.dimen.margin_16)
            }

            binding.customAreaImageView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom=ConstraintLayout.LayoutParams.UNSET
                topToTop=ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = context.resources.getDimensionPixelOffset(R.dimen.margin_32)
            }
            // The hint disables itself once tapped.
            ViewExtensions.onClick(binding.hintTextView) {
                it.isEnabled = false
            }
            binding.hintTextView.text=context.getString(R.string.fill_color_hint)
            // ViewApi17 is only called on API 17 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ViewApi17.apply(binding.hintTextView)
            }
            // Add and remove mark are wired only in this rearranged layout.
            ViewExtensions.onClick(binding.addMarkLayout) {
                positionChooserController.addMark()
            }
            ViewExtensions.onClick(binding.removeMarkLayout) {
                positionChooserController.removeMark()
            }
            // The OK button moves below the add mark row and lines up with the flag's end.
            binding.okButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom=R.id.add_mark_layout
                bottomToBottom=ConstraintLayout.LayoutParams.UNSET
                startToEnd=ConstraintLayout.LayoutParams.UNSET
                endToEnd=R.id.flag_view
                topMargin = context.resources.getDimensionPixelOffset(R.dimen.margin_50)
                marginStart = 0
            }
        }
        // Removes itself on the first layout pass and sizes the custom area and the flag to the
        // room that the other views leave, so each show() adds at most one lingering listener.
        binding.root.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
            override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
            ) {
                v?.removeOnLayoutChangeListener(this)
                LayoutChangeResizer(this@PositionChooserDialog, 0).onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }

        })
        // Every position is already taken
        if (selectedPositions.toSet().size == Anchor.VALUES.size) {
            binding.allUsedTextView.visibility = View.VISIBLE
            binding.allUsedLayout.visibility = View.VISIBLE
        } else {
            binding.allUsedTextView.visibility = View.GONE
            binding.allUsedLayout.visibility = View.GONE
        }
        binding.modeTitleTextView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // With a single mode, the spinner's bottom padding is reused as the title's margin;
            // otherwise the margin is zero.
            bottomMargin = if (modes.size == 1) binding.modeSpinner.paddingBottom else 0
        }
        // The flag view gets a copy rather than the dialog's own flagConfig instance.
        binding.flagView.flag = flagConfig.copy()
        // Kinds, group and index go in before the position and wrong items, and all of them before
        // refreshUi at the end.
        positionChooserController.kinds = modes
        positionChooserController.setGroup(symbolType)
        positionChooserController.index = selectedIndex
        positionChooserController.applyPosition(position)
        positionChooserController.setWrongItems(selectedPositions)
        // A second one-shot listener, added on every show(), which runs the resizer's other mode
        // on the next layout pass.
        binding.root.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
            override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
            ) {
                v?.removeOnLayoutChangeListener(this)
                LayoutChangeResizer(this@PositionChooserDialog, 1).onLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
            }
        })
        // Runs last, after every setting above has reached the editor.
        positionChooserController.refreshUi()
    }
}
