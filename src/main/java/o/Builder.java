/*
 * Builder for ProtoMessage; each constructor passes ProtoMessage.DEFAULT_INSTANCE to the zzdw
 * superclass and ignores the byte argument.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class Builder extends zzdw<ProtoMessage, Builder> implements zzfm {
    private Builder() {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }

    Builder(byte unused) {
        super(ProtoMessage.DEFAULT_INSTANCE);
    }
}
