/*
 * Adapts a zzee client to the zzib interface: each overridden method passes its arguments
 * unchanged to one zzee method and returns that method's result as is, keeping no state beyond the
 * stored client.
 */
package app;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgv;
import com.google.android.gms.measurement.internal.zzgw;
import com.google.android.gms.measurement.internal.zzib;

import java.util.List;
import java.util.Map;

public final class AnalyticsDelegate implements zzib {
    /**
     * Set only by the constructor, and every method below dereferences it, so it must be non-null
     * before any call.
     */
    private zzee delegate;

    public AnalyticsDelegate(zzee client) {
        this.delegate = client;
    }

    @Override
    public final int zza(String str) {
        return delegate.zza(str);
    }

    @Override
    public final long zzb() {
        return delegate.zzb();
    }

    /**
     * Method names do not line up between the two types: zzg forwards to zzh, and zzh forwards to
     * zzl, so match each pair by its body rather than its name.
     */
    @Override
    public final Object zzg(int i) {
        return delegate.zzh(i);
    }

    @Override
    public final String zzh() {
        return delegate.zzl();
    }

    @Override
    public final String zzi() {
        return delegate.zzm();
    }

    @Override
    public final String zzj() {
        return delegate.zzn();
    }

    @Override
    public final String zzk() {
        return delegate.zzo();
    }

    @Override
    public final List<Bundle> zzm(String str, String str2) {
        return delegate.zzp(str, str2);
    }

    @Override
    public final Map<String, Object> zzo(String str, String str2, boolean z) {
        return delegate.zzq(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        delegate.zzu(str);
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        delegate.zzv(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        delegate.zzw(str);
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        delegate.zzy(str, str2, bundle);
    }

    @Override
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        delegate.zzz(str, str2, bundle, j);
    }

    /**
     * zzu and zzx take the same zzgw listener type but reach different client methods, zzB and
     * zzO, so swapping them changes which client method gets the listener.
     */
    @Override
    public final void zzu(zzgw listener) {
        delegate.zzB(listener);
    }

    @Override
    public final void zzv(Bundle bundle) {
        delegate.zzD(bundle);
    }

    @Override
    public final void zzw(zzgv handler) {
        delegate.zzJ(handler);
    }

    @Override
    public final void zzx(zzgw listener) {
        delegate.zzO(listener);
    }
}
