/*
 * Two ways of applying a color, each carrying an integer code that getId returns; a
 * FlagValueResolver is built once at class load.
 */
package app.design;

import app.model.Identifiable;
import flags.model.FlagValueResolver;

/** Specifies a way of applying a color. */
public enum ColorMode implements Identifiable
{
    COLORIZE(0),

    REPLACE(1);

    public static final FlagValueResolver lookupCache;

    public final int code;

    static
    {
        lookupCache = new FlagValueResolver(18);
    }

    ColorMode(int c)
    {
        code = c;
    }

    @Override
    public final Number getId()
    {
        return code;
    }
}
