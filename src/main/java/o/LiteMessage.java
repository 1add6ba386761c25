/*
 * Message class with one shared default instance, which is passed to zzS when the class loads. zzg
 * chooses what to return from an operation index.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class LiteMessage extends zzec implements zzfm {
    static final LiteMessage DEFAULT_INSTANCE = new LiteMessage();
    private int bitField0;
    public String label;
    public String name;
    public int version;
    public String value;

    /**
     * The string fields start empty rather than null.
     */
    private LiteMessage() {
        this.label = "";
        this.name = "";
        this.value = "";
    }

    // Message runtime hooks, selected by operation index
    @Override
    public final Object zzg(int operation, Object firstArg, Object secondArg) {
        // The index is shifted down by one before the checks. So 1 returns (byte) 1, 3 the zzR
        // result, 4 a new LiteMessage, 5 a new LiteMessageBuilder, 6 the default instance, and any
        // other value null.
        operation--;
        if (operation != 0) {
            if (operation != 2) {
                if (operation != 3) {
                    if (operation != 4) {
                        return operation != 5 ? null : DEFAULT_INSTANCE;
                    }
                    return new LiteMessageBuilder((byte) 0);
                }
                return new LiteMessage();
            }
            return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", TypeVerifier.INSTANCE, "", "", ""});
        }
        return (byte) 1;
    }

    public static LiteMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        zzS(LiteMessage.class, DEFAULT_INSTANCE);
    }
}
