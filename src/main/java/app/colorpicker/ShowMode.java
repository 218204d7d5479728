/*
 * Two display modes, ALWAYS and LAST, with ordinals 0 and 1.
 */
package app.colorpicker;

public enum ShowMode {
    ALWAYS, LAST;

    ShowMode() {
    }
}
