/*
 * Handles spinner selections for ten different screens through one
 * AdapterView.OnItemSelectedListener: kind picks the branch, and target is cast to that branch's
 * owner type. Most branches look up the selected row's keyword in a string array resource (the
 * color dialog uses its own filtered list instead), map it to an enum, show or hide the matching
 * layouts, and store a new value on the owner. When a panel switches from a predefined choice to a
 * custom one, the branch first seeds the custom inputs from the predefined value. It raises the
 * owner's updating, updatingFromCode or syncing flag before those writes and lowers it after. The
 * rotation and size branches store their new value first and only then invoke the owner's nullable
 * callback.
 */
package app.callbacks

import android.graphics.PointF
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import app.async.flow.LooperTaskRunner
import androidx.appcompat.app.AppCompatDelegate
import app.design.Anchor
import app.design.PatternSource
import app.design.MainDesign
import app.design.PaletteColor
import app.design.PartGroup
import app.design.PresetType
import app.design.Orientation
import app.design.SizeOption
import flags.model.FlagValueResolver
import app.flag.position.FlagSizePanel
import app.flag.position.LayoutChangeHandler
import app.flag.position.PositionEditor
import app.flag.position.RotationController
import app.picker.ColorPickerDialog
import app.picker.DetachingInnerLayoutListener
import app.picker.PositionDialog
import picker.DismissListener
import androidx.core.view.isInvisible
import app.ui.util.toVisibility
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.activity.MainMenuActivity
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector
import com.dalsalor.drawtheflag.widget.selector.SymbolGroupSelector
import com.dalsalor.drawtheflag.widget.selector.TextGroupSelector
import darkmode.CodecTable
import font.SymbolSizes
import kotlin.math.min
import kotlin.math.round

/**
 * Each kind from 0 to 9 assumes target has a specific type, so pairing a kind with the wrong
 * target throws ClassCastException on the first cast. Any other kind makes every selection a
 * no-op.
 */
class ItemSelectListener(val target: Any, val kind: Int) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when (kind) {
            0 -> {
                val activity = target as MainMenuActivity
                // The keyword at the selected row decides the mode, so this array's order must
                // match the spinner's entries; an unrecognised keyword falls back to DISABLED.
                val options = activity.resources.getStringArray(R.array.forcedMusic)
                val selectedCodec = when (options[position]) {
                    "no" -> CodecTable.DISABLED
                    "yes" -> CodecTable.ENABLED
                    "auto" -> CodecTable.AUTO
                    else -> CodecTable.DISABLED
                }

                // Only a real change proceeds. Without this check, every selection event,
                // including one with an unchanged value, would recreate the activity.
                if (activity.player.darkMode != selectedCodec) {
                    activity.player.darkMode = selectedCodec
                    // The task is built with the activity and run before the night mode is applied
                    // and the activity recreated.
                    LooperTaskRunner(MethodReferenceAdapter(activity, 1), EntityMapper(28)).execute(null)
                    // AppCompat night mode constants: 2 forces night, 1 forces day, -1 follows the
                    // system setting.
                    AppCompatDelegate.setDefaultNightMode(
                        when (selectedCodec) {
                            CodecTable.ENABLED -> 2
                            CodecTable.DISABLED -> 1
                            CodecTable.AUTO -> -1
                        }
                    )
                    // Recreating rebuilds the activity so the new mode set just above is applied
                    // to its views.
                    activity.recreate()
                }
            }

