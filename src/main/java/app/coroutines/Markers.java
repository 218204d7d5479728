package app.coroutines;

import app.dispatch.TextHolder;

/**
 * Holds shared marker objects.
 */
public abstract class Markers {

    /**
     * Marker standing in for a null value.
     */
    public static final TextHolder nullMarker = new TextHolder("NULL", 0);
}
