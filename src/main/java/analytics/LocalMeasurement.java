/*
 * Implements the zzka calls against one zzhc instance, sending most of them to the zzin object
 * taken once from zzhc.zzp() in the constructor. A few calls use other parts of zzhc instead:
 * zzb(String) and zzc(String) go to zzhc.zze() together with the current elapsed-realtime clock,
 * and zza() reads a long from zzhc.zzt(). Both fields are fixed after construction.
 */
package analytics;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzhc;
import com.google.android.gms.measurement.internal.zzij;
import com.google.android.gms.measurement.internal.zzim;
import com.google.android.gms.measurement.internal.zzin;

import java.util.List;
import java.util.Map;

public final class LocalMeasurement extends MeasurementBase {

    public final zzhc appMeasurement;
    public final zzin helper;

    /**
     * Preconditions.checkNotNull throws before zzp() is reached, so a null argument never leaves a
     * half-built object.
     */
    public LocalMeasurement(zzhc supplied_app_measurement) {
        Preconditions.checkNotNull(supplied_app_measurement);
        appMeasurement = supplied_app_measurement;
        helper = supplied_app_measurement.zzp();
    }
    /**
     * A null or empty name throws; any other name gets the fixed value 25, whatever it is.
     */
    @Override
    public int zza(String s) {
        Preconditions.checkNotEmpty(s);
        return 25;
    }

    /**
     * Keys 0 to 4 select five different zzin getters. Any other key, negative ones included,
     * returns null rather than throwing.
     */
    @Override
    public Object zza(int i_key) {
        zzin l = helper;
        switch (i_key) {
            case 0:
                return l.zzai();
            case 1:
                return l.zzad();
            case 2:
                return l.zzab();
            case 3:
                return l.zzac();
            case 4:
                return l.zzaa();
            default:
                return null;
        }
    }
    @Override
    public void zzb(zzim zzim) {
        helper.zzb(zzim);
    }
    @Override
    public List zza(String sa, String sb) {
        return helper.zza(sa, sb);
    }


    @Override
    public Map zza(String sa, String sb, boolean z) {
        return  helper.zza(sa, sb, z);
    }

    @Override
    public void zza(String sa, String sb, Bundle bundle) {
        appMeasurement.zzp().zza(sa, sb, bundle);
    }

    /**
     * Inserts two fixed flags, true and then false, ahead of the timestamp when calling the
     * six-argument zzin.zza.
     */
    @Override
    public void zza(String sa, String sb, Bundle bundle, long j) {
        helper.zza(sa, sb, bundle, true, false, j);
    }

    @Override
    public void zza(zzim zzim) {
        helper.zza(zzim);
    }

    @Override
    public void zza(Bundle bdl) {
        helper.zzb(bdl);
    }

    @Override
    public void zza(zzij zzij) {
        helper.zza(zzij);
    }

    @Override
    public String zzf() {
        return helper.zzae();
    }

    @Override
    public String zzg() {
        return helper.zzaf();
    }

    @Override
    public String zzh() {
        return helper.zzag();
    }

    @Override
    public String zzi() {
        return helper.zzae();
    }

    @Override
    public long zza() {
        return appMeasurement.zzt().zzm();
    }

    /**
     * The time comes from SystemClock.elapsedRealtime(), which counts from boot and is not
     * affected by wall-clock changes.
     */
    public void zzb(String s) {
        zzhc hc = appMeasurement;
        hc.zze().zza(s, SystemClock.elapsedRealtime());
    }

    public void zzc(String s) {
        zzhc hc = appMeasurement;
        hc.zze().zzb(s, SystemClock.elapsedRealtime());
    }

    public void zzb(String sa, String sb, Bundle paramBundle) {
        helper.zzb(sa, sb, paramBundle);
    }
}