            1 -> {
                val positionEditor = target as PositionEditor
                val predefinedLayout = positionEditor.predefinedLayout
                val customLayout = positionEditor.customLayout

                // The same positionKinds array is shared by the position, rotation, size and color
                // subselector branches. Row order therefore means the same thing in each of them.
                val customRotationKinds = positionEditor.kindSpinner.resources.getStringArray(R.array.positionKinds)
                val selectedType = when (customRotationKinds[position]) {
                    "predefined" -> PresetType.PREDEFINED
                    "custom" -> PresetType.CUSTOM
                    else -> PresetType.PREDEFINED
                }

                // The two layouts are toggled in opposite directions, so only the one for the
                // chosen kind is visible.
                predefinedLayout.visibility = (selectedType == PresetType.PREDEFINED).toVisibility()
                customLayout.visibility = (selectedType == PresetType.CUSTOM).toVisibility()

                // hintView is nullable; when present, it is shown only for the custom kind.
                positionEditor.hintView?.visibility = (selectedType == PresetType.CUSTOM).toVisibility()

                // Switching from a predefined anchor to custom seeds the custom point with the anchor's location
                if (positionEditor.selected.type == PresetType.PREDEFINED
                    && selectedType == PresetType.CUSTOM
                ) {
                    // kotlin.math.round rounds ties to even. TOP_LEFT therefore seeds (8, 8),
                    // while TOP_RIGHT seeds (92, 8) and BOTTOM_RIGHT seeds (92, 92). Any anchor
                    // not listed, such as CENTER, seeds (50, 50).
                    positionEditor.customPosition = when (positionEditor.selected) {
                        Anchor.TOP_LEFT -> PointF(round(7.5f), round(7.5f))
                        Anchor.TOP -> PointF(50f, round(10f))
                        Anchor.TOP_RIGHT -> PointF(round(92.5f), round(7.5f))
                        Anchor.LEFT -> PointF(round(10f), 50f)
                        Anchor.RIGHT -> PointF(round(90f), 50f)
                        Anchor.BOTTOM_LEFT -> PointF(round(7.5f), round(92.5f))
                        Anchor.BOTTOM -> PointF(50f, round(90f))
                        Anchor.BOTTOM_RIGHT -> PointF(round(92.5f), round(92.5f))
                        else -> PointF(50f, 50f)
                    }

                    // The flag reads true only while the x and y fields are written from code
                    // below, and it is reset once both are set.
                    positionEditor.updating = true

                    // A new LayoutChangeHandler is added on every predefined-to-custom switch and
                    // is not removed here, so repeated switches attach several handlers.
                    customLayout.addOnLayoutChangeListener(LayoutChangeHandler(positionEditor, 1))

                    // toInt truncates, but the seeded coordinates are already whole numbers, so
                    // the text shows the exact value, for example "92".
                    positionEditor.xEdit.setText(positionEditor.customPosition.x.toInt().toString())
                    positionEditor.yEdit.setText(positionEditor.customPosition.y.toInt().toString())

                    positionEditor.updating = false
                }

                // In predefined mode the position is the first active anchor item, or CENTER if
                // none is active. In custom mode it is built from customPosition, which may have
                // just been seeded above.
                positionEditor.position = if (selectedType == PresetType.PREDEFINED) {
                    val selectedAnchor = positionEditor.items.firstOrNull { it.active }
                    selectedAnchor?.item ?: Anchor.CENTER
                } else {
                    FlagValueResolver.positionFromPoint(positionEditor.customPosition)
                }
            }

            2 -> {
                val controller = target as RotationController
                val verticalMirror = controller.verticalMirrorCheckBox
                val horizontalMirror = controller.horizontalMirrorCheckBox
                val customSeekBarCard = controller.customRotationSeekBar

                val rotationKinds =
                    controller.rotationKindSpinner.resources.getStringArray(R.array.positionKinds)
                val selectedKind = when (rotationKinds[position]) {
                    "predefined" -> PresetType.PREDEFINED
                    "custom" -> PresetType.CUSTOM
                    else -> PresetType.PREDEFINED
                }

                controller.predefinedRotationsLayout.visibility = (selectedKind == PresetType.PREDEFINED).toVisibility()
                controller.customRotationLayout.visibility = (selectedKind == PresetType.CUSTOM).toVisibility()

                // The pending rotation's own type is checked, so the seeding runs only when
                // leaving a predefined rotation. Returning to custom from custom keeps whatever
                // the controls already hold.
                if (controller.pendingRotation.type == PresetType.PREDEFINED
                    && selectedKind == PresetType.CUSTOM
                ) {
                    controller.updatingFromCode = true

                    // The angle is truncated to whole degrees for both the seek bar and the text,
                    // so 45.9 degrees shows as 45.
                    customSeekBarCard.setProgress(controller.pendingRotation.angleDegrees.toInt())
                    horizontalMirror.isChecked = controller.pendingRotation.flipHorizontal
                    verticalMirror.isChecked = controller.pendingRotation.flipVertical
                    controller.degreesEditText.setText(controller.pendingRotation.angleDegrees.toInt().toString())

                    controller.updatingFromCode = false
                }

                // Predefined mode uses the first active rotation item, or NONE if none is active.
                // Custom mode rebuilds the rotation from the seek bar and both mirror boxes,
                // reading them after any seeding above.
                controller.currentRotation = if (selectedKind == PresetType.PREDEFINED) {
                    controller.rotationViews.firstOrNull { it.active }?.item ?: Orientation.NONE
                } else {
                    FlagValueResolver.createRotation(
                        customSeekBarCard.progress.toFloat(),
                        horizontalMirror.isChecked,
                        verticalMirror.isChecked
                    )
                }

                // The callback runs only after currentRotation is assigned, and only if flagHelper
                // is non-null.
                controller.flagHelper?.invoke()
            }

