/*
 * Applies a value to an activity or a view, picking the action by the integer kind given at
 * construction. Kinds 0 to 2 handle a pick in one of three activities: a hint, a game folder or a
 * symbol folder. Every other kind reads a TypedArray of layout attributes and copies each
 * attribute onto a flag-drawing widget. Each attribute goes through a name parser with a fallback
 * value. The private extensions at the end of the file supply that parsing and the list sizing
 * used for stripe colours and symbols. An instance holds only its target and kind, so the same
 * instance can be invoked any number of times.
 */
package app.callbacks

import app.async.flow.LooperTaskRunner
import app.data.game.GameFolder
import app.data.game.HintType
import app.data.game.SymbolFolder
import app.design.Anchor
import app.design.DivisionType
import app.design.Emblem
import app.design.FlagPattern
import app.design.LineThickness
import app.design.MainDesign
import app.design.Orientation
import app.design.PaletteColor
import app.design.PatternStyle
import app.design.SizeOption
import app.design.SplitRatio
import app.design.Symbol
import app.list.GroupViewHolder
import app.ui.ViewFinder
import app.util.EnumParser
import app.util.ValueParser
import flags.model.FlagValueResolver
import game.ui.model.GroupListEntryType
import app.widget.selector.FlagPickerView
import app.widget.selector.FlagSelector
import app.widget.selector.FlagShapePickerView
import app.widget.selector.FlagStripesPickerView
import app.widget.selector.PairFlagSelector
import app.widget.selector.SizeSelector
import app.widget.selector.ThicknessSelector
import font.Alignment as FontAlignment
import com.dalsalor.drawtheflag.activity.HintsActivity
import com.dalsalor.drawtheflag.activity.InventedGameListActivity
import com.dalsalor.drawtheflag.activity.UploadedSymbolsActivity
import com.dalsalor.drawtheflag.widget.gamelist.MapSetButton
import com.dalsalor.drawtheflag.widget.hint.HintItem
import com.dalsalor.drawtheflag.widget.list.InventedGameGroupList
import com.dalsalor.drawtheflag.widget.selectable.ColorSelectableView
import com.dalsalor.drawtheflag.widget.selectable.PositionSelectableView
import com.dalsalor.drawtheflag.widget.selectable.RotationSelectableView
import com.dalsalor.drawtheflag.widget.selectable.SymbolSelectableView
import com.dalsalor.drawtheflag.widget.selector.BackShapeSelector
import com.dalsalor.drawtheflag.widget.selector.ColorSubselector
import com.dalsalor.drawtheflag.widget.selector.FrontShapeSelector
import com.dalsalor.drawtheflag.widget.selector.SymbolGroupSelector
import com.dalsalor.drawtheflag.widget.selector.TextGroupSelector
import com.dalsalor.drawtheflag.widget.view.AllPositionsView
import com.dalsalor.drawtheflag.widget.view.FlagView
import com.dalsalor.drawtheflag.widget.view.PairFlagView
import com.dalsalor.drawtheflag.widget.view.PositionView
import com.dalsalor.drawtheflag.widget.view.RotationView
import com.dalsalor.drawtheflag.widget.view.SizeView
import com.dalsalor.drawtheflag.widget.view.ThicknessView
import android.content.DialogInterface
import android.content.res.TypedArray
import android.view.KeyEvent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * The target is typed as KeyEvent.Callback because both Activity and View implement that
 * interface, so one field can hold the activity used by kinds 0 to 2 or the widget used by the
 * others. Because the class is a function type (Any?) -> Unit, an instance can be passed wherever
 * a one-argument callback is expected.
 */
