/*
 * Builder-style wrapper around an ElementList that sets one element at an index and returns itself
 * for chaining.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class ParcelImpl extends zzdw implements zzfm {
    private ParcelImpl() {
        super(ElementList.DEFAULT_INSTANCE);
    }

    public final ParcelImpl setElement(int index, ListElement value) {
        // When zzb is set, zzo runs before the write and the flag is cleared, so later writes skip
        // that step.
        if (this.zzb) {
            this.zzo();
            this.zzb = false;
        }
        ElementList.access$5100((ElementList)this.zza, index, value);
        return this;
    }

    /**
     * Builds the same starting state as the private no-argument constructor; the byte is ignored.
     */
    ParcelImpl(byte b) {
        super(ElementList.DEFAULT_INSTANCE);
    }
}
