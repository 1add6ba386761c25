/*
 * Builder for FixedSizeMessage on the zzdw base. setPool builds the given pool builder and stores
 * its message in zza.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class FixedSizeBuilder extends zzdw<FixedSizeMessage, FixedSizeBuilder> implements zzfm {
	private FixedSizeBuilder() {
		super(FixedSizeMessage.DEFAULT_INSTANCE);
	}

	public final FixedSizeBuilder setPool(PoolMessageBuilder pool) {
		// A set zzb flag triggers zzo() and is cleared before zza is modified.
		if (super.zzb) {
			super.zzo();
			super.zzb = false;
		}

		FixedSizeMessage.access$5100((FixedSizeMessage)super.zza, (PoolMessage)pool.zzj());
		return this;
	}

	FixedSizeBuilder(byte unused) {
		super(FixedSizeMessage.DEFAULT_INSTANCE);
	}
}
