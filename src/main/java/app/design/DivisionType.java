/*
 * Lists the ways a flag field can be divided. Each constant carries an id code, a string resource,
 * a stripe count and a flags word. The constructor decodes the flags word into isSimple and, when
 * a bit asks for it, replaces the stripe count with 1. The static lists offer ordered subsets,
 * each starting with NONE, in an order that differs from the declaration order.
 */
package app.design;

import com.dalsalor.drawtheflag.R;
import flags.model.FlagValueResolver;
import java.util.List;

public enum DivisionType implements app.model.Identifiable, app.model.FontSource {
    NONE(0, R.string.division_none, 1, 8),
    HORIZONTAL(1, R.string.division_horizontal, 0, 4),
    VERTICAL(2, R.string.division_vertical, 0, 4),
    RECTANGULAR(3, R.string.division_rectangular, 4, 8),
    TRIANGULAR_SO_NE(4, R.string.division_triangular_so_ne, 2, 8),
    TRIANGULAR_NO_SE(5, R.string.division_triangular_no_se, 2, 8),
    DIAGONAL(6, R.string.division_diagonal, 4, 8),
    FIVE_TRIANGLES_FROM_CORNER(7, R.string.division_five_triangles_from_corner, 5, 8),
    BOTTOM_RIGHT_SUBFLAG(8, R.string.division_bottom_right_subflag, 4, 8),
    TWO_NEAR_LEFT_VERTICAL_STRIPES(9, R.string.division_two_near_left_vertical_stripes, 3, 8),
    NEPAL(10, R.string.division_nepal, 1, 8),
    SWALLOWTAIL(11, R.string.division_swallowtail, 0, 4),
    MARYLAND(12, R.string.division_maryland, 4, 8),
    RECTANGULAR_TRIANGULAR(13, R.string.division_rectangular_triangular, 8, 8),
    TOP_LEFT_SUBFLAG(14, R.string.division_top_left_subflag, 3, 8),
    FOUR_TRIANGLES_FROM_CORNER(15, R.string.division_four_triangles_from_corner, 4, 8),
    TWO_LEFT_VERTICAL_STRIPES(16, R.string.division_two_left_vertical_stripes, 3, 8),
    VENETO(17, R.string.division_veneto, 1, 8),
    CHEQUERED_5X5_RECTANGLES(18, R.string.division_chequered_5x5_rectangles, 2, 8),
    CHEQUERED_5X7_RECTANGLES(19, R.string.division_chequered_5x7_rectangles, 2, 8);

    public static final FlagValueResolver cache;
    public static final List allPatterns;
    public static final List extendedPatterns;
    public static final List fourPatterns;
    public static final List marylandPatterns;
    public static final List rectTriPatterns;
    public static final List triSoNePatterns;
    public static final List horizontalPatterns;
    public static final List triNoSePatterns;
    public final int code;
    public final int nameRes;
    /**
     * Set after the constructor's override, so it can differ from the number written in the
     * constant's declaration.
     */
    public final int stripeCount;
    /**
     * True only when bit 8 of the flags word is clear.
     */
    public final boolean isSimple;

    static {
        cache = new FlagValueResolver(28);
        // Holds 17 of the 20 constants and leaves out NEPAL, SWALLOWTAIL and VENETO.
        allPatterns = java.util.Arrays.asList(new DivisionType[]{NONE, HORIZONTAL, VERTICAL, RECTANGULAR, CHEQUERED_5X5_RECTANGLES, CHEQUERED_5X7_RECTANGLES, TRIANGULAR_SO_NE, TRIANGULAR_NO_SE, DIAGONAL, RECTANGULAR_TRIANGULAR, FIVE_TRIANGLES_FROM_CORNER, FOUR_TRIANGLES_FROM_CORNER, TOP_LEFT_SUBFLAG, TWO_LEFT_VERTICAL_STRIPES, TWO_NEAR_LEFT_VERTICAL_STRIPES, BOTTOM_RIGHT_SUBFLAG, MARYLAND});
        extendedPatterns = java.util.Arrays.asList(new DivisionType[]{NONE, HORIZONTAL, VERTICAL, RECTANGULAR, TRIANGULAR_SO_NE, TRIANGULAR_NO_SE, DIAGONAL, FIVE_TRIANGLES_FROM_CORNER, TWO_NEAR_LEFT_VERTICAL_STRIPES, BOTTOM_RIGHT_SUBFLAG});
        fourPatterns = java.util.Arrays.asList(new DivisionType[]{NONE, HORIZONTAL, VERTICAL, TRIANGULAR_SO_NE, FOUR_TRIANGLES_FROM_CORNER, TOP_LEFT_SUBFLAG, TWO_LEFT_VERTICAL_STRIPES, BOTTOM_RIGHT_SUBFLAG});
        // Each of these lists is built with Arrays.asList, so it has a fixed size: adding or
        // removing throws, but set is allowed.
        marylandPatterns = java.util.Arrays.asList(new DivisionType[]{NONE, HORIZONTAL, VERTICAL, MARYLAND});
        rectTriPatterns = java.util.Arrays.asList(new DivisionType[]{NONE, HORIZONTAL, VERTICAL, RECTANGULAR, RECTANGULAR_TRIANGULAR});
        triSoNePatterns = java.util.Arrays.asList(new DivisionType[]{NONE, HORIZONTAL, VERTICAL, RECTANGULAR, TRIANGULAR_SO_NE});
        horizontalPatterns = java.util.Arrays.asList(new DivisionType[]{NONE, HORIZONTAL});
        triNoSePatterns = java.util.Arrays.asList(new DivisionType[]{NONE, HORIZONTAL, VERTICAL, TRIANGULAR_NO_SE});
    }

    /**
     * The value 4 in flags forces stripeCount to 1, and the value 8 clears simple. Every constant
     * here passes either 4 or 8. For example, HORIZONTAL passes 0 stripes with flags 4, so it ends
     * with stripeCount 1 and isSimple true. RECTANGULAR passes 4 stripes with flags 8, so it keeps
     * stripeCount 4 and isSimple false. The only simple constants are HORIZONTAL, VERTICAL and
     * SWALLOWTAIL.
     */
    DivisionType(int code, int nameRes, int stripeCount, int flags) {
        boolean simple = true;
        boolean singleStripe = (flags & 4) != 0;
        if ((flags & 8) != 0) {
            simple = false;
        }
        this.code = code;
        this.nameRes = nameRes;
        this.stripeCount = singleStripe ? 1 : stripeCount;
        this.isSimple = simple;
    }

    @Override
    public final int getNameRes() {
        return this.nameRes;
    }

    public final boolean isSimple() {
        return this.isSimple;
    }

    @Override
    public final Number getId() {
        return Integer.valueOf(this.code);
    }

    @Override
    public final String toString() {
        // NONE prints as "-" and every other constant prints its enum name.
        if (this == NONE) {
            return "-";
        }
        return super.toString();
    }
}
