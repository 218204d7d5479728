/*
 * Models a rotation or mirroring as a code, a string resource, an angle in degrees and radians,
 * and two flip flags. The ten constants cover the eight 45-degree steps measured clockwise from 0
 * to 315, plus two mirrors. computeRatio gives the aspect ratio after the transform. Equality and
 * hashing use only the code. toString names the predefined codes and builds a text from the angle
 * and flips for any other code.
 */
package app.design;

import com.dalsalor.drawtheflag.R;
import flags.model.FlagValueResolver;

public final class Orientation implements app.model.Identifiable, app.model.FontSource {
    public static final FlagValueResolver cache = new FlagValueResolver(23);
    public static final Orientation NONE = new Orientation(0, R.string.orientation_none, 0.0f, 0.0f, 48);
    public static final Orientation CW_45 = new Orientation(5, R.string.orientation_cw_45, 45.0f, 0.7853982f, 48);
    public static final Orientation CW_90 = new Orientation(1, R.string.orientation_cw_90, 90.0f, 1.5707964f, 48);
    public static final Orientation CW_135 = new Orientation(6, R.string.orientation_cw_135, 135.0f, 2.3561945f, 48);
    public static final Orientation CW_180 = new Orientation(2, R.string.orientation_cw_180, 180.0f, 3.1415927f, 48);
    /**
     * The angle is measured clockwise, so 135 degrees counterclockwise is stored as 225 degrees,
     * and CCW_45 is stored as 315.
     */
    public static final Orientation CCW_135 = new Orientation(7, R.string.orientation_ccw_135, 225.0f, 3.926991f, 48);
    public static final Orientation CCW_90 = new Orientation(3, R.string.orientation_ccw_90, 270.0f, 4.712389f, 48);
    public static final Orientation CCW_45 = new Orientation(8, R.string.orientation_ccw_45, 315.0f, 5.4977875f, 48);
    public static final Orientation MIRROR = new Orientation(4, R.string.orientation_mirror, 0.0f, 0.0f, 32);
    public static final Orientation VERTICAL_MIRROR = new Orientation(9, R.string.orientation_vertical_mirror, 0.0f, 0.0f, 16);
    public final int code;
    public final int nameRes;
    public final float angleDegrees;
    public final float angleRadians;
    public final boolean flipHorizontal;
    public final boolean flipVertical;

    /**
     * A flip flag is true when its bit is clear: flipHorizontal when bit 16 is clear and
     * flipVertical when bit 32 is clear. The rotations pass 48, so both flags are false. MIRROR
     * passes 32, so flipHorizontal is true and flipVertical false. VERTICAL_MIRROR passes 16, so
     * flipHorizontal is false and flipVertical true.
     */
    public Orientation(int orientationConstants, int nameResId, float angleDegrees, float angleRadians, int flipFlag) {
        this(orientationConstants, nameResId, angleDegrees, angleRadians, (flipFlag & 16) == 0, (flipFlag & 32) == 0);
    }

    @Override
    public final int getNameRes() {
        return this.nameRes;
    }

    // Aspect ratio that results from applying this orientation to the given ratio.
    public final float computeRatio(float ratio) {
        // Half turns and pure mirrors leave width and height in place, so the ratio is returned
        // unchanged.
        if (equals(NONE) || equals(CW_180) || equals(MIRROR) || equals(VERTICAL_MIRROR)) {
            return ratio;
        }
        if (equals(CW_90) || equals(CCW_90)) {
            // Quarter turns swap width and height. A ratio of 2 becomes 0.5, and a ratio of 0
            // gives Infinity by float division.
            return 1 / ratio;
        }
        float radians = this.angleRadians;
        float cos = (float) Math.cos((double) radians);
        float sin = (float) Math.sin((double) radians);
        float cos2 = (float) Math.cos((double) radians);
        // Weights the ratio by cos² and sin² of the angle. At 45, 135, 225 and 315 degrees both
        // squares are 0.5, so any ratio maps to about 1. At a custom angle of 30 degrees, cos² is
        // 0.75 and sin² is 0.25, so a ratio of 2 gives (1.5+0.25)/(0.5+0.75) = 1.4.
        return ((cos * cos) * ratio + (sin * sin)) / ((sin * sin) * ratio + (cos2 * cos2));
    }

    public final float getAngleDegrees() {
        return this.angleDegrees;
    }

    // Codes from 16777216 upward are user-defined orientations.
    public final PresetType getType() {
        return this.code < 16777216 ? PresetType.PREDEFINED : PresetType.CUSTOM;
    }

    public final float getAngleRadians() {
        return this.angleRadians;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares only codes, matching hashCode, so the angles and flip flags do not affect
        // equality.
        return obj != null && (obj instanceof Orientation) && this.code == ((Orientation) obj).code;
    }

    @Override
    public final Number getId() {
        return Integer.valueOf(this.code);
    }

    @Override
    public final int hashCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        int code = this.code;
        if (code == 0) {
            return "-";
        }
        if (code == 5) {
            return "CW_45";
        }
        if (code == 1) {
            return "CW_90";
        }
        if (code == 6) {
            return "CW_135";
        }
        if (code == 2) {
            return "CW_180";
        }
        if (code == 7) {
            return "CCW_135";
        }
        if (code == 3) {
            return "CCW_90";
        }
        if (code == 8) {
            return "CCW_45";
        }
        if (code == 4) {
            return "MIRROR";
        }
        if (code == 9) {
            return "VERTICAL_MIRROR";
        }
        // Reached for any unnamed code. For example, an angle of 30 with flipHorizontal set prints
        // as "30.0º⇄", and the ⇅ sign is added when flipVertical is set.
        StringBuilder s = new StringBuilder();
        s.append(this.angleDegrees);
        s.append("\u00ba");
        s.append(this.flipHorizontal ? "\u21c4" : "");
        s.append(this.flipVertical ? "\u21c5" : "");
        return s.toString();
    }

    /**
     * Takes both angle forms as given and does not check that degrees and radians agree.
     */
    public Orientation(int code, int nameRes, float angleDegrees, float angleRadians, boolean flipHorizontal, boolean flipVertical) {
        this.code = code;
        this.nameRes = nameRes;
        this.angleDegrees = angleDegrees;
        this.angleRadians = angleRadians;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
    }
}
