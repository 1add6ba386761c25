/*
 * A message type built on the zzec base class, with a shared default instance, scalar, string,
 * byte and nested-message fields, and repeated fields. Its zzg method is the single entry point
 * the base class calls to get the memoized initialization flag, the field layout built by zzR, a
 * new instance, a ParcelImpl builder or the default instance, or to record the flag. The static
 * block creates and registers the default instance when the class loads. Repeated getPathData
 * entries in zzt are changed through access$5100.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzei;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class setRootAlpha extends zzec<setRootAlpha, ParcelImpl> implements zzfm {
    static final setRootAlpha DEFAULT_INSTANCE;
    public int zze;
    public int zzf;
    public int zzi;
    public endDrag zzj;
    public isGutterDrag zzk;
    public zzci zzl;
    public setPathData zzm;
    public getChangingConfigurations zzn;
    public setAlpha zzo;
    public setScaleX zzp;
    public calculatePageOffsets zzq;
    public dispatchOnPageSelected zzr;
    private getCount zzs;
    private double zzy;
    private byte memoizedIsInitialized = 2;
    public zzdb zzg = zzdb.zzb;
    public String zzh = "";
    public zzek<getPathData> zzt = zzO();
    private zzei zzu = zzN();
    private String zzv = "";
    private zzek zzw = zzO();
    private boolean zzx = true;
    private zzdb zzz = zzdb.zzb;

    private setRootAlpha() {
    }

    /**
     * Replaces the entry at index i of zzt with value. Whether zzc() reports the list as writable
     * decides if zzP must make a new list first, so the original list is never written to.
     */
    static void access$5100(setRootAlpha message, int i, getPathData value) {
        zzek<getPathData> list = message.zzt;
        // The list is copied into a mutable one before the first write.
        if (!list.zzc()) {
            message.zzt = zzec.zzP(list);
        }
        message.zzt.set(i, value);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int i, Object obj, Object obj2) {
        // Shifts the operation code down by one, so i = 1 gives case 0 and returns the flag byte,
        // which starts at 2 before any result is recorded.
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        int i3 = 1;
        if (i2 == 2) {
            Object[] objArr = {"", "", getPageTitle.enumVerifier, "", "", "", getPageWidth.enumVerifier, "", "", "", "", "", "", "", getPathData.class, "", "", getPathData.class, "", "", "", "", "", "", "", ""};
            return zzR(DEFAULT_INSTANCE, "", objArr);
        }
        if (i2 == 3) {
            return new setRootAlpha();
        }
        // Codes other than 0, 2, 3, 4 and 5 store 1 in memoizedIsInitialized when obj is non-null
        // and 0 when it is null, then return null.
        if (i2 != 4) {
            if (i2 != 5) {
                if (obj == null) {
                    i3 = 0;
                }
                this.memoizedIsInitialized = (byte) i3;
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new ParcelImpl((byte) 0);
    }

    static {
        // The default instance is built and passed to zzS before any zzg call can return
        // DEFAULT_INSTANCE.
        setRootAlpha setrootalpha = new setRootAlpha();
        DEFAULT_INSTANCE = setrootalpha;
        zzec.zzS(setRootAlpha.class, setrootalpha);
    }
}
