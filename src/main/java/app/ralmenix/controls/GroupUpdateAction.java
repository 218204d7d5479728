/*
 * Implements a no-argument Kotlin function that moves one group member's state between a group
 * selector and its editing widgets. The kind field decides how target is cast: 0 expects a stripes
 * selector, 1 a symbol group and any other value a text group; a mismatched target fails with
 * ClassCastException. Kind 0 writes from a color subselector into the stripe color list, while
 * kinds 1 and 2 read the group's per-member lists at index and load them into the single symbol or
 * text editor held in the group's binding, using defaults for entries that do not exist.
 */
package app.ralmenix.controls;

import databinding.GameListBinding;
import java.util.Collections;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.design.Anchor;
import app.design.ColorMode;
import app.design.Emblem;
import app.design.LineThickness;
import app.design.Orientation;
import app.design.PaletteColor;
import app.design.SizeOption;
import app.ui.util.VisibilityUtils;
import app.binding.TextGroupViews;

import com.dalsalor.drawtheflag.widget.selector.ColorSubselector;
import com.dalsalor.drawtheflag.widget.selector.StripesSelector;
import com.dalsalor.drawtheflag.widget.selector.SymbolGroupSelector;
import com.dalsalor.drawtheflag.widget.selector.SymbolSelector;
import com.dalsalor.drawtheflag.widget.selector.TextGroupSelector;
import com.dalsalor.drawtheflag.widget.selector.TextSelector;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class GroupUpdateAction implements Function0<Unit> {
    /**
     * 0 stripe color update, 1 symbol group load, any other value text group load.
     */
    public final int kind;
    public final BaseSelector target;
    /**
     * Position of the stripe, symbol or text entry in the group's lists.
     */
    public final int index;

    public GroupUpdateAction(BaseSelector target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
            {
                StripesSelector stripesSelector = (StripesSelector) target;
                // Per-stripe flags that are true while that stripe is being written from its
                // subselector; the update below is bracketed by setting and clearing the flag at
                // this index.
                List<Boolean> updating = stripesSelector.getColorSubselectorReady();
                int i = index;
                // getOrNull returns null for an index outside the subselector list, negative or
                // too large, in which case nothing changes and no listener fires.
                ColorSubselector sub = CollectionsKt.getOrNull(stripesSelector.getColorSubselectors(), i);
                if (sub != null) {
                    // Raised before the write so that code reading the flag during refreshUi and
                    // setStripeColor sees this stripe as being updated.
                    updating.set(i, true);
                    // List.set needs the index to exist: with a one-entry color list and index 2,
                    // the list must reach three entries before set(2, ...) is legal, so missing
                    // stripes are filled with white.
                    VisibilityUtils.fillDefaults(stripesSelector.getSelectedStripeColors(), PaletteColor.WHITE, i + 1);
                    stripesSelector.getSelectedStripeColors().set(i, sub.getSelectedColor());
                    stripesSelector.refreshUi();
                    // The whole selector is refreshed first, then this one stripe's color is
                    // applied.
                    stripesSelector.setStripeColor(i);
                    // The flag is cleared before the change listener runs, so the listener sees a
                    // finished update.
                    updating.set(i, false);
                    Function0<Unit> listener = stripesSelector.getSelectionChangeListener();
                    if (listener != null) {
                        listener.invoke();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1:
            {
                SymbolGroupSelector groupSelector = (SymbolGroupSelector) target;
                // The group shares one SymbolSelector in its binding; this loads the chosen
                // symbol's saved values into it.
                GameListBinding binding = groupSelector.getBinding();
                SymbolSelector symbolSelector = (SymbolSelector) binding.symbolSelector;
                List symbolTypes = groupSelector.getSelectedSymbolTypes();
                int i = index;
                // Every property below uses the same bounds check, so an index outside a list
                // gives a default instead of an exception; with three saved symbol types and index
                // 5, the type becomes Emblem.none.
                symbolSelector.setSelectedSymbolType((Emblem) (i >= 0 && i < symbolTypes.size() ? symbolTypes.get(i) : Emblem.none));
                // The binding field is read again, giving the same editor reference used for the
                // type above.
                symbolSelector = (SymbolSelector) binding.symbolSelector;
                List positions = groupSelector.getSelectedPositions();
                symbolSelector.setSelectedPosition((Anchor) (i >= 0 && i < positions.size() ? positions.get(i) : Anchor.NONE));
                List sizes = groupSelector.getSelectedSizes();
                symbolSelector.setSelectedSize((SizeOption) (i >= 0 && i < sizes.size() ? sizes.get(i) : SizeOption.NONE));
                List rotations = groupSelector.getSelectedRotations();
                symbolSelector.setSelectedRotation((Orientation) (i >= 0 && i < rotations.size() ? rotations.get(i) : Orientation.NONE));
                List colors = groupSelector.getSelectedColors();
                symbolSelector.setSelectedColor((PaletteColor) (i >= 0 && i < colors.size() ? colors.get(i) : PaletteColor.NONE));
                List secondaryColors = groupSelector.getSelectedSecondaryColors();
                symbolSelector.setSelectedSecondaryColor((PaletteColor) (i >= 0 && i < secondaryColors.size() ? secondaryColors.get(i) : PaletteColor.NONE));
                List borderColors = groupSelector.getSelectedBorderColors();
                symbolSelector.setSelectedBorderColor((PaletteColor) (i >= 0 && i < borderColors.size() ? borderColors.get(i) : PaletteColor.NONE));
                List borderThicknesses = groupSelector.getSelectedBorderThicknesses();
                // Defaults are not uniform: a missing thickness becomes MEDIUM here.
                symbolSelector.setSelectedBorderThickness((LineThickness) (i >= 0 && i < borderThicknesses.size() ? borderThicknesses.get(i) : LineThickness.MEDIUM));
                List colorModes = groupSelector.getSelectedColorModes();
                // A missing color mode becomes COLORIZE rather than a none value.
                symbolSelector.setSelectedColorMode((ColorMode) (i >= 0 && i < colorModes.size() ? colorModes.get(i) : ColorMode.COLORIZE));
                // Each ok flag is true only when this index is a member of the group's matching ok
                // collection.
                symbolSelector.setSymbolTypeOk(groupSelector.getSymbolTypesOk().contains(i));
                symbolSelector.setPositionOk(groupSelector.getPositionsOk().contains(i));
                symbolSelector.setColorOk(groupSelector.getColorsOk().contains(i));
                symbolSelector.setBorderColorOk(groupSelector.getBorderColorsOk().contains(i));

                // Each wrong list holds (symbol index, value) entries; keep the values recorded for this symbol.
                Iterable wrongSymbolTypes = groupSelector.getWrongSymbolTypes();
                ArrayList matchingSymbolTypes = new ArrayList<>();
                for (Object curSymbolType : wrongSymbolTypes) {
                    if (((Number) ((Pair) curSymbolType).getFirst()).intValue() == i) {
                        matchingSymbolTypes.add(curSymbolType);
                    }
                }
                // Only the values are kept, in their original order. An empty match gives an empty
                // read-only set, which clears the earlier marks.
                ArrayList symbolTypeList = new ArrayList<>();
                for (Pair entry : (ArrayList<Pair>) matchingSymbolTypes) {
                    symbolTypeList.add((Emblem) entry.getSecond());
                }
                // The LinkedHashSet also drops repeated values while keeping first-seen order;
                // entries (1,A), (0,B), (1,A), (1,C) with index 1 give {A, C}.
                symbolSelector.setWrongSymbolTypes(Collections.unmodifiableSet(new LinkedHashSet<>(symbolTypeList)));

                // Positions, colors and border colors are filtered with the same two passes: match
                // the first element against index, then keep the second.
                Iterable wrongPositions = groupSelector.getWrongPositions();
                ArrayList matchingPositions = new ArrayList<>();
                for (Object curPosition : wrongPositions) {
                    if (((Number) ((Pair) curPosition).getFirst()).intValue() == i) {
                        matchingPositions.add(curPosition);
                    }
                }
                ArrayList positionList = new ArrayList<>();
                for (Pair entry : (ArrayList<Pair>) matchingPositions) {
                    positionList.add((Anchor) entry.getSecond());
                }
                // Casting each value to Anchor means an entry of another type fails here with
                // ClassCastException.
                symbolSelector.setWrongPositions(Collections.unmodifiableSet(new LinkedHashSet<>(positionList)));

                Iterable wrongColors = groupSelector.getWrongColors();
                ArrayList matchingColors = new ArrayList<>();
                for (Object curColor : wrongColors) {
                    if (((Number) ((Pair) curColor).getFirst()).intValue() == i) {
                        matchingColors.add(curColor);
                    }
                }
                ArrayList colorList = new ArrayList<>();
                for (Pair entry : (ArrayList<Pair>) matchingColors) {
                    colorList.add((PaletteColor) entry.getSecond());
                }
                // Symbol fill colors are PaletteColor values, like the border colors below.
                symbolSelector.setWrongColors(Collections.unmodifiableSet(new LinkedHashSet<>(colorList)));

                Iterable wrongBorderColors = groupSelector.getWrongBorderColors();
                ArrayList matchingBorderColors = new ArrayList<>();
                for (Object curBorderColor : wrongBorderColors) {
                    if (((Number) ((Pair) curBorderColor).getFirst()).intValue() == i) {
                        matchingBorderColors.add(curBorderColor);
                    }
                }
                ArrayList borderColorList = new ArrayList<>();
                for (Pair entry : (ArrayList<Pair>) matchingBorderColors) {
                    borderColorList.add((PaletteColor) entry.getSecond());
                }
                // Every wrong set is replaced, so marks left over from a previously loaded symbol
                // do not carry across.
                symbolSelector.setWrongBorderColors(Collections.unmodifiableSet(new LinkedHashSet<>(borderColorList)));
                return Unit.INSTANCE;
            }
            default:
            {
                // Text path: the group's binding holds one TextSelector that receives the values
                // of the entry at index.
                TextGroupSelector textGroupSelector = (TextGroupSelector) target;
                TextGroupViews binding = textGroupSelector.getBinding();
                TextSelector textSelector = (TextSelector) binding.selector;
                List contents = textGroupSelector.getEnteredContents();
                int i = index;
                // Missing text falls back to an empty string, applied through the same bounds
                // check used for symbols.
                textSelector.setEnteredContents((String) (i >= 0 && i < contents.size() ? contents.get(i) : ""));
                textSelector = (TextSelector) binding.selector;
                List fontFamilyNames = textGroupSelector.getSelectedFontFamilyNames();
                textSelector.setSelectedFontFamilyName((String) (i >= 0 && i < fontFamilyNames.size() ? fontFamilyNames.get(i) : ""));
                List fontWeights = textGroupSelector.getSelectedFontWeights();
                // Font weights are stored as boxed numbers; a missing entry becomes 0 before
                // intValue unboxes it.
                textSelector.setSelectedFontWeight(((Number) (i >= 0 && i < fontWeights.size() ? fontWeights.get(i) : Integer.valueOf(0)))
                        .intValue());
                List positions = textGroupSelector.getSelectedPositions();
                // Position, size and colors fall back to their NONE values, as in the symbol path.
                textSelector.setSelectedPosition((Anchor) (i >= 0 && i < positions.size() ? positions.get(i) : Anchor.NONE));
                List sizes = textGroupSelector.getSelectedSizes();
                textSelector.setSelectedSize((SizeOption) (i >= 0 && i < sizes.size() ? sizes.get(i) : SizeOption.NONE));
                List colors = textGroupSelector.getSelectedColors();
                textSelector.setSelectedColor((PaletteColor) (i >= 0 && i < colors.size() ? colors.get(i) : PaletteColor.NONE));
                List borderColors = textGroupSelector.getSelectedBorderColors();
                textSelector.setSelectedBorderColor((PaletteColor) (i >= 0 && i < borderColors.size() ? borderColors.get(i) : PaletteColor.NONE));
                List borderThicknesses = textGroupSelector.getSelectedBorderThicknesses();
                // A missing text border thickness becomes THIN, unlike the MEDIUM used for
                // symbols.
                textSelector.setSelectedBorderThickness((LineThickness) (i >= 0 && i < borderThicknesses.size() ? borderThicknesses.get(i) : LineThickness.THIN));
                return Unit.INSTANCE;
            }
        }
    }
}
