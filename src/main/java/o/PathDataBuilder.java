/*
 * Builder for PathDataMessage whose two constructors both start from the message's default
 * instance; the byte argument is ignored.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class PathDataBuilder extends zzdw implements zzfm {
	private PathDataBuilder() {
		super(PathDataMessage.DEFAULT_INSTANCE);
	}

	PathDataBuilder(byte b) {
		super(PathDataMessage.DEFAULT_INSTANCE);
	}
}
