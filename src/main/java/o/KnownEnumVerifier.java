/*
 * Checks enum numbers for the protobuf runtime through one shared stateless instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg;

final class KnownEnumVerifier implements zzeg {
    static final zzeg INSTANCE = new KnownEnumVerifier();

    private KnownEnumVerifier() {
    }

    // Accepts only the numbers 0, 1 and 2.
    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeg
    public final boolean zza(int number) {
        // Maps 0 to 1, 1 to 2, 2 to 3 and any other number to 0, and only 0 is rejected, so 5
        // gives false.
        int forNumber = 2;
        if (number == 0) {
            forNumber = 1;
        } else if (number != 1) {
            forNumber = number != 2 ? 0 : 3;
        }
        if (forNumber != 0) {
            return true;
        }
        return false;
    }
}
