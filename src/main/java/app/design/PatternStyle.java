/*
 * Pattern styles, each holding an integer code returned by getId and a label resource id returned
 * by getNameRes. After all constants exist, the static block builds a FlagValueResolver and
 * several named subsets of the styles as lists. Every subset begins with NONE, so NONE is always a
 * choice. Lists from Arrays.asList are fixed-size (set works, add and remove throw), and noneOnly
 * is an immutable singleton. toString shows NONE as a dash so it reads as an empty choice.
 */
package app.design;

import app.model.FontSource;
import app.model.Identifiable;
import flags.model.FlagValueResolver;

import java.util.List;

/**
 * Pattern styles with their ids and label resources.
 */
public enum PatternStyle implements Identifiable, FontSource
{
    /**
     * Codes run in declaration order, so code equals ordinal() minus one for every constant: CROSS
     * has ordinal 1 and code 0, and CONCAVE_POLYGON has ordinal 28 and code 27; inserting a
     * constant out of order breaks this.
     */
    NONE(-1, 2131951688),
    CROSS(0, 2131951678),
    LEFT_CROSS(1, 2131951686),
    HORIZONTAL_Y(2, 2131951683),
    DIAGONAL_CROSS(3, 2131951679),
    DOUBLE_CROSS(4, 2131951681),
    BIG_TRIANGLE(5, 2131951672),
    REVERSED_BIG_TRIANGLE(6, 2131951689),
    DOUBLE_BOTTOM_TRIANGLE(7, 2131951680),
    CENTRAL_TRIANGLE(8, 2131951676),
    RHOMBUS(9, 2131951690),
    MEDIAN_CROSS(10, 2131951687),
    BIG_RECTANGLE(11, 2131951670),
    SQUARE(12, 2131951692),
    THREE_WAVES(13, 2131951694),
    TWO_HORIZONTAL_OUTER_STRIPES(14, 2131951697),
    CANOE_TRIANGLE(15, 2131951675),
    TOP_RAYS(16, 2131951696),
    BOTTOM_OUTER_STRIPE(17, 2131951673),
    BIG_SQUARE(18, 2131951671),
    RIGHT_VERTICAL_STRIPE(19, 2131951691),
    TWO_WAVES(20, 2131951698),
    FULL_RAYS(21, 2131951682),
    BOTTOM_TRIANGLE(22, 2131951674),
    LARGE_DIAGONAL_LINE_SO_NE(23, 2131951685),
    LARGE_DIAGONAL_LINE_NO_SE(24, 2131951684),
    TOP_LEFT_TRIANGLE(25, 2131951695),
    THIN_RECTANGLE(26, 2131951693),
    CONCAVE_POLYGON(27, 2131951677);

    /**
     * Created in the static block with argument 17.
     */
    public static final FlagValueResolver lookupCache;

    /** All pattern styles */
    public static final List fullPatterns;

    /** A reduced set of pattern styles */
    public static final List simplePatterns;

    /** The most basic pattern styles */
    public static final List minimalPatterns;

    /**
     * Nine styles, NONE first.
     */
    public static final List stripePatterns;

    /**
     * Three styles: NONE, DIAGONAL_CROSS and BIG_RECTANGLE.
     */
    public static final List diagonalPatterns;

    /**
     * Eight styles, NONE first.
     */
    public static final List linePatterns;

    /** One pattern style --- none */
    public static final List noneOnly;

    /** No pattern or the cross */
    public static final List crossPatterns;

    /** This pattern style index */
    public final int code;

    /** Resource with user-friendly label */
    public final int labelResId;

    /**
     * An enum's static block runs after its constants are created, which is why the lists below
     * can refer to them.
     */
    static
    {
        lookupCache = new FlagValueResolver(17);

        // a single item
        noneOnly = java.util.Collections.singletonList(NONE);

        // Holds all 29 constants once each, but in a different order from the declarations, so
        // values() does not give the same sequence.
        fullPatterns = java.util.Arrays.asList(
                NONE,
                CROSS,
                LEFT_CROSS,
                HORIZONTAL_Y,
                DIAGONAL_CROSS,
                DOUBLE_CROSS,
                LARGE_DIAGONAL_LINE_SO_NE,
                LARGE_DIAGONAL_LINE_NO_SE,
                BIG_TRIANGLE,
                REVERSED_BIG_TRIANGLE,
                CONCAVE_POLYGON,
                TOP_LEFT_TRIANGLE,
                BOTTOM_TRIANGLE,
                DOUBLE_BOTTOM_TRIANGLE,
                CENTRAL_TRIANGLE,
                CANOE_TRIANGLE,
                TOP_RAYS,
                FULL_RAYS,
                RHOMBUS,
                MEDIAN_CROSS,
                BIG_RECTANGLE,
                BIG_SQUARE,
                THIN_RECTANGLE,
                SQUARE,
                TWO_WAVES,
                THREE_WAVES,
                BOTTOM_OUTER_STRIPE,
                TWO_HORIZONTAL_OUTER_STRIPES,
                RIGHT_VERTICAL_STRIPE);

        // Eighteen styles, kept in the same relative order as in fullPatterns.
        simplePatterns = java.util.Arrays.asList(
                NONE,
                CROSS,
                LEFT_CROSS,
                HORIZONTAL_Y,
                DIAGONAL_CROSS,
                DOUBLE_CROSS,
                BIG_TRIANGLE,
                REVERSED_BIG_TRIANGLE,
                DOUBLE_BOTTOM_TRIANGLE,
                CENTRAL_TRIANGLE,
                CANOE_TRIANGLE,
                FULL_RAYS,
                RHOMBUS,
                MEDIAN_CROSS,
                BIG_RECTANGLE,
                SQUARE,
                TWO_WAVES,
                TWO_HORIZONTAL_OUTER_STRIPES);

        stripePatterns = java.util.Arrays.asList(
                NONE,
                DIAGONAL_CROSS,
                CONCAVE_POLYGON,
                TOP_RAYS,
                RHOMBUS,
                BIG_RECTANGLE,
                BIG_SQUARE,
                BOTTOM_OUTER_STRIPE,
                RIGHT_VERTICAL_STRIPE);

        diagonalPatterns = java.util.Arrays.asList(
                NONE,
                DIAGONAL_CROSS,
                BIG_RECTANGLE);

        linePatterns = java.util.Arrays.asList(
                NONE,
                LARGE_DIAGONAL_LINE_SO_NE,
                LARGE_DIAGONAL_LINE_NO_SE,
                TOP_LEFT_TRIANGLE,
                BOTTOM_TRIANGLE,
                RHOMBUS,
                THIN_RECTANGLE,
                SQUARE);

        minimalPatterns = java.util.Arrays.asList(
                NONE,
                CROSS,
                BIG_RECTANGLE);

        crossPatterns = java.util.Arrays.asList(
                NONE,
                CROSS);
    }

    /**
     * The label id is a resource identifier passed through unchanged.
     */
    PatternStyle(int id, int labelId)
    {
        code = id;
        labelResId = labelId;
    }

    @Override
    public final int getNameRes()
    {
        return labelResId;
    }

    @Override
    public final Number getId()
    {
        return code;
    }

    /**
     * The override changes only how NONE is shown; getId and the lists still see NONE as usual.
     */
    @Override
    public final String toString()
    {
        if (this == NONE)
        {
            return "-";
        }
        // Enum's own toString returns the constant name, for example "CROSS".
        return super.toString();
    }
}
