package app.design;

import app.model.Identifiable;
import flags.model.FlagValueResolver;

/**
 * List of identifiers for elements affected by the design
 */
public enum DesignElement implements Identifiable
{
    /**
     * The last argument is an index bitmap. A value of 6 drops both indexes, giving -1 and -1. A
     * value of 2 keeps only the color index and 4 keeps only the symbol index.
     */
    NONE(-1, 0, 0, 6),
    MAIN_DESIGN(48, 0, 0, 6),
    STRIPES_TYPE(0, 0, 0, 6),
    STRIPE_COUNT(15, 0, 0, 6),
    STRIPES_PROPORTION(20, 0, 0, 6),
    /**
     * The color index is the code minus one, giving 0 to 13 for colors 1 to 14.
     */
    STRIPE_COLOR_1(1, 0, 0, 2),
    STRIPE_COLOR_2(2, 0, 1, 2),
    STRIPE_COLOR_3(3, 0, 2, 2),
    STRIPE_COLOR_4(4, 0, 3, 2),
    STRIPE_COLOR_5(5, 0, 4, 2),
    STRIPE_COLOR_6(6, 0, 5, 2),
    STRIPE_COLOR_7(7, 0, 6, 2),
    STRIPE_COLOR_8(8, 0, 7, 2),
    STRIPE_COLOR_9(9, 0, 8, 2),
    STRIPE_COLOR_10(10, 0, 9, 2),
    STRIPE_COLOR_11(11, 0, 10, 2),
    STRIPE_COLOR_12(12, 0, 11, 2),
    STRIPE_COLOR_13(13, 0, 12, 2),
    STRIPE_COLOR_14(14, 0, 13, 2),
    STRIPES_BORDER_COLOR(47, 0, 0, 6),
    STRIPES_BORDER_THICKNESS(49, 0, 0, 6),
    FRONT_SHAPE(16, 0, 0, 6),
    FRONT_SHAPE_COLOR(17, 0, 0, 6),
    FRONT_SHAPE_BORDER_COLOR(24, 0, 0, 6),
    FRONT_SHAPE_BORDER_THICKNESS(50, 0, 0, 6),
    BACK_SHAPE(18, 0, 0, 6),
    BACK_SHAPE_COLOR(19, 0, 0, 6),
    BACK_SHAPE_BORDER_COLOR(25, 0, 0, 6),
    BACK_SHAPE_BORDER_THICKNESS(51, 0, 0, 6),
    SYMBOL(21, 0, 0, 6),
    SYMBOL_POSITION(22, 0, 0, 6),
    SYMBOL_SIZE(53, 0, 0, 6),
    SYMBOL_ROTATION(54, 0, 0, 6),
    SYMBOL_COLOR(23, 0, 0, 6),
    SYMBOL_SECONDARY_COLOR(62, 0, 0, 6),
    SYMBOL_BORDER_COLOR(26, 0, 0, 6),
    SYMBOL_BORDER_THICKNESS(52, 0, 0, 6),

    /**
     * The symbol index for symbols 1 to 5 is 0 to 4. With bitmap 4 the color index is dropped to
     * -1.
     */
    SYMBOL_1(27, 0, 0, 4),
    SYMBOL_POSITION_1(28, 0, 0, 4),
    SYMBOL_COLOR_1(29, 0, 0, 4),
    SYMBOL_BORDER_COLOR_1(30, 0, 0, 4),
    SYMBOL_2(31, 1, 0, 4),
    SYMBOL_POSITION_2(32, 1, 0, 4),
    SYMBOL_COLOR_2(33, 1, 0, 4),
    SYMBOL_BORDER_COLOR_2(34, 1, 0, 4),
    SYMBOL_3(35, 2, 0, 4),
    SYMBOL_POSITION_3(36, 2, 0, 4),
    SYMBOL_COLOR_3(37, 2, 0, 4),
    SYMBOL_BORDER_COLOR_3(38, 2, 0, 4),
    SYMBOL_4(39, 3, 0, 4),
    SYMBOL_POSITION_4(40, 3, 0, 4),
    SYMBOL_COLOR_4(41, 3, 0, 4),
    SYMBOL_BORDER_COLOR_4(42, 3, 0, 4),
    SYMBOL_5(43, 4, 0, 4),
    SYMBOL_POSITION_5(44, 4, 0, 4),
    SYMBOL_COLOR_5(45, 4, 0, 4),
    SYMBOL_BORDER_COLOR_5(46, 4, 0, 4),

    TEXT_CONTENTS(55, 0, 0, 6),
    TEXT_FONT(56, 0, 0, 6),
    TEXT_POSITION(57, 0, 0, 6),
    TEXT_SIZE(58, 0, 0, 6),
    TEXT_COLOR(59, 0, 0, 6),
    TEXT_BORDER_COLOR(60, 0, 0, 6),
    TEXT_BORDER_THICKNESS(61, 0, 0, 6);

    public static final FlagValueResolver lookupCache;
    /**
     * The codes are not contiguous and do not follow declaration order, so look elements up by
     * code rather than by ordinal.
     */
    public final int code;
    /** Index of a symbol modified by this instance of this Design Element */
    public final int symbolIndex;
    /** Index of a color modified by this instance of this Design Element */
    public final int colorIndex;

    static
    {
        lookupCache = new FlagValueResolver(19);
    }

    /** Bit 2 of the bitmap drops the symbol index, bit 4 drops the color index (both become -1) */
    DesignElement(int id, int symbolId, int colorId, int indexesBitmap)
    {
        int s, c;
        // Bit 1 (value 2) set means the element has no symbol index.
        if ((indexesBitmap & 2) != 0)
        {
            s = -1;
        }
        else
        {
            s = symbolId;
        }
        // Bit 2 (value 4) set means the element has no color index.
        if ((indexesBitmap & 4) != 0)
        {
            c = -1;
        }
        else
        {
            c = colorId;
        }
        code = id;
        symbolIndex = s;
        colorIndex = c;
    }

    /** @return <code>true</code> if this instance is one of the numbered symbol design elements */
    public final boolean isSymbol()
    {
        // Only the five numbered symbols count; the unnumbered SYMBOL returns false.
        return this == SYMBOL_1 || this == SYMBOL_2 || this == SYMBOL_3 || this == SYMBOL_4 || this == SYMBOL_5;
    }

    /** @return <code>true</code> if this instance is a numbered symbol border color design element */
    public final boolean isSymbolBorderColor()
    {
        return this == SYMBOL_BORDER_COLOR_1 ||
                this == SYMBOL_BORDER_COLOR_2 ||
                this == SYMBOL_BORDER_COLOR_3 ||
                this == SYMBOL_BORDER_COLOR_4 ||
                this == SYMBOL_BORDER_COLOR_5;
    }

    /** @return <code>true</code> if this instance is a numbered symbol color design element */
    public final boolean isSymbolColor()
    {
        return this == SYMBOL_COLOR_1 ||
                this == SYMBOL_COLOR_2 ||
                this == SYMBOL_COLOR_3 ||
                this == SYMBOL_COLOR_4 ||
                this == SYMBOL_COLOR_5;
    }

    /** @return <code>true</code> if this instance is a numbered symbol position design element */
    public final boolean isSymbolPosition()
    {
        return this == SYMBOL_POSITION_1 ||
                this == SYMBOL_POSITION_2 ||
                this == SYMBOL_POSITION_3 ||
                this == SYMBOL_POSITION_4 ||
                this == SYMBOL_POSITION_5;
    }

    @Override
    public final Number getId()
    {
        return code;
    }
}
