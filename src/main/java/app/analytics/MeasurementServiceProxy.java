/*
 * Adapts the held zzee service to the zzio interface. Each interface method passes its arguments
 * unchanged to one service method and returns that method's result, and the class keeps no state
 * of its own. The paired names differ, for example zzg calls zzh and zzu calls zzB, so a change on
 * either side must keep this one-to-one pairing.
 */
package app.analytics;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzhi;
import com.google.android.gms.measurement.internal.zzhj;
import com.google.android.gms.measurement.internal.zzio;

import java.util.List;
import java.util.Map;

public final class MeasurementServiceProxy implements zzio {
    /**
     * Target of every forwarded call; being final, it stays the object given to the constructor.
     */
    public final zzee service;

    /**
     * No null check is made here, so a null service fails with a NullPointerException only on the
     * first forwarded call.
     */
    public MeasurementServiceProxy(zzee proxy) {
        this.service = proxy;
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final int zza(String str) {
        return this.service.zza(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final long zzb() {
        return this.service.zzb();
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final Object zzg(int kind) {
        // The int is handed over as is; zzg on the interface maps to zzh on the service, not to
        // the same-named method.
        return this.service.zzh(kind);
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final String zzh() {
        return this.service.zzl();
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final String zzi() {
        return this.service.zzm();
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final String zzj() {
        return this.service.zzn();
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final String zzk() {
        return this.service.zzo();
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final List zzm(String str, String str2) {
        return this.service.zzp(str, str2);
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final Map zzo(String str, String str2, boolean z) {
        // Both strings and the boolean flag pass through in the same order.
        return this.service.zzq(str, str2, z);
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final void zzp(String str) {
        this.service.zzu(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final void zzq(String str, String str2, Bundle bundle) {
        this.service.zzv(str, str2, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final void zzr(String str) {
        this.service.zzw(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final void zzs(String str, String str2, Bundle bundle) {
        this.service.zzy(str, str2, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        // The long value is passed last, exactly as received.
        this.service.zzz(str, str2, bundle, j);
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final void zzu(zzhj zzhj) {
        this.service.zzB(zzhj);
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final void zzv(Bundle bundle) {
        this.service.zzD(bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final void zzw(zzhi zzhi) {
        // zzw forwards to zzJ, while zzu and zzx, which both take a zzhj, forward to zzB and zzO
        // respectively.
        this.service.zzJ(zzhi);
    }

    @Override // com.google.android.gms.measurement.internal.zzio
    public final void zzx(zzhj zzhj) {
        this.service.zzO(zzhj);
    }
}
