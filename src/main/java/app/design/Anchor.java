/*
 * Models a placement as an integer code plus x and y percentages. The ten shared constants use the
 * one-argument constructor, so their percentages are zero and their position comes from the code
 * alone. Equality and hashing use only the code, so any Anchor whose code matches a constant is
 * treated as that constant by the row, column and adjacency checks. toString names each predefined
 * code and falls back to printing the percentages for any other code.
 */
package app.design;

import flags.model.FlagValueResolver;
import java.util.List;

public final class Anchor implements app.model.Identifiable {
    public static final FlagValueResolver cache = new FlagValueResolver(22);
    public static final Anchor NONE = new Anchor(-1);
    public static final Anchor CENTER = new Anchor(0);
    public static final Anchor TOP_LEFT = new Anchor(1);
    public static final Anchor TOP = new Anchor(2);
    public static final Anchor TOP_RIGHT = new Anchor(3);
    public static final Anchor LEFT = new Anchor(4);
    public static final Anchor RIGHT = new Anchor(5);
    public static final Anchor BOTTOM_LEFT = new Anchor(6);
    public static final Anchor BOTTOM_RIGHT = new Anchor(7);
    public static final Anchor BOTTOM = new Anchor(8);
    /**
     * ALL starts with NONE and then lists the nine grid positions row by row. That order differs
     * from code order: CENTER has code 0 but sits sixth in ALL.
     */
    public static final List ALL = java.util.Arrays.asList(new Anchor[]{NONE, TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT});
    /**
     * Same row-by-row order as ALL but without NONE, so it holds exactly nine anchors.
     */
    public static final Anchor[] VALUES = {TOP_LEFT, TOP, TOP_RIGHT, LEFT, CENTER, RIGHT, BOTTOM_LEFT, BOTTOM, BOTTOM_RIGHT};
    public final int code;
    public final float xPercent;
    public final float yPercent;

    /**
     * The percentages are stored but ignored by equals and hashCode, so two anchors with the same
     * code and different percentages compare equal.
     */
    public Anchor(float xPercent, float yPercent, int code) {
        this.code = code;
        this.xPercent = xPercent;
        this.yPercent = yPercent;
    }

    // Codes from 16777216 upward are user-defined positions.
    public final PresetType getType() {
        // NONE's code of -1 also falls below the threshold, so it counts as PREDEFINED.
        return this.code < 16777216 ? PresetType.PREDEFINED : PresetType.CUSTOM;
    }

    /**
     * Maps each grid anchor to the middle-row anchor of its column. For example, TOP_RIGHT and
     * BOTTOM_RIGHT both give RIGHT, and BOTTOM gives CENTER. NONE and any other code give NONE.
     */
    public final Anchor getAdjacent() {
        if (equals(TOP_LEFT) || equals(LEFT) || equals(BOTTOM_LEFT)) {
            return LEFT;
        }
        if (equals(TOP) || equals(CENTER) || equals(BOTTOM)) {
            return CENTER;
        }
        if (equals(TOP_RIGHT) || equals(RIGHT) || equals(BOTTOM_RIGHT)) {
            return RIGHT;
        }
        return NONE;
    }

    public final float getXPercent() {
        return this.xPercent;
    }

    public final float getYPercent() {
        return this.yPercent;
    }

    public final boolean isBottomRow() {
        return equals(BOTTOM_LEFT) || equals(BOTTOM) || equals(BOTTOM_RIGHT);
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares only codes and ignores the percentages, which keeps it consistent with hashCode
        // returning the code.
        return obj != null && (obj instanceof Anchor) && this.code == ((Anchor) obj).code;
    }

    public final boolean isLeftColumn() {
        return equals(TOP_LEFT) || equals(LEFT) || equals(BOTTOM_LEFT);
    }

    public final boolean isRightColumn() {
        return equals(TOP_RIGHT) || equals(RIGHT) || equals(BOTTOM_RIGHT);
    }

    @Override
    public final Number getId() {
        return Integer.valueOf(this.code);
    }

    public final boolean isTopRow() {
        return equals(TOP_LEFT) || equals(TOP) || equals(TOP_RIGHT);
    }

    @Override
    public final int hashCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        int code = this.code;
        if (code == -1) {
            return "-";
        }
        if (code == 1) {
            return "TOP_LEFT";
        }
        if (code == 2) {
            return "TOP";
        }
        if (code == 3) {
            return "TOP_RIGHT";
        }
        if (code == 4) {
            return "LEFT";
        }
        if (code == 0) {
            return "CENTER";
        }
        if (code == 5) {
            return "RIGHT";
        }
        if (code == 6) {
            return "BOTTOM_LEFT";
        }
        if (code == 8) {
            return "BOTTOM";
        }
        if (code == 7) {
            return "BOTTOM_RIGHT";
        }
        // Reached for any code outside -1..8. For example, percentages 25 and 50 print as
        // "(X:25.0%,Y:50.0%)".
        return "(X:" + this.xPercent + "%,Y:" + this.yPercent + "%)";
    }

    public Anchor(int code) {
        // Both percentages are set to zero.
        this(0.0f, 0.0f, code);
    }
}
