/*
 * Message type with two string fields, label and description, both defaulting to empty strings.
 * The static block registers one DEFAULT_INSTANCE with zzec.zzS. zzg dispatches on an operation
 * code to return the cached initialization flag, schema data from zzec.zzR, a new instance, a
 * builder or the default instance.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class TextPairMessage extends zzec implements zzfm {
   static final TextPairMessage DEFAULT_INSTANCE;
   private byte memoizedIsInitialized;
   public String label;
   public String description;
   private int bitField;

   static {
      zzec.zzS(TextPairMessage.class, DEFAULT_INSTANCE = new TextPairMessage());
   }

   private TextPairMessage() {
      // 2 is the starting value that code 1 returns, before a default-branch call sets it to 0 or
      // 1.
      this.memoizedIsInitialized = 2;
      this.label = "";
      this.description = "";
   }

   @Override
   public final Object zzg(int method, Object arg0, Object arg1) {
      // Codes are shifted down by one: zzg(1, ...) reaches case 0, and code 2, like any code
      // outside 1 to 6 except those handled, falls to default.
      switch(method - 1) {
      case 0:
         return this.memoizedIsInitialized;
      case 2:
         Object[] objects = new Object[]{"", "", ""};
         return zzec.zzR(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new TextPairMessage();
      case 4:
         return new TextPairMessageBuilder((byte) 0);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         byte initialized;
         // Example: zzg(2, null, null) stores 0 and returns null, while a non-null arg0 stores 1.
         if (arg0 == null) {
            initialized = 0;
         } else {
            initialized = 1;
         }

         this.memoizedIsInitialized = (byte)initialized;
         return null;
      }
   }

   public static TextPairMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }
}
