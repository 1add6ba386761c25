/*
 * Defines a protobuf-lite message for barcode data, with one shared default instance that is built
 * and registered with the runtime when the class loads. The runtime calls zzg with an operation
 * code to read the memoized initialization byte, get the message schema, create a new message or
 * builder, or fetch the default. Every instance, including the default, is made through the
 * private constructor.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzcd;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzci;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeProtoMessage extends zzec implements zzfm {
    static final BarcodeProtoMessage DEFAULT_INSTANCE;
    private int zze;
    public zzcd zzf;
    /**
     * Memoized initialization state that starts at 2; zzg's default branch sets it to 0 when arg1
     * is null and to 1 otherwise.
     */
    private byte zzn = 2;
    public String zzg = "";
    public String zzh = "";
    public zzek zzi = zzO();
    public zzek zzj = zzO();
    public zzek zzk = zzec.zzO();
    public zzek zzl = zzO();
    private String zzm = "";

    static {
        BarcodeProtoMessage staticDrag = new BarcodeProtoMessage();
        DEFAULT_INSTANCE = staticDrag;
        zzec.zzS(BarcodeProtoMessage.class, staticDrag);
    }

    private BarcodeProtoMessage() {
    }

    // Protobuf-lite dispatch; any operation not listed records the initialized state.
    @Override
    public final Object zzg(int operation, Object arg1, Object arg2) {
        // Codes are one-based: 1 reads zzn, 3 returns the schema, 4 a new message, 5 a builder and
        // 6 the default, while 2 and any other code fall to the default branch.
        switch (operation - 1) {
            case 0:
                return Byte.valueOf(this.zzn);
            case 2:
                return zzR(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", zzci.class, "", BarcodeProtoEntry.class, "", "", zzcb.class, ""});
            case 3:
                return new BarcodeProtoMessage();
            case 4:
                return new BarcodeProtoMessageBuilder((byte) 0);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.zzn = arg1 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    public static BarcodeProtoMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
