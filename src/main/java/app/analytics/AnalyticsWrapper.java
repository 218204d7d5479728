/*
 * Holds one measurement event object in a final field set once at construction.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.i0_2;

public final class AnalyticsWrapper {
    public final i0_2 wrappedEvent;

    public AnalyticsWrapper(i0_2 wrappedEvent) {
        this.wrappedEvent = wrappedEvent;
    }
}
