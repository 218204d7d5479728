/*
 * Lets any existing zzka object be used wherever a MeasurementBase is required. Each method passes
 * its arguments unchanged to the object given at construction and returns that object's result, so
 * the behaviour, threading and exceptions all come from that object.
 */
package analytics;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzij;
import com.google.android.gms.measurement.internal.zzim;
import com.google.android.gms.measurement.internal.zzka;

import java.util.List;
import java.util.Map;

// Forwards every call to the wrapped implementation.
public final class DelegatingMeasurement extends MeasurementBase {

    /**
     * Set once in the constructor and never replaced. No null check is made, so a null argument
     * only surfaces as a NullPointerException at the first forwarded call.
     */
    public final zzka delegate;

    public DelegatingMeasurement(zzka app_replacement) { this.delegate = app_replacement; }

    public int zza(String s) {
        return delegate.zza(s);
    }

    public void zzb(String s) {delegate.zzb(s);}

    public void zzc(String s) {
        delegate.zzc(s);
    }

    public void zzb(String sa, String sb, Bundle bdl) {
        delegate.zzb(sa, sb, bdl);
    }

    public Object zza(int i) {
        return delegate.zza(i);
    }

    public void zzb(zzim zzim) {
        delegate.zzb(zzim);
    }

    public List zza(String sa, String sb) {
        return delegate.zza(sa, sb);
    }

    public Map zza(String sa, String sb, boolean z) {
        return delegate.zza(sa, sb, z);
    }

    public void zza(String sa, String sb, Bundle bdl) {
        delegate.zza(sa, sb, bdl);
    }

    /**
     * The timestamp j is handed on as given, and no extra flags are inserted, unlike the local
     * implementation's version of this call.
     */
    public void zza(String sa, String sb, Bundle bdl, long j) {
        delegate.zza(sa, sb, bdl, j);
    }

    public void zza(zzim zzim) {
        delegate.zza(zzim);
    }

    public void zza(Bundle bdl) {
        delegate.zza(bdl);
    }

    public void zza(zzij zzij) {
        delegate.zza(zzij);
    }

    public String zzf() {
        return delegate.zzf();
    }

    public String zzg() {
        return delegate.zzg();
    }

    public String zzh() {
        return delegate.zzh();
    }

    public String zzi() {
        return delegate.zzi();
    }

    public long zza() {
        return delegate.zza();
    }
}
