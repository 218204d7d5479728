/*
 * Shared behaviour for local date-time values, written against LocalDateTime: each method casts
 * this to LocalDateTime and reads its date and time parts, so a subclass of another type fails
 * with ClassCastException. Queries report ISO and nanosecond precision, yield the date and time
 * parts, and give null for zone and offset.
 */
package time.chrono;

import defaults.AbstractTemporal;

import checks.AbstractGameRulesActivity;

import temporal.KeyHandler;
import temporal.ResolveKey;
import temporal.TemporalAccessor;
import temporal.TimeUnit2;

import datetime.EmptyDrawable;
import datetime.LocalDate;
import datetime.LocalDateTime;

public abstract class AbstractDateTime extends AbstractTemporal implements TemporalAccessor, Comparable {
	/**
	 * Counts days times 86400 plus the second of the day, minus the offset seconds; for example
	 * epoch day 1 at 01:00 with a +3600 offset gives 86400 + 3600 - 3600 = 86400.
	 */
	public final long offsetToEpochSecond(EmptyDrawable offset) {
		AbstractGameRulesActivity.requireNonNull(offset, "offset");
		LocalDateTime dateTime = (LocalDateTime)this;
		return dateTime.date.toEpochDay() * 86400L + (long)dateTime.time.toSecondOfDay() - (long)offset.totalSeconds;
	}

	@Override
	public Object query(KeyHandler key) {
		if(key == ResolveKey.CHRONOLOGY) {
			((LocalDateTime)this).date.getClass();
			return IsoChronology.INSTANCE;
		} else if(key == ResolveKey.PRECISION) {
			return TimeUnit2.NANOS;
		} else if(key == ResolveKey.LOCAL_DATE) {
			return LocalDate.ofEpochDay(((LocalDateTime)this).date.toEpochDay());
		} else if(key == ResolveKey.LOCAL_TIME) {
			return ((LocalDateTime)this).time;
		} else {
			// Zone, zone id and offset give null because a local date-time carries no zone;
			// unrecognised keys go to the parent.
			return (key == ResolveKey.ZONE || key == ResolveKey.ZONE_ID || key == ResolveKey.OFFSET) ? null : super.query(key);
		}
	}
}
