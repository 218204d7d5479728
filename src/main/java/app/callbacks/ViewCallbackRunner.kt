/*
 * Acts as a no-argument factory whose behaviour is chosen by kind, with owner cast to the type
 * that kind expects. Kind 0 returns the shared database and kind 1 reports the activity as fully
 * drawn. Kind 2 empties sixteen sets on a RalmeNix. Kinds 3, 8, 9 and the default build Paint
 * objects for custom views, and kinds 4 and 5 build drag helpers for lists. Kinds 6 and 7 store
 * the current selector values into a symbol or text group and rebuild its adapter. A kind paired
 * with the wrong owner type fails with ClassCastException.
 */
package app.callbacks

import com.dalsalor.drawtheflag.widget.selector.*
import android.graphics.Paint
import android.graphics.Typeface
import android.view.KeyEvent
import android.widget.Spinner
import com.dalsalor.drawtheflag.R
import com.dalsalor.drawtheflag.dao.AppDatabase
import com.dalsalor.drawtheflag.widget.RalmeNix
import com.dalsalor.drawtheflag.widget.WrongableTextView
import com.dalsalor.drawtheflag.widget.gamelist.FolderList
import com.dalsalor.drawtheflag.widget.selector.SymbolGroupSelector
import com.dalsalor.drawtheflag.widget.selector.SymbolSelector
import com.dalsalor.drawtheflag.widget.selector.TextGroupSelector
import com.dalsalor.drawtheflag.widget.selector.TextSelector
import com.dalsalor.drawtheflag.widget.view.AllPositionsView
import com.dalsalor.drawtheflag.widget.view.PositionView
import com.dalsalor.drawtheflag.widget.view.RotationView
import app.data.game.GameType
import app.ui.editor.FunctionReferenceInvoker
import font.FontLoader
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import app.grouplist.GroupListView
import app.design.Anchor
import app.design.ColorMode
import app.design.Emblem
import app.design.LineThickness
import app.design.Orientation
import app.design.PaletteColor
import app.design.SizeOption
import app.gamelist.touch.ItemDragCallback
import app.ui.util.VisibilityUtils

