/*
 * Both constructors seed the builder with ScrollCompletionMessage's default instance; the
 * package-private one ignores its byte argument and gives the package a way to create builders
 * while the no-arg constructor stays private.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

// Builder for the ScrollCompletionMessage protobuf message.
public final class ScrollCompletion extends zzdw implements zzfm {
    private ScrollCompletion() {
        super(ScrollCompletionMessage.DEFAULT_INSTANCE);
    }

    ScrollCompletion(byte b) {
        super(ScrollCompletionMessage.DEFAULT_INSTANCE);
    }
}
