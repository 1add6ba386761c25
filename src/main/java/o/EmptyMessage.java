/*
 * Subclass of zzdw built on ProtoMessage.DEFAULT_INSTANCE. The private constructor and the
 * package-visible constructor that ignores its byte both pass that same instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class EmptyMessage extends zzdw implements zzfm {
  private EmptyMessage() {
    super(ProtoMessage.DEFAULT_INSTANCE);
  }

  EmptyMessage(byte unused) {
    super(ProtoMessage.DEFAULT_INSTANCE);
  }
}
