/*
 * Three fixed arrays of attribute resource ids, filled once when the class loads: the first two
 * hold three ids each and the last holds ten.
 */
package app.colorpicker;

// Styleable attribute id sets.
public abstract class ColorPickerAttrs {

    public static final int[] attrsPrimary;
    public static final int[] attrsSecondary;
    public static final int[] attrsAll;

    static {
        attrsPrimary = new int[]{2130968717, 2130968721, 2130969661};
        attrsSecondary = new int[]{2130968718, 2130968722, 2130969662};
        attrsAll = new int[]{2130968594, 2130968981, 2130969109, 2130969110, 2130969227, 2130969561, 2130969598, 2130969659, 2130969663, 2130969664};
    }
}
