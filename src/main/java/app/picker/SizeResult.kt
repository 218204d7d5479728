/*
 * A dialog for choosing the size of one symbol in a flag design, shown against a preview flag.
 * onCreate builds a FlagSizePanel from the dialog's views. show() then loads it with the symbol at
 * selectedIndex in flagConfig, the design, symbolType and the current size, and calls initViews()
 * last. After the next layout pass, adjustFlagSize fits the preview to the space the other views
 * leave. The size property is the shared choice: the panel updates it through onSizeSelected, and
 * it can also be set from outside.
 */
package app.picker

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import app.binding.SizeDialogBinding
import app.callbacks.DispatchingClickListener
import app.callbacks.FunctionReferenceAdapter
import app.design.Emblem
import app.design.FlagDesign
import app.design.Orientation
import app.design.PartGroup
import app.design.SizeOption
import app.flag.position.FlagSizePanel
import app.ui.adapter.ItemSpacing
import app.ui.util.VisibilityUtils
import app.util.EnumParser.Companion.isLandscape
import app.util.EnumParser.Companion.isTablet
import app.util.visibleRect
import com.dalsalor.drawtheflag.R
import kotlin.math.min

class SizeResult(context: Context) : Dialog(context) {

    var flagConfig: FlagDesign = FlagDesign()

    var symbolType = PartGroup.SYMBOL
    private var sizeChoice: SizeOption = SizeOption.MEDIUM
    /**
     * Built in onCreate. The size setter checks isInitialized because it can run before the dialog
     * has been created.
     */
    lateinit var sizeChooserController: FlagSizePanel
    /**
     * Index into flagConfig.symbols of the symbol being resized.
     */
    var selectedIndex = 0

    var size: SizeOption
        get() = sizeChoice
        set(value) {
            // NONE is stored as MEDIUM, so sizeChoice always holds a concrete size.
            sizeChoice = if (value == SizeOption.NONE) SizeOption.MEDIUM else value
            // The panel is updated directly only while the dialog is showing. Otherwise show()
            // passes it sizeChoice.
            if (isShowing && ::sizeChooserController.isInitialized) sizeChooserController.setSize(value)
        }

    lateinit var binding: SizeDialogBinding

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = LayoutInflater.from(context).inflate(R.layout.size_dialog, null, false)
        binding = SizeDialogBinding.bind(view)
        setContentView(view)

        val sizeChooserItemGroup = binding.itemGroup
        val itemSpacing = ItemSpacing(
            context.resources.getDimensionPixelSize(R.dimen.common_margin_tiny),
            context.resources.getDimensionPixelSize(R.dimen.large_element_gap),
            context.resources.getDimensionPixelOffset(R.dimen.larger_margin_small),
            context.resources.getDimensionPixelOffset(R.dimen.larger_margin_small)
        )
        sizeChooserController = FlagSizePanel(
            sizeChooserItemGroup, itemSpacing,
            binding.customSizeLayout, binding.spinner, binding.sizeSeekBar,
            binding.widthAngleSetter, binding.sizeOrWidthEditText,
            binding.customHeightEditText, binding.tvOption1, binding.tvMin, binding.tvMax,
            binding.tvOption2, binding.tvOption3, binding.tvOption4,
            binding.flagSizeAssessment, binding.testFlag
        ).also {
            it.onSizeChanged = FunctionReferenceAdapter(this, 24)
        }
        sizeChooserController.changeListener = FunctionReferenceAdapter(this, 25)

        binding.okButton.setOnClickListener(DispatchingClickListener(this, 6))
    }

    fun onSizeSelected(size: SizeOption) {
        // Goes through the size setter, so the NONE-to-MEDIUM rule applies here too.
        this.size = size
    }

    override fun show() {
        super.show()
        window?.visibleRect?.let { visibleRect ->
            window?.setLayout(
                min(visibleRect.width(), visibleRect.height()).times(0.95).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // The preview's room depends on the measured heights of the title, spinner and controls.
        // These are zero before layout, so it is recomputed after the next layout pass.
        binding.root.addOnLayoutChangeListener(DetachingOuterLayoutListener(this, 1))
        binding.testFlag.flag = flagConfig.copy()
        sizeChooserController.setItemGroup(symbolType)
        sizeChooserController.selectedIndex = selectedIndex
        // An out-of-range selectedIndex gives null from getOrNull. In that case the panel gets
        // Emblem.none and Orientation.NONE instead of failing.
        sizeChooserController.sizeUnit = flagConfig.symbols.getOrNull(selectedIndex)?.type ?: Emblem.none
        sizeChooserController.shapeKind = flagConfig.symbols.getOrNull(selectedIndex)?.rotation ?: Orientation.NONE
        sizeChooserController.aspectPreset = flagConfig.mainDesign
        // All panel inputs are set before initViews() runs.
        sizeChooserController.setSize(sizeChoice)
        sizeChooserController.initViews()
    }

    companion object {
        // Sizes the preview flag to the room left over by the dialog's other views
        @JvmStatic
        fun adjustFlagSize(sizeResult: SizeResult) {
            sizeResult.window?.visibleRect?.let {
                // Tablets and landscape screens use 90% of the shorter visible side, and others
                // use 80%. For example, a 1080x2000 portrait phone gives 864 px.
                val maxSize = if (sizeResult.isTablet() || sizeResult.isLandscape()) min(it.width(), it.height()) * 0.9f
                else min(it.width(), it.height()).times(0.8f)
                val maxWidth = maxSize - 2 * sizeResult.context.resources.getDimensionPixelSize(R.dimen.larger_margin) -
                        sizeResult.context.resources.getDimensionPixelSize(R.dimen.short_gap)
                // The side label's width is subtracted, but never more than 75 dp of it.
                val width = maxWidth - sizeResult.binding.tvSideLabel.width.toFloat().coerceAtMost(VisibilityUtils.dpToPx(75f))
                // Height starts at 85% of the visible height, for example 1700 px out of 2000. The
                // next line subtracts the measured title, spinner and controls plus their gaps.
                val maxHeight = it.height() * 0.85f - 2 * sizeResult.context.resources.getDimensionPixelSize(R.dimen.larger_margin)
                val height = maxHeight - sizeResult.binding.tvTitle.height -
                    sizeResult.context.resources.getDimensionPixelSize(R.dimen.short_gap) -
                    sizeResult.binding.spinner.height -
                    sizeResult.context.resources.getDimensionPixelSize(R.dimen.smaller_margin) -
                    sizeResult.context.resources.getDimensionPixelSize(R.dimen.shorter_gap) -
                    sizeResult.binding.sizeControlsLayout.height -
                    sizeResult.context.resources.getDimensionPixelSize(R.dimen.short_gap)

                // Each dimension is first capped by the panel's maximum size. The result is then
                // fitted to the design's ratio.
                val imageSize = VisibilityUtils.fitDimensions(
                    width.coerceAtMost(sizeResult.context.resources.getDimension(R.dimen.sizes_panel_max_width)),
                    height.coerceAtMost(sizeResult.context.resources.getDimension(R.dimen.sizes_panel_max_height)),
                    sizeResult.flagConfig.mainDesign.ratio
                )
                val lp = sizeResult.binding.testFlag.layoutParams as ViewGroup.MarginLayoutParams
                // The float sizes are truncated to whole pixels for the layout params.
                lp.width = imageSize.width.toInt()
                lp.height = imageSize.height.toInt()
                sizeResult.binding.testFlag.layoutParams = lp
            }
        }
    }
}
