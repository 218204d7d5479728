/*
 * Lists the selectable stroke widths, each with an id code, a string resource, a width ratio and a
 * default flag. MINIMUM is the only constant with defaultSelected true.
 */
package app.design;

import com.dalsalor.drawtheflag.R;
import flags.model.FlagValueResolver;

public enum LineThickness implements app.model.Identifiable, app.model.FontSource {
    /**
     * MINIMUM's ratio of 1.0 lies far outside the 0.005 to 0.03 range of the other constants, so
     * the ratio does not grow steadily with the code.
     */
    MINIMUM(1, R.string.stroke_width_minimum, 1.0f, true),
    VERY_THIN(2, R.string.stroke_width_very_thin, 0.005f, false),
    THIN(3, R.string.stroke_width_thin, 0.0075f, false),
    MEDIUM(4, R.string.stroke_width_medium, 0.0125f, false),
    THICK(5, R.string.stroke_width_thick, 0.02f, false),
    VERY_THICK(6, R.string.stroke_width_very_thick, 0.03f, false);

    public static final FlagValueResolver cache = new FlagValueResolver(25);
    public final int code;
    public final int nameRes;
    /**
     * Rises with the code from VERY_THIN to VERY_THICK: 0.005, 0.0075, 0.0125, 0.02, 0.03.
     */
    public final float widthRatio;
    public final boolean defaultSelected;

    LineThickness(int code, int nameRes, float widthRatio, boolean defaultSelected) {
        this.code = code;
        this.nameRes = nameRes;
        this.widthRatio = widthRatio;
        this.defaultSelected = defaultSelected;
    }

    @Override
    public final int getNameRes() {
        return this.nameRes;
    }

    @Override
    public final Number getId() {
        return Integer.valueOf(this.code);
    }
}
