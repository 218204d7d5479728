/*
 * Holds the single ISO chronology instance and the Gregorian leap-year rule.
 */
package time.chrono;

import java.io.Serializable;

/**
 * Contiene utilidades relacionadas con el calendario.
 */
public final class IsoChronology extends Renderer implements Serializable {
    public static final IsoChronology INSTANCE = new IsoChronology();

    /**
     * A year is leap when divisible by 4, except centuries not divisible by 400: 2000 gives true,
     * 1900 false, 2024 true. The bit mask also handles negative years, since -4 & 3 is 0.
     */
    public static boolean isLeapYear(long year) {
        boolean leap = true;
        if((year & 3L) != 0L || year % 100L == 0L && year % 400L != 0L) {
            leap = false;
        }

        return leap;
    }
}
