package analytics;

import com.google.android.gms.measurement.internal.zzka;

// Common base for the measurement API implementations.
abstract public class MeasurementBase implements zzka {
}
