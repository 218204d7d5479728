package app.picker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.updateLayoutParams
import app.binding.GameBinding
import app.design.FlagDesign
import app.design.Orientation
import app.flag.position.RotationController
import app.screen.isPortrait
import app.screen.isTablet
import app.ui.util.windowRect
import app.util.dp
import app.util.fitSize
import com.dalsalor.drawtheflag.widget.selectable.RotationSelectableView
import kotlin.math.min

class RotationChooserDialog(context: Context) : Dialog(context) {
    private lateinit var binding: GameBinding
    var flagSettings = FlagDesign()
    private lateinit var rotationChooserController: RotationController
    private var rotation = Orientation.NONE
    var index: Int = 0

    fun setRotation(rotation: Orientation) {
        this@RotationChooserDialog.rotation = rotation
        // Before onCreate the controller does not exist, and before show it is not applied yet, so
        // the value is only stored here and show() applies it.
        if (isShowing && ::rotationChooserController.isInitialized) {
            rotationChooserController.onRotationSelected(rotation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = GameBinding.inflate(LayoutInflater.from(context))

        setContentView(binding.root)

        rotationChooserController = RotationController(
            rotationRootView = binding.rotationOptionsLayout,
            rectRootView = binding.customLayout,
            rotationContainerViews =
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
            flagKindSpinner = binding.kindSpinner,
            angleSeekBar = binding.customSeekBar,
            angleInputView = binding.degrees,
            mirrorBoxH = binding.horizontalMirrorBox,
            mirrorBoxV = binding.verticalMirrorBox,
            flagView = binding.flagView
        )

        rotationChooserController.onSelectionChanged = ::onRotationChanged
        rotationChooserController.flagHelper = ::onSymbolSizeChanged

        binding.flipHorizontalLayout.setOnClickListener {
            setRotation(Orientation.LEFT_180.flipHorizontal)
        }

        binding.flipVerticalLayout.setOnClickListener {
            setRotation(Orientation.LEFT_180.flipVertical)
        }

        binding.button.setOnClickListener {
            dismiss()
        }
    }

    override fun show() {
        super.show()

        val rect = window?.windowRect()
        if (rect != null) {
            // The width is 95% of the window's shorter side; for a 1080x1920 window that is 1026
            // px. The height wraps its content.
            val intrinsicWidth = rect.width().coerceAtMost(rect.height()).toDouble().times(0.95).toInt()
            this.window?.setLayout(intrinsicWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        // Fitting reads measured heights of child views, which are zero before layout, so the flag
        // is resized after every layout pass.
        binding.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> fitFlagSize(this) }

        // The view gets a copy, so later edits to flagSettings do not reach the preview.
        binding.flagView.setFlag(flagSettings.copy())

        // The kind index must be set before the rotation is selected and the spinner is built, so
        // both use the current kind.
        rotationChooserController.flagKindIndex = index
        rotationChooserController.onRotationSelected(rotation)
        rotationChooserController.setupSpinner()
    }

    private fun onRotationChanged(rotation: Orientation) {
        this@RotationChooserDialog.rotation = rotation
    }

    private fun onSymbolSizeChanged(view: RotationSelectableView, index: Int) {
        // This is posted so the redraw runs after the view's pending layout, with the latest
        // rotation.
        view.post {
            view.setFlag(
                design = flagSettings.copy(),
                orientation = rotation,
                symbolIndex = index
            )
        }
    }

    companion object {
        // Sizes the flag preview to the space the dialog leaves around it
        fun fitFlagSize(dialog: RotationChooserDialog) {
            val rect = dialog.window?.windowRect() ?: return

            val context = dialog.context

            // Landscape phones get 0.8 of the shorter side, because the side panel takes more
            // room; everything else gets 0.9.
            val widthPercent = if (!dialog.isTablet() && !dialog.isPortrait()) 0.8f else 0.9f

            val windowPadding = context.resources.getDimensionPixelSize(2131165418)
            val dialogPadding = context.resources.getDimensionPixelSize(2131165430)
            // The width budget is the shorter window side times the percent, minus padding on both
            // sides, the dialog padding, and the degree label, counted as at most 75dp.
            val maxWidth = min(rect.width(), rect.height()) * widthPercent -
                    windowPadding * 2 -
                    dialogPadding -
                    min(dialog.binding.degreesText.width, 75f.dp)
            val displayWidth = min(
                maxWidth,
                context.resources.getDimension(2131166195)
            )

            val maxHeight = rect.height() * 0.85f - windowPadding * 2
            val topPanelHeight = dialog.binding.degreesUnitText.height
            val dialogButtonHeight = dialog.binding.kindSpinner.height
            val angleInputHeight = dialog.binding.customLayoutBox.height
            // The height budget subtracts every stacked panel from 85% of the window height, and
            // it is capped by a fixed dimension.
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

            // The flag size fitted inside the budget depends on the design's stripes.
            val (finalWidth, finalHeight) = displayWidth.fitSize(displayHeight, dialog.flagSettings.mainDesign.stripes)

            dialog.binding.flagView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                width = finalWidth.toInt()
                height = finalHeight.toInt()
            }
        }
    }
}
