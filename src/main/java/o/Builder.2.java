/*
 * Chainable builder for an OptionsMessage, started from its default instance. Each setter first
 * calls zzo() and clears zzb when zzb is set. It then writes one field through an OptionsMessage
 * accessor and returns this.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdw;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class Builder extends zzdw implements zzfm {
    private Builder() {
        super(OptionsMessage.DEFAULT_INSTANCE);
    }

    public final Builder setScale(float value) {
        // This check runs before every write, so zzo() is called at most once until zzb is set
        // again.
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        OptionsMessage.access$5100((OptionsMessage) this.zza, value);
        return this;
    }

    public final Builder setMode(int value) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        OptionsMessage.access$5300((OptionsMessage) this.zza, value);
        return this;
    }

    public final Builder setThreshold(float value) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        OptionsMessage.access$5200((OptionsMessage) this.zza, value);
        return this;
    }

    public final Builder setCount(int value) {
        if (this.zzb) {
            zzo();
            this.zzb = false;
        }
        OptionsMessage.access$5500((OptionsMessage) this.zza, value);
        return this;
    }

    /**
     * The byte argument is ignored; this constructor starts from the same default instance as the
     * private one.
     */
    Builder(byte unused) {
        super(OptionsMessage.DEFAULT_INSTANCE);
    }
}
