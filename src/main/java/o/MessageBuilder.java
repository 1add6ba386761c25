/*
 * Builder bound to the ProtoMessage default instance; both constructors pass it to the superclass,
 * and the byte argument is ignored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class MessageBuilder extends zzdw implements zzfm {
    private MessageBuilder() {
        super(ProtoMessage.zza);
    }

    MessageBuilder(byte b) {
        super(ProtoMessage.zza);
    }
}
