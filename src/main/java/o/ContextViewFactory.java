/*
 * Creates ContextView instances for an InstanceContainer through one shared INSTANCE. create
 * builds a class name with decode, asks the container for the object registered under that class,
 * casts it to Context and passes it to the ContextView constructor. Any throwable along the way is
 * rethrown unchecked through sneakyThrow.
 */
package o;

import android.content.Context;

public final class ContextViewFactory implements InstanceFactory {
   private static byte[] encodedNames = {};
   public static final int CODE;
   public static final ContextViewFactory INSTANCE;

   static {
      CODE = 12;
      INSTANCE = new ContextViewFactory();
   }

   @Override
   public final Object create(InstanceContainer container) {
      try {
         // Reads ContextView's static state before the instance is created
         int marker = ContextView.loadMarker;
         Object[] result = new Object[1];
         decode(result);
         Context context = (Context) container.get(Class.forName((String) result[0]));
         return new ContextView(context);
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   private ContextViewFactory() {
   }

   // Rebuilds an obfuscated string from encodedNames.
   private static void decode(Object[] out) {
      byte[] data = ContextViewFactory.encodedNames;
      byte[] chars = new byte[23];
      int base = 3;
      int index;
      int pos;
      int value;
      if (data == null) {
         index = 3;
         pos = 0;
         value = base - 22 - 8;
      } else {
         value = 97;
         index = 3;
         pos = 0;
      }
      while (true) {
         chars[pos] = (byte) value;
         index++;
         if (pos == 22) {
            out[0] = new String(chars, 0);
            return;
         }
         pos++;
         value = value - data[index] - 8;
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
