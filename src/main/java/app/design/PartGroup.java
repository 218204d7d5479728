/*
 * Six part groups; declaration order fixes each constant's ordinal.
 */
package app.design;

public enum PartGroup
{
    NONE,
    STRIPES,
    BACK_SHAPE,
    FRONT_SHAPE,
    SYMBOL,
    TEXT
}
