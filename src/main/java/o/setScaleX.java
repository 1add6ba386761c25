/*
 * A message type on the zzec base class with two public doubles and one private int. Its zzg
 * method follows the same operation codes as the other messages: 1 returns the memoized flag, 3
 * returns the field layout from zzR, 4 returns a new instance, 5 returns a setTranslateY builder
 * and 6 returns the default instance. Any other code records 1 or 0 in the flag, depending on
 * whether obj is null.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class setScaleX extends zzec<setScaleX, setTranslateY> implements zzfm {
    static final setScaleX DEFAULT_INSTANCE;
    private int zze;
    public double zzf;
    public double zzg;
    private byte memoizedIsInitialized = 2;

    private setScaleX() {
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int i, Object obj, Object obj2) {
        int i2 = i - 1;
        if (i2 == 0) {
            return Byte.valueOf(this.memoizedIsInitialized);
        }
        int i3 = 1;
        if (i2 == 2) {
            return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
        }
        if (i2 == 3) {
            return new setScaleX();
        }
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
        return new setTranslateY((byte) 0);
    }

    /**
     * Every call returns the one instance that the static block created and registered with zzS.
     */
    public static setScaleX getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        setScaleX setscalex = new setScaleX();
        DEFAULT_INSTANCE = setscalex;
        zzec.zzS(setScaleX.class, setscalex);
    }
}