            3 -> {
                val sizePanel = target as FlagSizePanel
                // Despite its name, widthInput holds the custom height edit text, and
                // dualSeekBarLayout below holds the custom height seek bar; both receive height
                // values.
                val widthInput = sizePanel.customHeightEditText
                val increaseLabel = sizePanel.largerOrMoreWidthTextView
                val decreaseLabel = sizePanel.smallerOrLessWidthTextView
                val seekBarLayout = sizePanel.customSizeLayout
                val dualSeekBarLayout = sizePanel.customHeightSeekBar
                val seekBar = sizePanel.customSizeOrWidthSeekBar
                val widthLabel = sizePanel.sizeOrWidthEditText

                val sizeOptions = sizePanel.sizeKindSpinner.resources.getStringArray(R.array.positionKinds)
                // This branch also recognises custom_variable_ratio, which adds a second (height)
                // input to the custom controls.
                val newKind = when (sizeOptions[position]) {
                    "predefined" -> PresetType.PREDEFINED
                    "custom" -> PresetType.CUSTOM
                    "custom_variable_ratio" -> PresetType.CUSTOM_VARIABLE_RATIO
                    else -> PresetType.PREDEFINED
                }

                sizePanel.predefinedSizesRecyclerView.visibility = (newKind == PresetType.PREDEFINED).toVisibility()
                // isInvisible uses INVISIBLE rather than GONE, so the seek bar area keeps its
                // space while a predefined size is shown.
                seekBarLayout.isInvisible = newKind == PresetType.PREDEFINED
                sizePanel.firstCustomRatioView?.visibility = (newKind == PresetType.CUSTOM_VARIABLE_RATIO).toVisibility()
                sizePanel.secondCustomRatioView?.visibility = (newKind == PresetType.CUSTOM_VARIABLE_RATIO).toVisibility()
                sizePanel.thirdCustomRatioView?.visibility = (newKind == PresetType.CUSTOM_VARIABLE_RATIO).toVisibility()
                sizePanel.fourthCustomRatioView?.visibility = (newKind == PresetType.CUSTOM_VARIABLE_RATIO).toVisibility()
                // The width field offers a Next action only in variable-ratio mode, where the
                // height field follows it; otherwise its action is Done.
                widthLabel.imeOptions = if (newKind == PresetType.CUSTOM_VARIABLE_RATIO) EditorInfo.IME_ACTION_NEXT else EditorInfo.IME_ACTION_DONE
                dualSeekBarLayout?.visibility = (newKind == PresetType.CUSTOM_VARIABLE_RATIO).toVisibility()

                sizePanel.optionalLayout?.visibility = (newKind == PresetType.CUSTOM_VARIABLE_RATIO).toVisibility()

                val resources = seekBarLayout.resources
                // The smaller/larger labels are used only for plain custom. Predefined and
                // variable-ratio modes both get the less/more item size labels.
                if (newKind == PresetType.CUSTOM) {
                    decreaseLabel.text = resources.getString(R.string.txt_smaller)
                    increaseLabel.text = resources.getString(R.string.txt_larger)
                } else {
                    decreaseLabel.text = resources.getString(R.string.less_item_size)
                    increaseLabel.text = resources.getString(R.string.more_item_size)
                }

                val selectedSizeOption = sizePanel.predefinedSizeAdapter.selected
                // A chosen predefined size is translated into slider values so the custom controls
                // start from it. With NONE selected, the sliders keep their current values unless
                // the blocks below set them.
                if (selectedSizeOption != SizeOption.NONE) {
                    sizePanel.syncing = true

                    if (newKind == PresetType.CUSTOM) {
                        // Group ordinal 4 is the symbol group; ordinal 5 maps each predefined size to a fixed fraction
                        val size = when (sizePanel.itemGroup.ordinal) {
                            4 -> FlagValueResolver.itemSizeFromDp(
                                SymbolSizes.getSizeRatio(sizePanel.sizeUnit, selectedSizeOption as SizeOption) * 100f * MainDesign.RECTANGULAR_10_7.ratio
                            )
                            // For ordinal 5, each size is a fixed share of 100. For example,
                            // MEDIUM gives 15, which sets the seek bar to 10 and the text to "15".
                            5 -> {
                                val fraction = when (selectedSizeOption as SizeOption) {
                                    SizeOption.EXTRA_SMALL -> 0.075f
                                    SizeOption.SMALL -> 0.1f
                                    SizeOption.MEDIUM -> 0.15f
                                    SizeOption.LARGE -> 0.25f
                                    SizeOption.EXTRA_LARGE -> 0.4f
                                    SizeOption.EXTRA_EXTRA_LARGE -> 0.6f
                                    else -> 0.15f
                                }
                                FlagValueResolver.itemSizeFromDp(fraction * 100f)
                            }
                            else -> FlagValueResolver.itemSizeFromDp(50f)
                        }

                        val ratio = size.percent
                        // The seek bar is offset by 5: progress 0 means 5 percent. The same offset
                        // is added back when the size is read at the end.
                        seekBar.progress = ratio.toInt() - 5
                        widthLabel.setText(ratio.toInt().toString())
                    } else if (newKind == PresetType.CUSTOM_VARIABLE_RATIO && sizePanel.itemGroup == PartGroup.SYMBOL) {
                        val option = selectedSizeOption as SizeOption
                        val units = sizePanel.sizeUnit
                        val rotation = sizePanel.shapeKind
                        val sizePreset = sizePanel.aspectPreset

                        val symbolRatio = SymbolSizes.getRotatedRatio(units, rotation, widthLabel.context)
                        val designRatio = sizePreset.ratio
                        // The longer side keeps the base size and the other side shrinks by the
                        // ratio of the two ratios. With base 50, symbolRatio 3 and designRatio
                        // 1.5, width is 50 and height is 50 × 1.5 / 3 = 25. With symbolRatio 1,
                        // width is 50 / 1.5 ≈ 33.3 and height is 50. When the ratios are equal,
                        // both sides are 50.
                        val width = if (symbolRatio > designRatio) {
                            SymbolSizes.getSizeRatio(units, option) * 100f * MainDesign.RECTANGULAR_10_7.ratio
                        } else {
                            SymbolSizes.getSizeRatio(units, option) * 100f * MainDesign.RECTANGULAR_10_7.ratio / designRatio * symbolRatio
                        }
                        val size = FlagValueResolver.itemSizeFromDimensions(
                            width,
                            if (symbolRatio > designRatio) SymbolSizes.getSizeRatio(units, option) * 100f * MainDesign.RECTANGULAR_10_7.ratio * designRatio / symbolRatio
                            else SymbolSizes.getSizeRatio(units, option) * 100f * MainDesign.RECTANGULAR_10_7.ratio
                        )

                        seekBar.progress = size.getWidth().toInt() - 5
                        dualSeekBarLayout?.progress = size.getHeight().toInt() - 5
                        widthLabel.setText(size.getWidth().toInt().toString())
                        widthInput?.setText(size.getHeight().toInt().toString())
                    }

                    sizePanel.syncing = false
                }

                // This block runs after the predefined seeding above. For a symbol whose current
                // size is already custom, it overwrites those slider values with the current size.
                if (sizePanel.itemGroup == PartGroup.SYMBOL && sizePanel.currentSize.getType() == PresetType.CUSTOM) {
                    sizePanel.syncing = true

                    if (newKind == PresetType.CUSTOM) {
                        seekBar.progress = sizePanel.currentSize.percent.toInt() - 5
                        widthLabel.setText(sizePanel.currentSize.percent.toInt().toString())
                    } else if (newKind == PresetType.CUSTOM_VARIABLE_RATIO) {
                        val currentSize = sizePanel.currentSize
                        val units = sizePanel.sizeUnit
                        val rotation = sizePanel.shapeKind
                        val sizePreset = sizePanel.aspectPreset
                        val symbolRatio = SymbolSizes.getRotatedRatio(units, rotation, widthLabel.context)
                        val percent = currentSize.percent
                        val designRatio = sizePreset.ratio
                        // The uniform percent is split into width and height in the same way as
                        // above. For example, percent 40 with symbolRatio 3 and designRatio 1.5
                        // gives width 40 and height 20.
                        val size = FlagValueResolver.itemSizeFromDimensions(
                            percent * (if (symbolRatio < designRatio) symbolRatio / designRatio else 1f),
                            (if (symbolRatio > designRatio) designRatio / symbolRatio else 1f) * percent
                        )

                        seekBar.progress = size.getWidth().toInt() - 5
                        dualSeekBarLayout?.progress = size.getHeight().toInt() - 5
                        widthLabel.setText(size.getWidth().toInt().toString())
                        widthInput?.setText(size.getHeight().toInt().toString())
                    }

                    sizePanel.syncing = false
                }

                // This is the reverse case: the symbol's current size is variable-ratio. It either
                // restores both sliders directly or folds the two sides back into one percent.
                if (sizePanel.itemGroup == PartGroup.SYMBOL && sizePanel.currentSize.getType() == PresetType.CUSTOM_VARIABLE_RATIO) {
                    sizePanel.syncing = true

                    if (newKind == PresetType.CUSTOM_VARIABLE_RATIO) {
                        seekBar.progress = sizePanel.currentSize.getWidth().toInt() - 5
                        dualSeekBarLayout?.progress = sizePanel.currentSize.getHeight().toInt() - 5
                        widthLabel.setText(sizePanel.currentSize.getWidth().toInt().toString())
                        widthInput?.setText(sizePanel.currentSize.getHeight().toInt().toString())
                    } else if (newKind == PresetType.CUSTOM) {
                        val currentSize = sizePanel.currentSize
                        val units = sizePanel.sizeUnit
                        val rotation = sizePanel.shapeKind
                        val sizePreset = sizePanel.aspectPreset
                        val symbolRatio = SymbolSizes.getRotatedRatio(units, rotation, widthLabel.context)
                        val height = currentSize.getHeight()
                        val designRatio = sizePreset.ratio

                        // Each side is divided by the factor that produced it, and the smaller
                        // result wins so neither side grows past its stored value. For width 40
                        // and height 20 with symbolRatio 3 and designRatio 1.5, both give 40, so
                        // the percent is 40.
                        val percent = FlagValueResolver.itemSizeFromDp(
                            min(
                                height / (if (symbolRatio > designRatio) designRatio / symbolRatio else 1f),
                                currentSize.getWidth() / (if (symbolRatio < designRatio) symbolRatio / designRatio else 1f)
                            )
                        ).percent

                        seekBar.progress = percent.toInt() - 5
                        widthLabel.setText(percent.toInt().toString())
                    }

                    sizePanel.syncing = false
                }

                // The new size is always read back from the controls after all the seeding above.
                // Predefined falls back to MEDIUM when nothing is chosen. Without a height seek
                // bar, variable ratio gets height 0 + 5 = 5.
                val newSize = when (newKind) {
                    PresetType.PREDEFINED -> if (sizePanel.predefinedSizeAdapter.selected != SizeOption.NONE) sizePanel.predefinedSizeAdapter.selected as SizeOption else SizeOption.MEDIUM
                    PresetType.CUSTOM -> FlagValueResolver.itemSizeFromDp(seekBar.progress + 5f)
                    PresetType.CUSTOM_VARIABLE_RATIO -> FlagValueResolver.itemSizeFromDimensions(seekBar.progress + 5f, (dualSeekBarLayout?.progress ?: 0) + 5f)
                }

                // pendingSize is assigned before the callback, so the listener already sees the
                // new size.
                sizePanel.pendingSize = newSize
                sizePanel.changeListener?.invoke()
            }

