/*
 * Stateless zzeg singleton whose zza maps an input to a code and reports whether that code is
 * nonzero.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

/**
 * Accepts the values 0 to 3.
 */
final class ValueRangeVerifier implements zzeg {
    /**
     * The private constructor leaves this as the only instance.
     */
    static final zzeg INSTANCE = new ValueRangeVerifier();

    private ValueRangeVerifier() {
    }

    @Override
    public final boolean zza(int i) {
        // Accepted inputs map to nonzero codes: 0 to 3, 1 to 1 and 2 to 2.
        int i2 = 3;
        if (i != 0) {
            i2 = 1;
            if (i != 1) {
                i2 = 2;
                if (i != 2) {
                    // Input 3 maps to 4, which is accepted; input 5 maps to 0, which is rejected.
                    return (i != 3 ? 0 : 4) != 0;
                }
            }
        }
        return i2 != 0;
    }
}
