/*
 * Two edge constants, a beginning and an end.
 */
package app.picker;

public enum Edge {

    BEGINNING,

    END;
}
