/*
 * Answers temporal queries for date-only values from the epoch day that each subclass supplies.
 * Chronology, precision and local-date keys map to the ISO instance, DAYS and a LocalDate, while
 * time, zone and offset keys get null and any other key goes to the parent.
 */
package time.chrono;

import defaults.AbstractTemporal;

import temporal.Element2;
import temporal.KeyHandler;
import temporal.ResolveKey;
import temporal.TemporalAccessor;
import temporal.TimeUnit2;

import datetime.LocalDate;

public abstract class AbstractDate extends AbstractTemporal implements TemporalAccessor, Comparable {
	@Override
	public abstract boolean isSupported(Element2 field);

	public abstract long toEpochDay();

	@Override
	public Object query(KeyHandler key) {
		if(key == ResolveKey.CHRONOLOGY) {
			return IsoChronology.INSTANCE;
		} else if(key == ResolveKey.PRECISION) {
			return TimeUnit2.DAYS;
		} else if(key == ResolveKey.LOCAL_DATE) {
			return LocalDate.ofEpochDay(this.toEpochDay());
		} else {
			// Time, zone and offset keys return null because a date holds none of them;
			// unrecognised keys fall through to the parent's query.
			return (key == ResolveKey.LOCAL_TIME || key == ResolveKey.ZONE || key == ResolveKey.ZONE_ID || key == ResolveKey.OFFSET) ? null : super.query(key);
		}
	}
}
