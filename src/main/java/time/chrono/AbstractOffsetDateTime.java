/*
 * Orders and queries date-times that carry a UTC offset and a zone, by casting this to
 * OffsetDateTime and reading its dateTime, offset and zone. Comparison and toEpochSecond work on
 * the instant, while field reads and most queries delegate to the wrapped local date-time. Zone
 * and offset queries return the stored values rather than null.
 */
package time.chrono;

import defaults.AbstractTemporal;

import app.util.text.GeneralUtils;

import checks.AbstractGameRulesActivity;

import temporal.ChronoField;
import temporal.Element2;
import temporal.FieldOverflowException;
import temporal.KeyHandler;
import temporal.ResolveKey;
import temporal.TimeUnit2;

import datetime.LocalDate;
import datetime.LocalDateTime;
import datetime.OffsetDateTime;

public abstract class AbstractOffsetDateTime extends AbstractTemporal implements Comparable {
	@Override
	public final int compareTo(Object other) {
		AbstractOffsetDateTime otherDateTime = (AbstractOffsetDateTime)other;
		int result = AbstractGameRulesActivity.compareLongs(this.toEpochSecond(), otherDateTime.toEpochSecond());
		if(result == 0) {
			LocalDateTime local1 = ((OffsetDateTime)this).dateTime;
			int nano1 = local1.time.nano;
			LocalDateTime local2 = ((OffsetDateTime)otherDateTime).dateTime;
			// This variable carries the nano difference, then the compareLocal result, then the
			// zone-id comparison; the first non-zero one becomes the answer.
			int nano2 = nano1 - local2.time.nano;
			if(nano2 == 0 && (nano2 = local1.compareLocal(local2)) == 0) {
				nano2 = ((OffsetDateTime)this).zone.getId().compareTo(((OffsetDateTime)otherDateTime).zone.getId());
				if(nano2 == 0) {
					// Ambas fechas usan la misma cronología ISO.
					local1.date.getClass();
					local2.date.getClass();
					return 0;
				}
			}

			result = nano2;
		}

		return result;
	}

	@Override
	public int getFieldInt(Element2 field) {
		if(field instanceof ChronoField) {
			switch(((ChronoField)field).ordinal()) {
			case 28:
				throw new FieldOverflowException(GeneralUtils.concatObject("Field too large for an int: ", field));
			case 29:
				return ((OffsetDateTime)this).offset.totalSeconds;
			default:
				return ((OffsetDateTime)this).dateTime.getFieldInt(field);
			}
		} else {
			return super.getFieldInt(field);
		}
	}

	@Override
	public Object query(KeyHandler key) {
		// Zone and zone id are checked first and both return the stored zone; the offset key
		// returns the stored offset, unlike the local-only types, which return null.
		if(key != ResolveKey.ZONE_ID && key != ResolveKey.ZONE) {
			if(key == ResolveKey.CHRONOLOGY) {
				((OffsetDateTime)this).dateTime.date.getClass();
				return IsoChronology.INSTANCE;
			} else if(key == ResolveKey.PRECISION) {
				return TimeUnit2.NANOS;
			} else if(key == ResolveKey.OFFSET) {
				return ((OffsetDateTime)this).offset;
			} else if(key == ResolveKey.LOCAL_DATE) {
				return LocalDate.ofEpochDay(((OffsetDateTime)this).dateTime.date.toEpochDay());
			} else {
				return key == ResolveKey.LOCAL_TIME ? ((OffsetDateTime)this).dateTime.time : super.query(key);
			}
		} else {
			return ((OffsetDateTime)this).zone;
		}
	}

	/**
	 * Same days-times-86400 formula as the local version, minus the offset seconds; for example
	 * epoch day 0 at 02:00 with offset +7200 gives 0 + 7200 - 7200 = 0.
	 */
	public final long toEpochSecond() {
		LocalDateTime dateTime = ((OffsetDateTime)this).dateTime;
		return dateTime.date.toEpochDay() * 86400L + (long)dateTime.time.toSecondOfDay() - (long)((OffsetDateTime)this).offset.totalSeconds;
	}
}