            4 -> {
                val dialog = target as ColorPickerDialog
                val menuItems = dialog.filteredItems
                // Here the row keyword comes from the dialog's filtered list rather than a
                // resource array, so position must index that list.
                val keywordChosen = menuItems[position].first
                val typeSelected = when (keywordChosen) {
                    "predefined" -> PatternSource.PREDEFINED
                    "custom" -> PatternSource.CUSTOM
                    else -> PatternSource.PREDEFINED
                }
                val binding = dialog.binding

                binding.colorList.visibility = (typeSelected == PatternSource.PREDEFINED).toVisibility()
                binding.customLayout.visibility = (typeSelected == PatternSource.CUSTOM).toVisibility()

                // The listener is attached only when both the view and the adapter's current color
                // are predefined. The cast requires the adapter's selected value to be a
                // PaletteColor.
                if (typeSelected == PatternSource.PREDEFINED && (dialog.colorAdapter.selected as PaletteColor).getType() == PatternSource.PREDEFINED) {
                    val listener = DetachingInnerLayoutListener(dialog, 0)
                    binding.scrollView.addOnLayoutChangeListener(listener)
                }

                // customSelected latches after the first switch to custom, so the picker is seeded
                // from selectedColor only once. Later switches keep the picker's current color.
                if (typeSelected == PatternSource.CUSTOM && !dialog.customSelected) {
                    dialog.customSelected = true
                    binding.colorPicker.setInitialColor(dialog.selectedColor.rgb)
                }
            }