class ViewCallbackRunner(
    val owner: KeyEvent.Callback,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            // Lazily creates the shared database instance with double-checked locking.
            val activity = owner as BaseActivity
            val holder = AppDatabase.Companion
            val applicationContext = activity.applicationContext
            var database = holder.instance
            // The first null check skips the lock once the instance exists. The second check,
            // inside the lock, keeps two threads from both calling creator.
            if (database == null) {
                synchronized(holder) {
                    database = holder.instance
                    if (database == null) {
                        // The application context is passed rather than the activity, so the
                        // shared instance does not refer to one activity.
                        database = holder.creator(applicationContext)
                        holder.instance = database
                    }
                }
            }
            database
        }
        1 -> {
            (owner as android.app.Activity).reportFullyDrawn()
            null
        }
        2 -> {
            val editor = owner as RalmeNix
            // All sixteen sets are replaced with empty sets; the block yields Unit.
            editor.wrongMainDesigns = emptySet()
            editor.wrongStripesTypes = emptySet()
            editor.wrongStripeCounts = emptySet()
            editor.wrongStripesProportions = emptySet()
            editor.wrongStripeColors = emptySet()
            editor.wrongStripesBorderColors = emptySet()
            editor.wrongFrontShapes = emptySet()
            editor.wrongFrontShapeColors = emptySet()
            editor.wrongFrontShapeBorderColors = emptySet()
            editor.wrongBackShapes = emptySet()
            editor.wrongBackShapeColors = emptySet()
            editor.wrongBackShapeBorderColors = emptySet()
            editor.wrongSymbolTypes = emptySet()
            editor.wrongSymbolPositions = emptySet()
            editor.wrongSymbolColors = emptySet()
            editor.wrongSymbolBorderColors = emptySet()
            Unit
        }
        3 -> {
            val view = owner as WrongableTextView
            // Outline paint: stroke only, with its width from a dimension resource and its colour
            // from a colour resource id.
            Paint().apply {
                strokeWidth = view.resources.getDimension(R.dimen.wrongWritingOutlineThickness)
                style = Paint.Style.STROKE
                color = ContextCompat.getColor(view.context, 2131099771)
            }
        }
        // Kinds 4 and 5 differ in the move handler and in ItemDragCallback's second argument, 0
        // for FolderList and 1 for GroupListView.
        4 -> ItemTouchHelper(ItemDragCallback(FunctionReferenceInvoker(3, owner as FolderList), 0))
        5 -> ItemTouchHelper(ItemDragCallback(ItemMoveHandler(owner as GroupListView), 1))
        6 -> {
            val group = owner as SymbolGroupSelector
            val adapter = group.symbolAdapter
            val binding = group.binding
            val spinner = binding.symbolSpinner as Spinner
            val symbolSelector = binding.symbolSelector as SymbolSelector
            // selectedItemPosition is -1 when the spinner has no selection. In that case no values
            // are stored, but the adapter is still rebuilt.
            val currentPosition = spinner.selectedItemPosition
            if (currentPosition != -1) {
                // Pad every list up to the selected index before storing the selector's values.
                val requiredCount = currentPosition + 1
                val selectedSymbolTypes = group.selectedSymbolTypes
                VisibilityUtils.fillDefaults(selectedSymbolTypes, Emblem.none, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedPositions, Anchor.NONE, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedSizes, SizeOption.NONE, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedRotations, Orientation.NONE, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedColors, PaletteColor.NONE, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedSecondaryColors, PaletteColor.NONE, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedBorderColors, PaletteColor.NONE, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedBorderThicknesses, LineThickness.MEDIUM, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedColorModes, ColorMode.COLORIZE, requiredCount)
                group.selectedSymbolTypes[currentPosition] = symbolSelector.selectedSymbolType
                group.selectedPositions[currentPosition] = symbolSelector.selectedPosition
                group.selectedSizes[currentPosition] = symbolSelector.selectedSize
                group.selectedRotations[currentPosition] = symbolSelector.selectedRotation
                group.selectedColors[currentPosition] = symbolSelector.selectedColor
                group.selectedSecondaryColors[currentPosition] = symbolSelector.selectedSecondaryColor
                group.selectedBorderColors[currentPosition] = symbolSelector.selectedBorderColor
                group.selectedBorderThicknesses[currentPosition] = symbolSelector.selectedBorderThickness
                group.selectedColorModes[currentPosition] = symbolSelector.selectedColorMode
            }
            // Notifications are paused while the adapter is cleared and refilled, so observers get
            // one notifyDataSetChanged instead of one per change.
            adapter.setNotifyOnChange(false)
            adapter.clear()
            adapter.addAll(group.selectedSymbolTypes)
            // Invented-flag games get a trailing null entry after the stored symbols.
            if (group.gameType == GameType.INVENTED_FLAG_GAME) adapter.add(null)
            // Records the indices whose symbol passes isSymbolOk. The trailing null lies past
            // these indices and is never recorded.
            adapter.selectedPositions = ArrayList(group.selectedSymbolTypes.indices.filter(group::isSymbolOk))
            adapter.setNotifyOnChange(true)
            adapter.notifyDataSetChanged()
            // The listener is called only after the adapter has been refreshed.
            group.selectionChangeListener?.invoke()
            Unit
        }
        7 -> {
            val group = owner as TextGroupSelector
            val adapter = group.adapter
            val binding = group.binding
            val spinner = binding.spinner as Spinner
            val textSelector = binding.selector as TextSelector
            // Follows the same steps as kind 6 for text groups, with defaults of empty content,
            // Roboto at weight 400, centre position, medium size, black colour, no border colour
            // and thin border.
            val currentPosition = spinner.selectedItemPosition
            if (currentPosition != -1) {
                // Pad every list up to the selected index before storing the selector's values.
                val requiredCount = currentPosition + 1
                VisibilityUtils.fillDefaults(group.enteredContents, "", requiredCount)
                VisibilityUtils.fillDefaults(group.selectedFontFamilyNames, "Roboto", requiredCount)
                VisibilityUtils.fillDefaults(group.selectedFontWeights, 400, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedPositions, Anchor.CENTER, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedSizes, SizeOption.MEDIUM, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedColors, PaletteColor.BLACK, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedBorderColors, PaletteColor.NONE, requiredCount)
                VisibilityUtils.fillDefaults(group.selectedBorderThicknesses, LineThickness.THIN, requiredCount)
                group.enteredContents[currentPosition] = textSelector.enteredContents
                group.selectedFontFamilyNames[currentPosition] = textSelector.selectedFontFamilyName
                group.selectedFontWeights[currentPosition] = textSelector.selectedFontWeight
                group.selectedPositions[currentPosition] = textSelector.selectedPosition
                group.selectedSizes[currentPosition] = textSelector.selectedSize
                group.selectedColors[currentPosition] = textSelector.selectedColor
                group.selectedBorderColors[currentPosition] = textSelector.selectedBorderColor
                group.selectedBorderThicknesses[currentPosition] = textSelector.selectedBorderThickness
            }
            adapter.setNotifyOnChange(false)
            adapter.clear()
            adapter.addAll(group.enteredContents)
            if (group.gameType == GameType.INVENTED_FLAG_GAME) adapter.add(null)
            // One typeface is built per stored entry. A missing weight or family falls back to 0
            // or an empty name, and an uncached font falls back to Typeface.DEFAULT. The trailing
            // null entry gets no typeface, so this list is one shorter than the adapter.
            adapter.typefaces = group.enteredContents.indices.map { index ->
                val fontWeight = group.selectedFontWeights.getOrElse(index) { 0 }
                FontLoader.getCachedTypeface(
                    fontWeight,
                    group.selectedFontFamilyNames.getOrElse(index) { "" }
                ) ?: Typeface.DEFAULT
            }
            adapter.setNotifyOnChange(true)
            adapter.notifyDataSetChanged()
            group.selectionChangeListener?.invoke()
            Unit
        }
        8 -> {
            // Same outline paint as kind 3 but using the emblem-size outline thickness; kind 9
            // builds the identical paint for a PositionView.
            val view = owner as AllPositionsView
            Paint().apply {
                strokeWidth = view.resources.getDimension(R.dimen.emblemSizeOutlineThickness)
                style = Paint.Style.STROKE
                color = ContextCompat.getColor(view.context, 2131099771)
            }
        }
        9 -> {
            val view = owner as PositionView
            Paint().apply {
                strokeWidth = view.resources.getDimension(R.dimen.emblemSizeOutlineThickness)
                style = Paint.Style.STROKE
                color = ContextCompat.getColor(view.context, 2131099771)
            }
        }
        else -> {
            val view = owner as RotationView
            // Fill paint for rotation labels in the unchosen-text background colour. The italic
            // face is derived from the paint's current typeface.
            Paint().apply {
                style = Paint.Style.FILL
                color = ContextCompat.getColor(view.context, R.color.unchosenTextBackground)
                try {
                    typeface = Typeface.create(typeface, Typeface.ITALIC)
                } catch (exception: NullPointerException) {
                }
                // getDimension returns the size in pixels for the current screen density.
                textSize = view.resources.getDimension(R.dimen.rotationViewTextSize)
            }
        }
    }
}