class AttributeApplier(
    val target: KeyEvent.Callback,
    val kind: Int
) : (Any?) -> Unit {

    /**
     * Kind 26 routes through applySizeViewAttributes. Every kind not listed,
     * including negative values, falls to the else branch and is treated as a ThicknessView.
     */
    override fun invoke(value: Any?) {
        // Every branch casts the target and the value with a plain `as`. A kind paired with the
        // wrong target or value type therefore throws ClassCastException before anything is
        // changed, and a null value throws on the value cast as well.
        when (kind) {

            // ----------------------------------------------------------
            // Handles a hint picked in a HintsActivity.
            // Revealing the full flag asks for confirmation first;
            // other hint types are passed on directly.
            // ----------------------------------------------------------
            0 -> {
                // Kind 0 needs a HintsActivity target and a non-null HintType value.
                val activity = target as HintsActivity
                val hintType = value as HintType

                // Only REVEAL_FULL_FLAG goes through the confirmation dialog. Every other
                // HintType, including NONE if it arrives, is passed straight to useHint.
                if (hintType == HintType.REVEAL_FULL_FLAG) {
                    // Build confirmation dialog
                    val dialog = AlertDialog.Builder(
                        activity.window.context,
                        2132017155
                    ).create()
                    // The title is given as a resource id and resolved by the dialog itself. The
                    // message and the two button labels are first fetched as strings through the
                    // activity's resources.
                    dialog.setTitle(2131952183)
                    dialog.setMessage(activity.resources.getString(2131952181))

                    // A dismiss listener runs whenever the dialog closes, whether by a button, the
                    // back key or a touch outside it. Work that must follow every close therefore
                    // belongs in this handler rather than in the button listeners.
                    dialog.setOnDismissListener(
                        DismissHandler(activity, 2)
                    )

                    // The positive listener, like the dismiss handler, is given the activity and
                    // 2. The negative listener at the next step receives only 2.
                    dialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        activity.resources.getString(2131952182),
                        PositiveClickListener(activity, 2)
                    )

                    dialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        activity.resources.getString(2131952180),
                        NegativeClickListener(2)
                    )

                    // The flag is reset before the dialog is shown, so it stays false unless
                    // something sets it while this dialog is open.
                    activity.revealConfirmed = false
                    // show() returns at once. This branch never calls useHint itself, so anything
                    // that happens after the user answers happens in the listeners attached above.
                    dialog.show()
                } else {
                    activity.useHint(hintType)
                }
            }

            // ----------------------------------------------------------
            // Handles a folder picked in an InventedGameListActivity.
            // Shows a progress indicator on the group's "new item" entry,
            // then loads the selected folder.
            // ----------------------------------------------------------
            1 -> {
                // Kind 1 needs an InventedGameListActivity target and a GameFolder value.
                val activity = target as InventedGameListActivity
                val folder = value as GameFolder

                // While a game is being created, further taps are dropped with no message. The
                // flag is set at the next step of a successful path and is not cleared anywhere in
                // this method. The lookup just below uses `first`, so the folder's id must exist
                // in the player's customTexts, or `first` throws NoSuchElementException.
                if (!activity.isCreatingGame) {
                    // Find the tapped folder in the data set
                    val selectedFolder = activity.player.customTexts.first { it.id == folder.id }

                    // The deleted flag is read from the player's own copy of the folder, found by
                    // id, not from the GameFolder object that was passed in.
                    if (!selectedFolder.deleted) {
                        // The flag is set before the progress view is shown and before loading
                        // starts, so a second tap in that time falls into the guard above.
                        activity.isCreatingGame = true
                        // The group list is reached through the activity's binding and cast to
                        // InventedGameGroupList for its groups, adapter and progress-view list.
                        val groupList = activity.binding.groupList as InventedGameGroupList

                        // Find the group containing the folder
                        val group = groupList.groups.withIndex().firstOrNull {
                            // The group is matched by equality between its groupData and the
                            // passed folder, whereas the earlier lookup matched by id alone.
                            it.value.groupData == folder
                        }
                        // When no group matches, or the group is collapsed, the progress indicator
                        // is skipped, but the folder is still loaded below.
                        if (group != null && group.value.isExpanded) {
                            // The group's item count is passed as the child index, which points
                            // one past the last item. For a group with 3 items this asks for child
                            // 3, the entry right after children 0 to 2.
                            val position = groupList.getFlatPosition(
                                group.index,
                                group.value.items.size
                            )
                            // Only the "new item" entry at that position gets the indicator
                            val entry = groupList.groupListAdapter.items.getOrNull(position)
                            // getOrNull yields null for a position outside the adapter's list, and
                            // a null entry's type never equals NEW_ITEM, so a bad position only
                            // skips the indicator.
                            if (entry?.type == GroupListEntryType.NEW_ITEM) {
                                // findViewHolderForAdapterPosition returns null for a row that is
                                // not currently laid out, and `as?` gives null for a holder of
                                // another type. Either way the indicator is skipped.
                                val holder =
                                    groupList.binding.recyclerView.findViewHolderForAdapterPosition(position) as? GroupViewHolder
                                val itemView = holder?.tertiaryView
                                // The progress bar is shown only when the holder has a tertiary
                                // view.
                                if (itemView != null) {
                                    // Show loading spinner on the item
                                    itemView.setProgressBarVisible(true)
                                    // The view is kept in the list's itemProgressViews, so it can
                                    // be reached again after this call returns. Nothing in this
                                    // method removes it.
                                    groupList.itemProgressViews.add(itemView)
                                }
                            }
                        }

                        // Load the selected folder
                        val callbackTarget = ActivityCallback(activity, 19)
                        // Loading runs whether or not the indicator was shown, and it receives
                        // only the folder's id. The runner is given two ActivityCallback objects
                        // on the same activity, built with 19 and 20.
                        LooperTaskRunner(
                            callbackTarget,
                            ActivityCallback(activity, 20)
                        ).execute(folder.id)
                    } else {
                        // Folder was deleted → show a message
                        val message = activity.getResources().getString(2131952217)
                        // For a deleted folder, isCreatingGame is left false, so the user can tap
                        // another folder straight away.
                        ViewFinder.showMessage(activity, message)
                    }
                }
            }

            // ----------------------------------------------------------
            // Handles a group picked in an UploadedSymbolsActivity.
            // Opens the selected group unless moving is disabled.
            // ----------------------------------------------------------
            2 -> {
                // Kind 2 needs an UploadedSymbolsActivity target and a SymbolFolder value.
                val activity = target as UploadedSymbolsActivity
                val folder = value as SymbolFolder

                // While moving is disabled, the pick is ignored with no feedback.
                if (!activity.isMoveDisabled) {
                    // The group is stored before the file picker is launched, so it is already set
                    // when the picker flow begins.
                    activity.selectedGroup = folder
                    activity.launchFilePicker(null)
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a MapSetButton instance.
            // Handles custom XML attributes to configure button appearance and behavior.
            // ----------------------------------------------------------
            3 -> {
                // Kind 3 and every later kind except 26 follow the same pattern. They cast the
                // target widget and the TypedArray, then loop over the attributes.
                val button = target as MapSetButton
                val typedArray = value as TypedArray

                // Read all custom attributes from XML
                val attrCount = typedArray.indexCount
                // indexCount counts only the attributes that actually have a value, so the loop
                // visits just those. Any attribute left unset keeps whatever value the widget
                // already holds.
                for (i in 0 until attrCount) {
                    // getIndex(i) maps the loop counter to the attribute's position in the
                    // styleable array. The `when` branches below compare against that position,
                    // not against i.
                    val attr = typedArray.getIndex(i)

                    // The branches are listed out of numeric order. Only the index value decides
                    // which one runs, and an index with no branch is skipped.
                    when (attr) {
                        3 -> {
                            // The false default from getBoolean applies only when the value at
                            // this index cannot be read as a boolean attribute.
                            val locked = typedArray.getBoolean(attr, false)
                            button.setLocked(locked)
                        }

                        4 -> {
                            val unlockEnabled = typedArray.getBoolean(attr, false)
                            button.setUnlockEnabled(unlockEnabled)
                        }

                        5 -> {
                            // A missing string is turned into an empty title, so the button never
                            // receives null.
                            val title = typedArray.getString(attr) ?: ""
                            button.title = title
                        }

                        1 -> {
                            val desc = typedArray.getString(attr) ?: ""
                            button.description = desc
                        }

                        2 -> {
                            // getResourceId returns 0 when the attribute is not a resource
                            // reference, and that 0 is stored as is.
                            val resId = typedArray.getResourceId(attr, 0)
                            button.imageResId = resId
                        }

                        0 -> {
                            // The alternative image follows the same rule, so 0 is stored when no
                            // resource is referenced.
                            val altImageResId = typedArray.getResourceId(attr, 0)
                            button.alternativeImageResId = altImageResId
                        }

                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a HintItem instance.
            // Sets the hint type from the XML attribute.
            // ----------------------------------------------------------
            4 -> {
                // Kind 4 sets the hint type of a HintItem from a single attribute.
                val hintItem = target as HintItem
                val typedArray = value as TypedArray

                // Iterate through all custom attributes defined in the XML layout
                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    val attr = typedArray.getIndex(i)

                    // HintType.valueOf matches constant names exactly and is case sensitive. Only
                    // a name spelled like the constant picks that type.
                    when (attr) {
                        // Apply the hint type from the XML attribute; defaults to NONE.
                        0 ->
                            hintItem.hintType = (
                                ValueParser { HintType.valueOf(it) }.parseOrDefault(
                                    typedArray.getString(attr),
                                    HintType.NONE
                                )
                            )
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies XML attributes to a FlagPickerView instance.
            // Handles item, main design and wrong state.
            // ----------------------------------------------------------
            5 -> {
                // Kind 5 sets a pattern, a main design and a wrong flag on a FlagPickerView, each
                // read from its own attribute.
                val flagPickerView = target as FlagPickerView
                val typedArray = value as TypedArray

                // Loop through all defined custom attributes from the styleable set
                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    val attr = typedArray.getIndex(i)

                    // Each index writes a different property, so the attribute order does not
                    // change the result.
                    when (attr) {
                        // Assign the pattern from the XML string.
                        0 ->
                            flagPickerView.item = (
                                PatternStyle.lookupCache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PatternStyle.NONE
                                )
                            )

                        // Assign the main design; defaults to RECTANGULAR_10_7
                        1 ->
                            flagPickerView.mainDesign = (
                                MainDesign.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    MainDesign.RECTANGULAR_10_7
                                )
                            )

                        // Toggle wrong state; defaults to false
                        2 ->
                            flagPickerView.wrong = (
                                typedArray.getBoolean(attr, false)
                            )

                    }

                }
            }

            // ----------------------------------------------------------
            // Applies color-related XML attributes to a ColorSelectableView.
            // ----------------------------------------------------------
            6 -> {
                // Kind 6 sets inner text, a palette colour and a wrong flag on a
                // ColorSelectableView.
                val colorSelectableView = target as ColorSelectableView
                val typedArray = value as TypedArray

                // Read each style attribute defined for ColorSelectableView
                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    val attr = typedArray.getIndex(i)

                    // The colour falls back to WHITE here, while the colour attributes on FlagView
                    // and PairFlagView fall back to NONE.
                    when (attr) {
                        // Apply inner text
                        0 ->
                            colorSelectableView.innerText = (
                                typedArray.getString(attr) ?: ""
                            )

                        // Parse and apply the color name to the view
                        1 ->
                            colorSelectableView.item = (
                                PaletteColor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PaletteColor.WHITE
                                )
                            )

                        // Apply the wrong state
                        2 ->
                            colorSelectableView.wrong = (
                                typedArray.getBoolean(attr, false)
                            )
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a FlagShapePickerView instance.
            // ----------------------------------------------------------
            7 -> {
                // Kind 7 works on a FlagShapePickerView, even though its local is named
                // backShapeSelector.
                val backShapeSelector = target as FlagShapePickerView
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    // The attribute index is bound inside the `when` subject, so it is scoped to
                    // this one iteration.
                    when (val attr = typedArray.getIndex(i)) {
                        // The item here is a FlagPattern, the same type FlagView uses for its
                        // front shape.
                        0 ->
                            backShapeSelector.item = (
                                FlagPattern.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    FlagPattern.NONE
                                )
                            )

                        1 ->
                            backShapeSelector.mainDesign = (
                                MainDesign.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    MainDesign.RECTANGULAR_10_7
                                )
                            )

                        2 ->
                            backShapeSelector.wrong = typedArray.getBoolean(attr, false)

                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a FlagStripesPickerView instance.
            // ----------------------------------------------------------
            8 -> {
                // Kind 8 works on a FlagStripesPickerView, even though its local is named
                // frontShapeSelector.
                val frontShapeSelector = target as FlagStripesPickerView
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {

                        // The item of this picker is itself a MainDesign, parsed with the same
                        // cache and default that other widgets use for their mainDesign.
                        0 ->
                            frontShapeSelector.item = (
                                MainDesign.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    MainDesign.RECTANGULAR_10_7
                                )
                            )
                        1 ->
                            frontShapeSelector.wrong = typedArray.getBoolean(attr, false)

                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a PositionSelectableView instance.
            // ----------------------------------------------------------
            9 -> {
                // Kind 9 sets an anchor item and a wrong flag on a PositionSelectableView.
                val positionSelectableView = target as PositionSelectableView
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {

                        // An unreadable anchor name falls back to Anchor.NONE. AllPositionsView
                        // uses CENTER instead.
                        0 ->
                            positionSelectableView.item = (
                                Anchor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    Anchor.NONE
                                )
                            )
                        1 ->
                            positionSelectableView.wrong = (
                                typedArray.getBoolean(attr, false)
                            )
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a RotationSelectableView instance.
            // ----------------------------------------------------------
            10 -> {
                // Kind 10 sets inner text, an orientation and a wrong flag on a
                // RotationSelectableView.
                val rotationSelectableView = target as RotationSelectableView
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {

                        // A missing string becomes empty text rather than null.
                        0 ->
                            rotationSelectableView.innerText = (
                                typedArray.getString(attr) ?: ""
                            )
                        // Orientation names go through Orientation.cache, with NONE as the
                        // fallback.
                        1 ->
                            rotationSelectableView.item = (
                                Orientation.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    Orientation.NONE
                                )
                            )
                        2 ->
                            rotationSelectableView.wrong = (
                                typedArray.getBoolean(attr, false)
                            )
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a SizeSelector instance.
            // ----------------------------------------------------------
            11 -> {
                // Kind 11 sets a size option and a wrong flag on a SizeSelector.
                val sizeSelector = target as SizeSelector
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {

                        // A new FlagValueResolver is built for each size attribute. It uses the
                        // same argument 24 as applySizeViewAttributes, so SizeSelector and
                        // SizeView parse size names the same way.
                        0 ->
                            sizeSelector.item = (FlagValueResolver(24).parseOrDefault(
                                typedArray.getString(attr),
                                SizeOption.NONE))

                        1 ->
                            sizeSelector.wrong = typedArray.getBoolean(attr, false)

                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a PairFlagSelector instance.
            // ----------------------------------------------------------
            12 -> {
                // Kind 12 sets a main design, a split ratio and a wrong flag on a
                // PairFlagSelector.
                val pairFlagSelector = target as PairFlagSelector
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {

                        0 ->
                            pairFlagSelector.mainDesign = (
                                MainDesign.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    MainDesign.RECTANGULAR_10_7
                                )
                            )
                        // The resolver built with 27 also parses FlagView's stripesProportion.
                        // Here an unknown name gives SplitRatio.UNDEFINED; FlagView falls back to
                        // SplitRatio.EQUAL.
                        1 ->
                            pairFlagSelector.item = (
                                FlagValueResolver(27).parseOrDefault(
                                    typedArray.getString(attr),
                                    SplitRatio.UNDEFINED
                                )
                            )
                        2 ->
                            pairFlagSelector.wrong = typedArray.getBoolean(attr, false)
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a FlagSelector instance.
            // ----------------------------------------------------------
            13 -> {
                // Kind 13 sets a main design, a division type and a wrong flag on a FlagSelector.
                val flagSelector = target as FlagSelector
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {

                        0 ->
                            flagSelector.mainDesign = (
                                MainDesign.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    MainDesign.RECTANGULAR_10_7
                                )
                            )
                        // The item is a DivisionType, the same type FlagView stores in
                        // stripesType.
                        1 ->
                            flagSelector.item = (
                                DivisionType.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    DivisionType.NONE
                                )
                            )
                        2 ->
                            flagSelector.wrong = typedArray.getBoolean(attr, false)
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a SymbolSelectableView instance.
            // ----------------------------------------------------------
            14 -> {
                // Kind 14 sets an emblem and a wrong flag on a SymbolSelectableView.
                val symbolSelectableView = target as SymbolSelectableView
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {

                        // Emblems are parsed through Emblem.sizeFactory, with Emblem.none as the
                        // fallback; the symbol-type attributes of the flag views use the same
                        // pair.
                        0 ->
                            symbolSelectableView.item = (
                                Emblem.sizeFactory.parseOrDefault(
                                    typedArray.getString(attr),
                                    Emblem.none
                                )
                            )
                        1 ->
                            symbolSelectableView.wrong = (
                                typedArray.getBoolean(attr, false)
                            )
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a ThicknessSelector instance.
            // ----------------------------------------------------------
            15 -> {
                // Kind 15 sets only the line thickness of a ThicknessSelector.
                val thicknessSelector = target as ThicknessSelector
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {

                        // MEDIUM is the fallback here and in the else branch for ThicknessView.
                        0 ->
                            thicknessSelector.item = (
                                LineThickness.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    LineThickness.MEDIUM
                                )
                            )
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a BackShapeSelector instance.
            // ----------------------------------------------------------
            16 -> {
                // Kinds 16, 18, 19 and 20 each read one expanded flag, on four different selector
                // types.
                val backShapeSelector = target as BackShapeSelector
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    // Because only attributes that are set get visited, leaving expanded out of
                    // the layout keeps the selector's own value rather than forcing it to true.
                    when (val attr = typedArray.getIndex(i)) {
                        // Default expanded state is true
                        0 ->
                            backShapeSelector.expanded = typedArray.getBoolean(attr, true)

                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a ColorSubselector instance.
            // ----------------------------------------------------------
            17 -> {
                // Kind 17 sets a title and two availability flags on a ColorSubselector.
                val colorSubselector = target as ColorSubselector
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {
                        // The title is written straight into the binding's title view, which is
                        // cast to TextView. The subselector has no title property of its own here.
                        0 ->
                            // Set the title text
                            (colorSubselector.binding.title as TextView).text = typedArray.getString(attr)

                        // The none and original colour options are switched by separate
                        // attributes, each false unless set.
                        1 ->
                            colorSubselector.noneColorAvailable = (
                                typedArray.getBoolean(attr, false)
                            )

                        2 ->
                            colorSubselector.originalColorAvailable = (
                                typedArray.getBoolean(attr, false)
                            )
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a FrontShapeSelector instance.
            // ----------------------------------------------------------
            18 -> {
                // Kind 18 sets the expanded state of a FrontShapeSelector.
                val frontShapeSelector = target as FrontShapeSelector
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {
                        // Default expanded state is true
                        0 ->
                            frontShapeSelector.expanded = (
                                typedArray.getBoolean(attr, true)
                            )

                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a SymbolGroupSelector instance.
            // ----------------------------------------------------------
            19 -> {
                // Kind 19 sets the expanded state of a SymbolGroupSelector.
                val symbolGroupSelector = target as SymbolGroupSelector
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {
                        // Default expanded state is true
                        0 ->
                            symbolGroupSelector.expanded = (
                                typedArray.getBoolean(attr, true)
                            )

                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a TextGroupSelector instance.
            // ----------------------------------------------------------
            20 -> {
                // Kind 20 sets the expanded state of a TextGroupSelector.
                val textGroupSelector = target as TextGroupSelector
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {
                        // Default expanded state is true
                        0 ->
                            textGroupSelector.expanded = (
                                typedArray.getBoolean(attr, true)
                            )
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a AllPositionsView instance.
            // ----------------------------------------------------------
            21 -> {
                // Kind 21 sets the highlighted anchor and a wrong flag on an AllPositionsView.
                val allPositionsView = target as AllPositionsView
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {

                        // An unreadable name highlights Anchor.CENTER, unlike the NONE fallback
                        // used for other anchors in this class.
                        0 ->
                            allPositionsView.highlightedPosition = (
                                Anchor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    Anchor.CENTER
                                )
                            )
                        1 ->
                            allPositionsView.wrong = (
                                typedArray.getBoolean(attr, false)
                            )
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a FlagView instance.
            // ----------------------------------------------------------
            22 -> {
                // Kind 22 builds a whole flag from attributes. Drawing options are set on the
                // FlagView itself, while shapes, colours, stripes and symbols are written into the
                // view's flag model.
                val flagView = target as FlagView
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {
                        // Alignment names go through FontAlignment.valueOf, so they must match a
                        // constant exactly, case included.
                        0 ->
                            flagView.alignment = (
                                ValueParser { FontAlignment.valueOf(it) }.parseOrDefault(
                                    typedArray.getString(attr),
                                    FontAlignment.CENTER
                                )
                            )
                        1 ->
                            flagView.allowDecimalStripeSizes = (
                                typedArray.getBoolean(attr, false)
                            )
                        2 ->
                            flagView.autoReorderSymbols = (
                                typedArray.getBoolean(attr, false)
                            )
                        // The back shape is a PatternStyle, while the front shape at index 9 is a
                        // FlagPattern, so the two attributes take names from different sets.
                        3 ->
                            flagView.flag.backShape = (
                                PatternStyle.lookupCache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PatternStyle.NONE
                                )
                            )
                        // Every shape colour below falls back to PaletteColor.NONE.
                        4 ->
                            flagView.flag.backShapeBorderColor = (
                                PaletteColor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PaletteColor.NONE
                                )
                            )
                        5 ->
                            flagView.flag.backShapeColor = (
                                PaletteColor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PaletteColor.NONE
                                )
                            )
                        6 ->
                            flagView.drawThinBorders = (
                                typedArray.getBoolean(attr, false)
                            )
                        7 ->
                            flagView.ellipsizeLastStripes = (
                                typedArray.getBoolean(attr, false)
                            )
                        8 ->
                            flagView.forceBlackTextColor = (
                                typedArray.getBoolean(attr, false)
                            )
                        9 ->
                            flagView.flag.frontShape = (
                                FlagPattern.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    FlagPattern.NONE
                                )
                            )
                        10 ->
                            flagView.flag.frontShapeBorderColor = (
                                PaletteColor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PaletteColor.NONE
                                )
                            )
                        11 ->
                            flagView.flag.frontShapeColor = (
                                PaletteColor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PaletteColor.NONE
                                )
                            )
                        // The flag's main design falls back to RECTANGULAR_10_7, the same default
                        // used by every picker in this class.
                        12 ->
                            flagView.flag.mainDesign = (
                                MainDesign.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    MainDesign.RECTANGULAR_10_7
                                )
                            )
                        13 ->
                            flagView.separateSameColoredStripes = (
                                typedArray.getBoolean(attr, false)
                            )
                        // Stripe colours are a comma-separated list, one name per stripe.
                        14 -> {
                            val stripeColors = typedArray.getString(attr)
                            if (stripeColors != null) {
                                // split never returns an empty list. A string with no comma gives
                                // one piece, and "a,b,c" gives three. Pieces are not trimmed, so a
                                // space after a comma stays in the name passed to the parser.
                                val stripeColorsList = stripeColors.split(",")
                                // resizeWith makes the list exactly as long as the pieces. Three
                                // names on a five-entry list drop entries 3 and 4, and on a
                                // two-entry list they add one NONE entry.
                                flagView.flag.stripeColors.resizeWith(PaletteColor.NONE, stripeColorsList.size)
                                // After the resize each index k exists, so every piece overwrites
                                // its own slot. A piece the parser cannot read is stored as NONE.
                                stripeColorsList.forEachIndexed { k,
                                                                  stripeColor: String? ->
                                    flagView.flag.stripeColors[k] = PaletteColor.cache.parseOrDefault(
                                        stripeColor,
                                        PaletteColor.NONE
                                    )
                                }
                            }
                        }
                        // The stripe count is read as a string and converted here, not read as an
                        // integer attribute.
                        15 -> {
                            val stripeCount = typedArray.getString(attr)
                            if (stripeCount != null) {
                                // toInt accepts signed decimal text, so "3" stores 3 and "-2"
                                // stores -2, while "three" or " 3" with a space throws
                                // NumberFormatException and stores 1.
                                flagView.flag.stripeCount = (
                                    try {
                                        stripeCount.toInt()
                                    } catch (e: NumberFormatException) {
                                        1
                                    }
                                )
                            }
                        }
                        16 ->
                            flagView.flag.stripesBorderColor = (
                                PaletteColor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PaletteColor.NONE
                                )
                            )
                        // The same resolver as PairFlagSelector's item is used here, but with
                        // EQUAL as the fallback.
                        17 ->
                            flagView.flag.stripesProportion = (
                                FlagValueResolver(27).parseOrDefault(
                                    typedArray.getString(attr),
                                    SplitRatio.EQUAL
                                )
                            )
                        // The stripe layout falls back to DivisionType.NONE when the name is
                        // missing or unknown.
                        18 ->
                            flagView.flag.stripesType = (
                                DivisionType.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    DivisionType.NONE
                                )
                            )
                        // Symbol border colours are a comma-separated list, one entry per symbol
                        // index.
                        19 -> {
                            val symbolBorderColors = typedArray.getString(attr)
                            if (symbolBorderColors != null) {
                                val symbolColorsList = symbolBorderColors.split(",")
                                // ensureSize only grows the list. If the flag has 2 symbols, three
                                // names add a third symbol, while one name leaves both in place
                                // and updates only the first.
                                flagView.flag.symbols.ensureSize(Symbol(), symbolColorsList.size)
                                // Piece k changes only one field of symbol k. The four symbol
                                // attributes, indexes 19 to 22, therefore describe the same
                                // symbols when their lists line up by position.
                                symbolColorsList.forEachIndexed { k, symbolColor: String? ->
                                    flagView.flag.symbols[k].borderColor =
                                        PaletteColor.cache.parseOrDefault(symbolColor, PaletteColor.NONE)
                                }
                            }
                        }
                        20 -> {
                            val symbolColors = typedArray.getString(attr)
                            if (symbolColors != null) {
                                val symbolColorsList = symbolColors.split(",")
                                // Symbol colours grow the same shared list. After all four symbol
                                // attributes, its length is the largest of their piece counts and
                                // its earlier size.
                                flagView.flag.symbols.ensureSize(Symbol(), symbolColorsList.size)
                                symbolColorsList.forEachIndexed { k, symbolColor: String? ->
                                    flagView.flag.symbols[k].color =
                                        PaletteColor.cache.parseOrDefault(symbolColor, PaletteColor.NONE)
                                }
                            }
                        }
                        21 -> {
                            val symbolPositions = typedArray.getString(attr)
                            if (symbolPositions != null) {
                                val symbolPositionsList = symbolPositions.split(",")
                                // Positions that cannot be parsed become Anchor.NONE, and symbols
                                // beyond this list keep the positions they already had.
                                flagView.flag.symbols.ensureSize(Symbol(), symbolPositionsList.size)
                                symbolPositionsList.forEachIndexed { k, symbolPosition: String? ->
                                    flagView.flag.symbols[k].position =
                                        Anchor.cache.parseOrDefault(symbolPosition, Anchor.NONE)
                                }
                            }
                        }
                        22 -> {
                            val symbols = typedArray.getString(attr)
                            if (symbols != null) {
                                val symbolsList = symbols.split(",")
                                // Symbol types go through Emblem.sizeFactory, with Emblem.none for
                                // pieces it does not recognise.
                                flagView.flag.symbols.ensureSize(Symbol(), symbolsList.size)
                                symbolsList.forEachIndexed { k, symbol: String? ->
                                    flagView.flag.symbols[k].type =
                                        Emblem.sizeFactory.parseOrDefault(symbol, Emblem.none)
                                }
                            }
                        }
                        // The wrong flag is set on the view itself, not on its flag model.
                        23 ->
                            flagView.wrong = typedArray.getBoolean(attr, false)
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a PairFlagView instance.
            // ----------------------------------------------------------
            23 -> {
                // Kind 23 fills only flag2 of a PairFlagView, along with two view-level
                // properties. Nothing in this branch touches any other flag of the view.
                val pairFlagView = target as PairFlagView
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    // This branch handles only the indexes listed below. Any other index, such as
                    // 1, 3 or 5, matches no branch and is skipped.
                    when (val attr = typedArray.getIndex(i)) {
                        0 ->
                            pairFlagView.allowDecimalStripeSizes = (
                                typedArray.getBoolean(attr, false)
                            )
                        // flag2's back and front shapes use the same parsers and fallbacks as the
                        // matching FlagView attributes.
                        2 ->
                            pairFlagView.flag2.backShape = (
                                PatternStyle.lookupCache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PatternStyle.NONE
                                )
                            )
                        4 ->
                            pairFlagView.flag2.backShapeBorderColor = (
                                PaletteColor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PaletteColor.NONE
                                )
                            )
                        6 ->
                            pairFlagView.flag2.backShapeColor = (
                                PaletteColor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PaletteColor.NONE
                                )
                            )
                        9 ->
                            pairFlagView.flag2.frontShape = (
                                FlagPattern.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    FlagPattern.NONE
                                )
                            )
                        11 ->
                            pairFlagView.flag2.frontShapeBorderColor = (
                                PaletteColor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PaletteColor.NONE
                                )
                            )
                        13 ->
                            pairFlagView.flag2.frontShapeColor = (
                                PaletteColor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PaletteColor.NONE
                                )
                            )
                        15 ->
                            pairFlagView.flag2.mainDesign = (
                                MainDesign.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    MainDesign.RECTANGULAR_10_7
                                )
                            )
                        // As in FlagView, the stripe colour list is resized to exactly the number
                        // of comma-separated names.
                        17 -> {
                            val stripeColors = typedArray.getString(attr)
                            if (stripeColors != null) {
                                val stripeColorsList = stripeColors.split(",")
                                pairFlagView.flag2.stripeColors.resizeWith(
                                    PaletteColor.NONE,
                                    stripeColorsList.size
                                )
                                stripeColorsList.forEachIndexed { k,
                                                                  stripeColor: String? ->
                                    pairFlagView.flag2.stripeColors[k] =
                                        PaletteColor.cache.parseOrDefault(stripeColor, PaletteColor.NONE)
                                }
                            }
                        }
                        // Text that is not a number stores 1, the same as for FlagView's stripe
                        // count.
                        19 -> {
                            val stripeCount = typedArray.getString(attr)
                            if (stripeCount != null) {
                                pairFlagView.flag2.stripeCount = (
                                    try {
                                        stripeCount.toInt()
                                    } catch (e: NumberFormatException) {
                                        1
                                    }
                                )
                            }
                        }
                        21 ->
                            pairFlagView.flag2.stripesBorderColor = (
                                PaletteColor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    PaletteColor.NONE
                                )
                            )
                        // The proportion falls back to EQUAL, the same as for FlagView.
                        23 ->
                            pairFlagView.flag2.stripesProportion = (
                                FlagValueResolver(27).parseOrDefault(
                                    typedArray.getString(attr),
                                    SplitRatio.EQUAL
                                )
                            )
                        25 ->
                            pairFlagView.flag2.stripesType = (
                                DivisionType.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    DivisionType.NONE
                                )
                            )
                        // flag2's four symbol attributes share one list that only grows, so piece
                        // k of each attribute lands on symbol k.
                        26 -> {
                            val symbolBorderColors = typedArray.getString(attr)
                            if (symbolBorderColors != null) {
                                val symbolColorsList =
                                    symbolBorderColors.split(",")
                                pairFlagView.flag2.symbols.ensureSize(
                                    Symbol(),
                                    symbolColorsList.size
                                )
                                symbolColorsList.forEachIndexed { k,
                                                                  symbolColor: String? ->
                                    pairFlagView.flag2.symbols[k].borderColor =
                                        PaletteColor.cache.parseOrDefault(symbolColor, PaletteColor.NONE)
                                }
                            }
                        }
                        28 -> {
                            val symbolColors = typedArray.getString(attr)
                            if (symbolColors != null) {
                                val symbolColorsList = symbolColors.split(",")
                                pairFlagView.flag2.symbols.ensureSize(
                                    Symbol(),
                                    symbolColorsList.size
                                )
                                symbolColorsList.forEachIndexed { k,
                                                                  symbolColor: String? ->
                                    pairFlagView.flag2.symbols[k].color =
                                        PaletteColor.cache.parseOrDefault(symbolColor, PaletteColor.NONE)
                                }
                            }
                        }
                        30 -> {
                            val symbolPositions = typedArray.getString(attr)
                            if (symbolPositions != null) {
                                val symbolPositionsList =
                                    symbolPositions.split(",")
                                pairFlagView.flag2.symbols.ensureSize(
                                    Symbol(),
                                    symbolPositionsList.size
                                )
                                symbolPositionsList.forEachIndexed { k,
                                                                     symbolPosition: String? ->
                                    pairFlagView.flag2.symbols[k].position =
                                        Anchor.cache.parseOrDefault(symbolPosition, Anchor.NONE)
                                }
                            }
                        }
                        32 -> {
                            val symbols = typedArray.getString(attr)
                            if (symbols != null) {
                                val symbolsList = symbols.split(",")
                                pairFlagView.flag2.symbols.ensureSize(
                                    Symbol(),
                                    symbolsList.size
                                )
                                symbolsList.forEachIndexed { k, symbol: String? ->
                                    pairFlagView.flag2.symbols[k].type =
                                        Emblem.sizeFactory.parseOrDefault(symbol, Emblem.none)
                                }
                            }
                        }
                        // A missing string gives empty text, never null.
                        33 -> {
                            pairFlagView.text = typedArray.getString(attr) ?: ""
                        }
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a PositionView instance.
            // ----------------------------------------------------------
            24 -> {
                // Kind 24 sets an anchor and a wrong flag on a PositionView.
                val positionView = target as PositionView
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {

                        // The anchor is stored in position rather than item, with NONE as the
                        // fallback.
                        0 ->
                            positionView.position = (
                                Anchor.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    Anchor.NONE
                                )
                            )
                        1 ->
                            positionView.wrong = typedArray.getBoolean(attr, false)
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a RotationView instance.
            // ----------------------------------------------------------
            25 -> {
                // Kind 25 sets inner text and an orientation on a RotationView; there is no wrong
                // attribute here.
                val rotationView = target as RotationView
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {

                        0 ->
                            rotationView.innerText = (
                                typedArray.getString(attr) ?: ""
                            )
                        // The orientation falls back to Orientation.NONE, the same as for
                        // RotationSelectableView.
                        1 ->
                            rotationView.orientation = (
                                Orientation.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    Orientation.NONE
                                )
                            )
                    }
                }
            }

            // ----------------------------------------------------------
            // Applies attributes to a SizeView instance.
            // ----------------------------------------------------------
            26 -> applySizeViewAttributes(value)

            // ----------------------------------------------------------
            // Applies attributes to a ThicknessView instance.
            // ----------------------------------------------------------
            else -> {
                // Any kind outside 0 to 26 reaches this branch, so this cast throws unless the
                // target is a ThicknessView.
                val thicknessView = target as ThicknessView
                val typedArray = value as TypedArray

                val attrCount = typedArray.indexCount
                for (i in 0 until attrCount) {
                    when (val attr = typedArray.getIndex(i)) {

                        // The thickness falls back to MEDIUM, the same as for ThicknessSelector.
                        0 ->
                            thicknessView.thickness = (
                                LineThickness.cache.parseOrDefault(
                                    typedArray.getString(attr),
                                    LineThickness.MEDIUM
                                )
                            )

                    }
                }
            }
        }
    }

    // ----------------------------------------------------------
    // Applies attributes to a SizeView instance.
    // ----------------------------------------------------------
    private fun applySizeViewAttributes(attrArray: Any?) {
        // This follows the pattern of kind 11, with the same casts and loop, but writes
        // SizeView.size instead of an item.
        val sizeView = target as SizeView
        val typedArray = attrArray as TypedArray

        val attrCount = typedArray.indexCount
        for (i in 0 until attrCount) {
            when (val attr = typedArray.getIndex(i)) {

                // Resolver 24 and the SizeOption.NONE fallback match SizeSelector, so both widgets
                // turn the same name into the same option.
                0 ->
                    sizeView.size = (
                        FlagValueResolver(24).parseOrDefault(typedArray.getString(attr), SizeOption.NONE)
                    )

                1 ->
                    sizeView.wrong = typedArray.getBoolean(attr, false)

            }
        }
    }
}

/** The value that the parser gives for [name], or [default] for no name or an unknown one. */
@Suppress("UNCHECKED_CAST")
private fun <T> ValueParser.parseOrDefault(name: String?, default: T): T =
    EnumParser.parseOrDefault(this, name, default) as T

/** The value named by [name] in the resolver's table, or [default] for no name or an unknown one. */
private fun <T> FlagValueResolver.parseOrDefault(name: String?, default: T): T =
    ValueParser(::fromName).parseOrDefault(name, default)

/** Pads the list with [default] up to [size] entries; a Symbol default gives each new slot its own Symbol. */
@Suppress("UNCHECKED_CAST")
private fun <T> MutableList<T>.ensureSize(default: T, size: Int) {
    // The loop only adds entries and never removes any. When the default is a Symbol, each slot
    // gets a new Symbol and the passed one is never added, so no two slots share one mutable
    // object. For example, a 1-entry list asked for 3 gains 2 separate Symbols.
    while (this.size < size) add(if (default is Symbol) Symbol() as T else default)
}

/** Pads the list with [default] or cuts it so that it holds [size] entries. */
private fun <T> MutableList<T>.resizeWith(default: T, size: Int) {
    // Padding runs first, so a list shorter than the target ends up exactly at the target and the
    // trimming loop below does nothing.
    ensureSize(default, size)
    // Entries are removed from the end, so the first entries survive. A 5-entry list cut to 3
    // loses index 4 and then index 3.
    while (this.size > size) removeAt(this.size - 1)
}
