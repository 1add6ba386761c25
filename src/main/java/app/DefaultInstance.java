package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

/**
 * Builder bound to the shared default VisionProtoMessage instance.
 */
public final class DefaultInstance extends zzdw implements zzfm {
    /**
     * Both constructors start from the same default instance.
     */
    private DefaultInstance() {
        super(VisionProtoMessage.DEFAULT_INSTANCE);
    }

    // Package-private entry point; the byte argument only tells it apart from the private constructor.
    DefaultInstance(byte b) {
        super(VisionProtoMessage.DEFAULT_INSTANCE);
    }
}
