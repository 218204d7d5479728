/*
 * Base for chronologies in which every instance counts as the same ISO calendar: compareTo returns
 * 0, equals accepts any Renderer and toString gives "ISO". It also resolves the chronology of a
 * temporal object and checks field values gathered into a map for consistency.
 */
package time.chrono;

import checks.AbstractGameRulesActivity;

import temporal.ChronoField;
import temporal.ResolveKey;
import temporal.ResolveSource;

import datetime.DateTimeException;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Renderer implements Comparable {
	static {
		new ConcurrentHashMap();
		new ConcurrentHashMap();

		try {
			Locale.class.getMethod("getUnicodeLocaleType", new Class[]{String.class});
		} catch (Throwable ignored) {
			;
		}

	}

	/**
	 * Casting and calling getClass on the argument makes null throw NullPointerException and a
	 * non-Renderer throw ClassCastException; any Renderer compares as 0.
	 */
	@Override
	public final int compareTo(Object other) {
		((Renderer)other).getClass();
		return 0;
	}

	@Override
	public final boolean equals(Object other) {
		if(this == other) {
			return true;
		} else {
			if(other instanceof Renderer) {
				((Renderer)other).getClass();
				return true;
			}

			return false;
		}
	}

	@Override
	public final int hashCode() {
		return this.getClass().hashCode() ^ 72805;
	}

	@Override
	public final String toString() {
		return "ISO";
	}

	/**
	 * Asks the temporal for its chronology and falls back to IsoChronology.INSTANCE when the query
	 * returns null.
	 */
	public static Renderer from(ResolveSource temporal) {
		AbstractGameRulesActivity.requireNonNull(temporal, "temporal");
		Renderer chronology = (Renderer)temporal.query(ResolveKey.CHRONOLOGY);
		return (Renderer)(chronology != null?chronology:IsoChronology.INSTANCE);
	}

	/**
	 * A field may be stored again only with the same value: 5 then 5 passes, 5 then 6 throws
	 * DateTimeException naming both values. The put comes after the check, so a conflicting call
	 * leaves the map unchanged.
	 */
	public static void validateField(HashMap map, ChronoField field, long value) {
		Long existing = (Long)map.get(field);
		if(existing != null && existing.longValue() != value) {
			throw new DateTimeException("Invalid state, field: " + field + " " + existing + " conflicts with " + field + " " + value);
		}
		map.put(field, Long.valueOf(value));
	}
}
