/*
 * Message class holding a list of VelocityEntry values, with a single default instance registered
 * in the static block and used to create builders.
 */
package o;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzec;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzek;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfm;

public final class VelocityList extends zzec implements zzfm {
   static final VelocityList DEFAULT_INSTANCE = new VelocityList();
   zzek velocities = zzO();

   static {
      zzec.zzS(VelocityList.class, DEFAULT_INSTANCE);
   }

   private VelocityList() {
   }

   /**
    * Replaces the list with a copy when zzc reports false, then appends the entry, so the list
    * object seen afterwards may differ from the one before.
    */
   static void addVelocity(VelocityList list, VelocityEntry velocity) {
      zzek current = list.velocities;
      // Copy the list first if it cannot be modified in place.
      if (!current.zzc()) {
         list.velocities = zzec.zzP(current);
      }

      list.velocities.add(velocity);
   }

   public static VelocityListBuilder newBuilder() {
      return (VelocityListBuilder)DEFAULT_INSTANCE.zzF();
   }

   @Override
   public final Object zzg(int method, Object arg0, Object arg1) {
      // Dispatches on method minus one, e.g. method 4 reaches case 3 and returns a new empty
      // VelocityList, and 6 returns the default instance; unlisted values return null.
      switch(method - 1) {
      case 0:
         return (byte)1;
      case 2:
         Object[] objects = new Object[]{"", VelocityEntry.class};
         return zzR(DEFAULT_INSTANCE, "", objects);
      case 3:
         return new VelocityList();
      case 4:
         return new VelocityListBuilder((byte)0);
      case 5:
         return DEFAULT_INSTANCE;
      default:
         return null;
      }
   }
}
