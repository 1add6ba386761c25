/*
 * Builder for CompositeMessage on the zzdw base. Each setter builds its argument's message through
 * zzj(), stores it into the message in zza and returns this for chaining.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class MessageBuilder extends zzdw<CompositeMessage, MessageBuilder> implements zzfm {
	private MessageBuilder() {
		super(CompositeMessage.DEFAULT_INSTANCE);
	}

	public final MessageBuilder setEnabled(EnabledMessageBuilder enabled) {
		// A set zzb flag triggers zzo() and is cleared before zza is modified, the same as in
		// setUpdates.
		if (super.zzb) {
			super.zzo();
			super.zzb = false;
		}

		CompositeMessage.access$5100((CompositeMessage)super.zza, (EnabledMessage)enabled.zzj());
		return this;
	}

	public final MessageBuilder setUpdates(UpdatesMessageBuilder updates) {
		if (super.zzb) {
			super.zzo();
			super.zzb = false;
		}

		CompositeMessage.access$5200((CompositeMessage)super.zza, (UpdatesMessage)updates.zzj());
		return this;
	}

	MessageBuilder(byte unused) {
		super(CompositeMessage.DEFAULT_INSTANCE);
	}
}
