package app.design;

/**
 * Origin of the patterns in use.
 */
public enum PatternSource
{
    PREDEFINED("predefined"),

    CUSTOM("custom");

    /** String representation of this source */
    public final String label;

    PatternSource(String patternsMode)
    {
        // String form of the source; each constant has a distinct value.
        label = patternsMode;
    }
}
