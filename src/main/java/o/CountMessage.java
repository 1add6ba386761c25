/*
 * A protobuf-lite message type with three fields, whose single default instance is created and
 * handed to the runtime when the class loads. The runtime calls zzg with a method code to get
 * field information, new instances, builders or that default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class CountMessage extends zzec implements zzfm {
    static final CountMessage zza;
    private int zze;
    private zzek zzg = zzO();
    private String zzf = "";

    private CountMessage() {
    }

    // Answers the protobuf-lite runtime's requests for metadata, new instances and builders.
    @Override
    public final Object zzg(int method, Object arg1, Object arg2) {
        // Codes are shifted down by one. For example, code 1 gives index 0 and returns 1, code 3
        // returns the zzR result over the default instance, code 4 a new instance, code 5 a
        // builder, and code 6 the default instance. Code 2 and any other code return null.
        int index = method - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index != 2) {
            if (index == 3) {
                return new CountMessage();
            }
            if (index == 4) {
                return new CountMessageBuilder((byte) 0);
            }
            if (index != 5) {
                return null;
            }
            return zza;
        }
        return zzR(zza, "", new Object[]{"", "", "", BarcodeValue6Entry.class});
    }

    static {
        // Built once and stored in zza before any zzg call can return it as the default instance.
        CountMessage countMessage = new CountMessage();
        zza = countMessage;
        zzec.zzS(CountMessage.class, countMessage);
    }
}
