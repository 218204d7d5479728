/*
 * Classifies presets. Anchor and Orientation only ever return PREDEFINED or CUSTOM, and the
 * constructor does not keep its string argument.
 */
package app.design;

public enum PresetType {
    PREDEFINED("predefined"),
    CUSTOM("custom"),
    CUSTOM_VARIABLE_RATIO("custom_variable_ratio");

    PresetType(String str) {
    }
}
