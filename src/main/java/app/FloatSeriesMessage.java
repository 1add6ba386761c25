/*
 * Holds a message with two integer fields, presence bits and two float lists, built on the zzec
 * base class. Static access methods let code in the package append floats or set fields. Each list
 * is replaced by a zzM copy before an append when zzc() reports false. The shared DEFAULT_INSTANCE
 * is registered with the base in the static block, seeds newBuilder and is returned by zzg.
 */
package app;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class FloatSeriesMessage extends zzec<FloatSeriesMessage, FloatSeriesMessageBuilder> implements zzfm {
    static final FloatSeriesMessage DEFAULT_INSTANCE;
    /**
     * Bit 1 records that categoryId_ was set and bit 2 records that threshold_ was set; the access
     * methods set these bits.
     */
    int bitField0_;
    int categoryId_;
    int threshold_;
    private int defaultDialColor_;
    private int extraValue_;
    zzeh publicEntries_ = zzL();
    zzeh secondaryEntries_ = zzL();

    static {
        FloatSeriesMessage instance = new FloatSeriesMessage();
        DEFAULT_INSTANCE = instance;
        zzec.zzS(FloatSeriesMessage.class, instance);
    }

    private FloatSeriesMessage() {
    }

    // Copies the list first when it is not modifiable.
    static void access$5100(FloatSeriesMessage message, float value) {
        zzeh entries = message.secondaryEntries_;
        if (!entries.zzc()) {
            message.secondaryEntries_ = zzec.zzM(entries);
        }
        message.secondaryEntries_.zzg(value);
    }

    public static FloatSeriesMessageBuilder newBuilder() {
        // Builders start from the shared default instance, not from a fresh message.
        return (FloatSeriesMessageBuilder) DEFAULT_INSTANCE.zzF();
    }

    // Copies the list first when it is not modifiable.
    static void access$5200(FloatSeriesMessage message, float value) {
        zzeh entries = message.publicEntries_;
        if (!entries.zzc()) {
            message.publicEntries_ = zzec.zzM(entries);
        }
        message.publicEntries_.zzg(value);
    }

    @Override // com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec
    public final Object zzg(int i, Object obj, Object obj2) {
        // Dispatches on i minus one. For example, i = 1 returns the byte 1, i = 4 a new message, i
        // = 5 a new builder, i = 6 the default instance, and unlisted values return null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            return null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new FloatSeriesMessageBuilder((byte) 0);
                }
                return new FloatSeriesMessage();
            }
            return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
        }
        return Byte.valueOf((byte) 1);
    }

    static void access$5300(FloatSeriesMessage message, int threshold) {
        // The bit is set whatever the value, so a threshold of zero still counts as set.
        message.bitField0_ |= 2;
        message.threshold_ = threshold;
    }

    static void access$5500(FloatSeriesMessage message, int categoryId) {
        // ORing in bit 1 keeps bit 2 if threshold_ was already set.
        message.bitField0_ |= 1;
        message.categoryId_ = categoryId;
    }
}
