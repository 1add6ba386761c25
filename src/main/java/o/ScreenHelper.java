/*
 * Wraps a Context to answer three questions: a coarse screen size bucket from the current
 * configuration, an action bar height that may be capped by a resource dimension, and whether the
 * app targets an SDK below 14. The last one builds its class and method names at runtime from the
 * byte table and calls them reflectively on the context.
 */
package o;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;

public final class ScreenHelper {
   private static byte[] encoded = new byte[]{};
   public static final int KEY;
   public Context context;

   static {
      KEY = 206;
   }

   public static ScreenHelper of(Context context) {
      return new ScreenHelper(context);
   }

   private ScreenHelper(Context context) {
      this.context = context;
   }

   public final int screenSizeBucket() {
      android.content.res.Configuration configuration = this.context.getResources().getConfiguration();
      int widthDp = configuration.screenWidthDp;
      int heightDp = configuration.screenHeightDp;
      // Bucket 5 when the smallest width or the width exceeds 600dp, or the screen is larger than
      // 960x720 or 720x960 dp; e.g. 700x400 gives 5 because the width is over 600.
      if (configuration.smallestScreenWidthDp > 600 || widthDp > 600 || widthDp > 960 && heightDp > 720 || widthDp > 720 && heightDp > 960) {
         return 5;
      } else if (widthDp < 500 && (widthDp <= 640 || heightDp <= 480) && (widthDp <= 480 || heightDp <= 640)) {
         // Screens under 500dp wide that pass the height checks: 360dp or wider gives 3 and
         // narrower gives 2, e.g. 411x800 gives 3.
         return widthDp >= 360 ? 3 : 2;
      } else {
         // Everything else falls to bucket 4, e.g. 550dp wide with a smallest width of at most
         // 600.
         return 4;
      }
   }

   public final int readLayoutDimension() {
      TypedArray array = this.context.obtainStyledAttributes(null, androidx.appcompat.R.styleable.ActionBar, 2130968584, 0);
      int dimension = array.getLayoutDimension(androidx.appcompat.R.styleable.ActionBar_height, 0);
      Resources resources = this.context.getResources();
      int result = dimension;
      // When the boolean resource is false, the styled height is capped at the resource dimension;
      // otherwise it is returned unchanged.
      if (!this.context.getResources().getBoolean(2131034112)) {
         result = Math.min(dimension, resources.getDimensionPixelSize(2131165193));
      }

      // The TypedArray is recycled once both values are read and must not be touched afterwards.
      array.recycle();
      return result;
   }

   public final boolean isLegacyTarget() {
      try {
         boolean legacy;
         ApplicationInfo info;
         try {
            byte classKey = encoded[2];
            legacy = true;
            Object[] className = new Object[1];
            decode(classKey, classKey, classKey, className);
            Class<?> contextClass = Class.forName((String)className[0]);
            byte methodKey = encoded[41];
            Object[] methodName = new Object[1];
            decode(methodKey, methodKey, methodKey, methodName);
            info = (ApplicationInfo)contextClass.getMethod((String)methodName[0], (Class[])null).invoke(this.context, (Object[])null);
         } catch (Throwable e) {
            // Reflective invoke wraps failures in an InvocationTargetException, so the underlying
            // cause is rethrown when there is one.
            Throwable cause = e.getCause();
            if (cause != null) {
               throw cause;
            }

            throw e;
         }

         // A target SDK of 14 or higher gives false; anything lower gives true.
         return info.targetSdkVersion >= 14 ? false : legacy;
      } catch (Throwable thrown) {
         // Rethrows any failure unchecked so the method needs no throws clause.
         throw sneakyThrow(thrown);
      }
   }

   // Builds a string from the encoded table and stores it in out[0].
   private static void decode(short lengthKey, short offsetKey, byte valueKey, Object[] out) {
      int start = 26 - offsetKey * 22;
      int length = lengthKey * 5 + 18;
      int value = 103 - valueKey * 6;
      byte[] data = encoded;
      byte[] chars = new byte[length];
      int last = length - 1;
      int index;
      int position;
      if (data == null) {
         position = start + 1;
         index = 0;
         value = start - last - 8;
      } else {
         index = 0;
         position = start;
      }

      // Each new byte is the previous value minus the next table byte minus 8, walking the table
      // forward until length bytes are written.
      while(true) {
         chars[index] = (byte)value;
         if (index == last) {
            // The String(byte[], int hibyte) constructor sets each char's high byte to 0, so every
            // char equals its byte.
            out[0] = new String(chars, 0);
            return;
         }

         index++;
         byte step = data[position];
         position++;
         value = value - step - 8;
      }
   }

   // Rethrows a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
