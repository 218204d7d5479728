/*
 * Lists overlay patterns, each with an id code and a string resource. NONE has code -1, and the
 * others run from 50 to 67, which keeps them apart from DivisionType's codes 0 to 19. The static
 * lists give ordered subsets of the constants, each beginning with NONE. toString shows NONE as
 * "-" and the enum name otherwise.
 */
package app.design;

import com.dalsalor.drawtheflag.R;
import flags.model.FlagValueResolver;
import java.util.List;

public enum FlagPattern implements app.model.Identifiable, app.model.FontSource {
    NONE(-1, R.string.pattern_none),
    FRAME(50, R.string.pattern_frame),
    LEFT_VERTICAL_STRIPE(51, R.string.pattern_left_vertical_stripe),
    CENTRAL_VERTICAL_STRIPE(52, R.string.pattern_central_vertical_stripe),
    DIAGONAL_LINE_SO_NE(53, R.string.pattern_diagonal_line_so_ne),
    DIAGONAL_LINE_NO_SE(54, R.string.pattern_diagonal_line_no_se),
    TRIANGLE(55, R.string.pattern_triangle),
    TRAPEZOID(56, R.string.pattern_trapezoid),
    SERRATED_STRIPE(57, R.string.pattern_serrated_stripe),
    CIRCLE(58, R.string.pattern_circle),
    DOUBLE_CROSS_ON_BIG_RECTANGLE(59, R.string.pattern_double_cross_on_big_rectangle),
    CROSS_ON_SQUARE(60, R.string.pattern_cross_on_square),
    TWO_HORIZONTAL_STRIPES(61, R.string.pattern_two_horizontal_stripes),
    CROSS(62, R.string.pattern_cross),
    WAVE(63, R.string.pattern_wave),
    MIDLOW_HORIZONTAL_STRIPE(64, R.string.pattern_midlow_horizontal_stripe),
    DIAGONAL_LINE_SO_MID_NE(65, R.string.pattern_diagonal_line_so_mid_ne),
    RIGHT_FRAME(66, R.string.pattern_right_frame),
    /**
     * The constants are declared in code order from 50 to 67, but HEXAGON, with the highest code,
     * is placed beside CIRCLE in standardPatterns.
     */
    HEXAGON(67, R.string.pattern_hexagon);
    public static final FlagValueResolver cache;
    public static final List standardPatterns;
    public static final List compactPatterns;
    public static final List minimalPatterns;
    public static final List sparsePatterns;
    public static final List crossPatterns;
    public static final List midPatterns;
    public static final List noneOnly;
    public static final List framePatterns;
    public final int code;
    public final int nameRes;

    static {
        cache = new FlagValueResolver(20);
        // Contains all 19 constants, arranged so that related shapes sit together: both frames,
        // then the stripes and diagonals, then the round and polygon shapes.
        standardPatterns = java.util.Arrays.asList(new FlagPattern[]{NONE, FRAME, RIGHT_FRAME, CROSS, LEFT_VERTICAL_STRIPE, CENTRAL_VERTICAL_STRIPE, DIAGONAL_LINE_SO_NE, DIAGONAL_LINE_SO_MID_NE, DIAGONAL_LINE_NO_SE, TRIANGLE, TRAPEZOID, SERRATED_STRIPE, CIRCLE, HEXAGON, DOUBLE_CROSS_ON_BIG_RECTANGLE, CROSS_ON_SQUARE, MIDLOW_HORIZONTAL_STRIPE, WAVE, TWO_HORIZONTAL_STRIPES});
        // Like the other multi-element lists, this comes from Arrays.asList and has a fixed size,
        // so add and remove throw.
        compactPatterns = java.util.Arrays.asList(new FlagPattern[]{NONE, FRAME, LEFT_VERTICAL_STRIPE, CENTRAL_VERTICAL_STRIPE, DIAGONAL_LINE_SO_NE, DIAGONAL_LINE_NO_SE, TRIANGLE, TRAPEZOID, SERRATED_STRIPE, DOUBLE_CROSS_ON_BIG_RECTANGLE, CROSS_ON_SQUARE, MIDLOW_HORIZONTAL_STRIPE});
        minimalPatterns = java.util.Arrays.asList(new FlagPattern[]{NONE, LEFT_VERTICAL_STRIPE, DIAGONAL_LINE_SO_NE, TRIANGLE, SERRATED_STRIPE, DOUBLE_CROSS_ON_BIG_RECTANGLE, WAVE});
        sparsePatterns = java.util.Arrays.asList(new FlagPattern[]{NONE, FRAME, LEFT_VERTICAL_STRIPE, TRIANGLE, HEXAGON, DOUBLE_CROSS_ON_BIG_RECTANGLE});
        crossPatterns = java.util.Arrays.asList(new FlagPattern[]{NONE, CROSS, LEFT_VERTICAL_STRIPE, DIAGONAL_LINE_NO_SE});
        midPatterns = java.util.Arrays.asList(new FlagPattern[]{NONE, DIAGONAL_LINE_SO_MID_NE, DIAGONAL_LINE_NO_SE, TRAPEZOID, MIDLOW_HORIZONTAL_STRIPE});
        // A singleton list, so unlike the Arrays.asList lists it rejects set as well as add and
        // remove.
        noneOnly = java.util.Collections.singletonList(NONE);
        framePatterns = java.util.Arrays.asList(new FlagPattern[]{NONE, FRAME, RIGHT_FRAME});
    }

    FlagPattern(int code, int nameRes) {
        this.code = code;
        this.nameRes = nameRes;
    }

    @Override
    public final int getNameRes() {
        return this.nameRes;
    }

    @Override
    public final Number getId() {
        return Integer.valueOf(this.code);
    }

    @Override
    public final String toString() {
        // Uses identity comparison, which is enough for enum constants.
        if (this == NONE) {
            return "-";
        }
        return super.toString();
    }
}
