/*
 * Protobuf-lite message type whose runtime dispatch goes through zzg. The runtime calls zzg with
 * an opcode to read or set the memoized initialization flag, get the schema, create a new instance
 * or builder, or fetch the shared default instance. The static block registers DEFAULT_INSTANCE
 * with zzec, and parseFrom decodes bytes against that default.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdn;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzen;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class BarcodeMessage extends zzec<BarcodeMessage, BarcodeMessageBuilder> implements zzfm {
   static final BarcodeMessage DEFAULT_INSTANCE = new BarcodeMessage();
   // Message fields are read and written reflectively by the protobuf runtime.
   private int bitField0;
   private int valueFormat;
   /**
    * Starts at 2, a value different from the 0 and 1 that zzg writes.
    */
   private byte memoizedIsInitialized = 2;
   public zzek unknownFields = zzec.zzO();
   private String rawValue = "";
   private zzdb rawBytes;

   static {
      zzec.zzS(BarcodeMessage.class, DEFAULT_INSTANCE);
   }

   private BarcodeMessage() {
      // Sets rawBytes here so that every instance, DEFAULT_INSTANCE included, starts with zzdb.zzb
      // rather than null.
      this.rawBytes = zzdb.zzb;
   }

   public static BarcodeMessage parseFrom(byte[] data, zzdn registry) throws zzen {
      return (BarcodeMessage)zzJ(DEFAULT_INSTANCE, data, registry);
   }

   public final Object zzg(int method, Object argument, Object unused) {
      // Opcodes start at 1, so for example method 1 lands in case 0. Any opcode not listed falls
      // to the setter branch.
      switch(method - 1) {
         case 0:
            return this.memoizedIsInitialized;
         case 1:
         default:
            // A null argument stores 0 and any other argument stores 1.
            this.memoizedIsInitialized = (byte)(argument == null ? 0 : 1);
            return null;
         case 2:
            // Along with the schema strings, the array lists the nested entry class and the enum
            // verifier.
            Object[] objects = new Object[]{"", "", BarcodeEntryMessage.class, "", EnumValueVerifier.INSTANCE, "", ""};
            return zzR(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new BarcodeMessage();
         case 4:
            return new BarcodeMessageBuilder((byte)0);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }
}
