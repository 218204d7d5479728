/*
 * Shows a dialog where the user picks a rotation or mirroring for a flag design and previews it.
 * In onCreate, each of the ten preset views is given its orientation, and a RotationController
 * built from the binding's views then drives selection. setRotation passes a value to the
 * controller only while the dialog is showing; otherwise the value is stored and applied on the
 * next show. show sizes the window, gives the controller the stored index and rotation, and
 * schedules fitFlagSize so the preview is sized once layout has given real child heights.
 */
package app.picker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.updateLayoutParams
import app.binding.RotationChooserBinding
import app.callbacks.FunctionReferenceAdapter
import app.design.FlagDesign
import app.design.Orientation
import app.flag.position.RotationController
import app.ui.util.VisibilityUtils
import app.util.EnumParser.Companion.isLandscape
import app.util.EnumParser.Companion.isTablet
import app.util.visibleRect
import com.dalsalor.drawtheflag.widget.selectable.RotationSelectableView
import kotlin.math.min

class RotationChooserDialog(context: Context) : Dialog(context) {
    /**
     * Assigned in onCreate. Dialog.show runs onCreate on the first show, before the code after
     * super.show() reads this.
     */
    lateinit var binding: RotationChooserBinding
    var flagConfig = FlagDesign()
    lateinit var rotationChooserController: RotationController
    /**
     * The setter is private, so the value changes only through setRotation or the controller's
     * callback into onRotationChanged.
     */
    var rotation = Orientation.NONE
        private set
    /**
     * Given to the controller as its highlighted symbol index on every show.
     */
    var selectedIndex: Int = 0

    fun setRotation(rotation: Orientation) {
        this@RotationChooserDialog.rotation = rotation
        // The controller check covers calls made before onCreate, when the lateinit property is
        // still unset and reading it would throw.
        if (isShowing && ::rotationChooserController.isInitialized) {
            rotationChooserController.onRotationSelected(rotation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = RotationChooserBinding.inflate(LayoutInflater.from(context))

        setContentView(binding.root)

        // The ten preset rotations, in the order of their views.
        listOf(binding.rotationOption1, binding.rotationOption2, binding.rotationOption3, binding.rotationOption4, binding.rotationOption5,
            binding.rotationOption6, binding.rotationOption7, binding.rotationOption8, binding.rotationOption9, binding.rotationOption10)
            .zip(listOf(Orientation.NONE, Orientation.CW_45, Orientation.CW_90, Orientation.CW_135, Orientation.CW_180,
                Orientation.CCW_135, Orientation.CCW_90, Orientation.CCW_45, Orientation.MIRROR, Orientation.VERTICAL_MIRROR))
            .forEach { (view, orientation) -> view.item = orientation }

        rotationChooserController = RotationController(
            binding.rotationOptionsLayout,
            binding.customLayout,
                listOf(
                    binding.rotationOption1,
                    binding.rotationOption2,
                    binding.rotationOption3,
                    binding.rotationOption4,
                    binding.rotationOption5,
                    binding.rotationOption6,
                    binding.rotationOption7,
                    binding.rotationOption8,
                    binding.rotationOption9,
                    binding.rotationOption10
                ),
            binding.kindSpinner,
            binding.customSeekBar,
            binding.degrees,
            binding.horizontalMirrorBox,
            binding.verticalMirrorBox,
            binding.flagView
        )

        rotationChooserController.onSelectionChanged = FunctionReferenceAdapter(this, 22)
        rotationChooserController.flagHelper = FunctionReferenceAdapter(this, 23)

        binding.flipHorizontalLayout.setOnClickListener(ChooserClickListener(this, 0))

        binding.flipVerticalLayout.setOnClickListener(ChooserClickListener(this, 1))

        binding.button.setOnClickListener(ChooserClickListener(this, 2))
    }

    override fun show() {
        super.show()

        val rect = window?.visibleRect
        if (rect != null) {
            // The width is 95% of the shorter side of the visible area. For example, a 1080×2000
            // area gives 1080 × 0.95 = 1026 px wide, and the height wraps the content.
            val intrinsicWidth = rect.width().coerceAtMost(rect.height()).toDouble().times(0.95).toInt()
            this.window?.setLayout(intrinsicWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Fitting reads measured heights of child views, which are zero before layout, so the flag
        // is resized after the next layout pass.
        binding.root.addOnLayoutChangeListener(DetachingLayoutListener(this, 1))

        binding.flagView.flag = flagConfig.copy()

        // Both the index and the rotation are set again on each show, so values set while the
        // dialog was hidden take effect.
        rotationChooserController.highlightedSymbolIndex = selectedIndex
        rotationChooserController.onRotationSelected(rotation)
        rotationChooserController.setupSpinner()
    }

    private fun onRotationChanged(rotation: Orientation) {
        // Only stores the value and does not call back into the controller, unlike setRotation.
        this@RotationChooserDialog.rotation = rotation
    }

    private fun onSymbolSizeChanged(view: RotationSelectableView, index: Int) {
        // Runs later, from the view's message queue. If the index is out of range, getOrNull
        // leaves the preview as an unrotated copy.
        view.post {
            binding.flagView.flag = flagConfig.copy().also { it.symbols.getOrNull(index)?.rotation = rotation }
        }
    }

    companion object {
        // Sizes the flag preview to the space the dialog leaves around it
        @JvmStatic
        fun fitFlagSize(dialog: RotationChooserDialog) {
            // Returns without resizing if there is no window or visible rect.
            val rect = dialog.window?.visibleRect ?: return

            val context = dialog.context

            // A phone in landscape uses 80% of the shorter side; any other case uses 90%.
            val widthPercent = if (!dialog.isTablet() && dialog.isLandscape()) 0.8f else 0.9f

            val windowPadding = context.resources.getDimensionPixelSize(2131165418)
            val dialogPadding = context.resources.getDimensionPixelSize(2131165430)
            // For example, take a 1080×1920 phone in portrait with paddings of 24 px: 1080 × 0.9 =
            // 972, minus 48 and 24, minus the degrees label's width capped at 75 dp.
            val maxWidth = min(rect.width(), rect.height()) * widthPercent -
                    windowPadding * 2 -
                    dialogPadding -
                    min(dialog.binding.degreesText.width.toFloat(), VisibilityUtils.dpToPx(75f))
            // The width is also capped by a dimension resource.
            val displayWidth = min(
                maxWidth,
                context.resources.getDimension(2131166195)
            )

            // The heights subtracted below are measured view heights, which is why this runs after
            // layout.
            val maxHeight = rect.height() * 0.85f - windowPadding * 2
            val topPanelHeight = dialog.binding.degreesUnitText.height
            val dialogButtonHeight = dialog.binding.kindSpinner.height
            val angleInputHeight = dialog.binding.customLayoutBox.height
            val displayHeight = min(
                maxHeight -
                        topPanelHeight -
                        dialogPadding -
                        dialogButtonHeight -
                        context.resources.getDimensionPixelSize(2131165427) -
                        context.resources.getDimensionPixelSize(2131165425) -
                        angleInputHeight -
                        dialogPadding,
                context.resources.getDimension(2131166194)
            )

            // Fits the flag inside both limits while keeping the main design's ratio.
            val fitted = VisibilityUtils.fitDimensions(displayWidth, displayHeight, dialog.flagConfig.mainDesign.ratio)
            val (finalWidth, finalHeight) = fitted.width to fitted.height

            // The fitted sizes are truncated to whole pixels when applied.
            dialog.binding.flagView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = finalWidth.toInt()
                height = finalHeight.toInt()
            }
        }
    }
}