            5 -> {
                val sizeDialog = target as DismissListener
                val biggestSelected = run {
                    try {
                        val sId = sizeDialog.context.resources
                            .getStringArray(R.array.scaleSizeKeywords)
                        // An out-of-range position uses "500", and a keyword that is not a number
                        // hits the catch below; both end in a maximum of 500.
                        val keyword = if (position in sId.indices) sId[position] else "500" // Default
                        keyword.toInt()
                    } catch (ex: NumberFormatException) {
                        500
                    }
                }
                // maxSize is stored before updatePreviewVisibility runs, so the preview update
                // uses the new limit.
                sizeDialog.maxSize = biggestSelected
                sizeDialog.updatePreviewVisibility()
            }

            6 -> {
                val layout = target as PositionDialog
                // The raw row index is stored without any mapping, so the spinner order must match
                // what PositionDialog expects.
                layout.position = position
            }

            7 -> {
                val subselector = target as ColorSubselector
                val binding = subselector.binding
                val colorKeywords = subselector.context.resources.getStringArray(R.array.positionKinds)
                val kindId = when (colorKeywords[position]) {
                    "predefined" -> PatternSource.PREDEFINED
                    "custom" -> PatternSource.CUSTOM
                    else -> PatternSource.PREDEFINED
                }
                // Once colorOk is true, both the swatch list and the picker stub are hidden,
                // whichever kind is chosen.
                binding.swatchList.visibility = (!subselector.colorOk && kindId == PatternSource.PREDEFINED).toVisibility()
                binding.pickerStub.visibility = (!subselector.colorOk && kindId == PatternSource.CUSTOM).toVisibility()
            }

            8 -> {
                val parent = target as SymbolGroupSelector
                val binding = parent.binding

                // Animation is turned off only for the programmatic symbol change and then set
                // back to true, not to the value it had before.
                binding.symbolSelector.okChangeAnimated = false
                parent.selectSymbol(position)
                binding.symbolSelector.okChangeAnimated = true
            }

            9 -> {
                val parent = target as TextGroupSelector
                parent.selectText(position)
            }

        }
    }

    /**
     * Losing the selection changes nothing, so each owner keeps the state from its last selected
     * row.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
