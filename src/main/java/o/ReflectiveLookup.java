/*
 * Builds Registration entries that supply a ClassLookup with kind 1. The string overload creates
 * the lookup once and returns it through a ConstantFactory. The Resolver overload declares a
 * dependency on a class named by decode and defers creation until the container runs the factory,
 * passing the Context it obtains to the resolver to get the name.
 */
package o;

import android.content.Context;

public final class ReflectiveLookup {
  public interface Resolver<T> {
    String resolve(T value);
  }

  private static byte[] encodedNames = {};
  public static final int SEED;

  static {
    SEED = 209;
  }

  public static Registration<?> createLookup(String convention, String name) {
    // The lookup is created eagerly, so every resolution yields this same instance.
    ClassLookup lookup = ClassLookup.create(convention, name);
    Registration.Builder builder = new Registration.Builder<>(ClassLookup.class, new Class[0], (byte) 0);
    builder.kind = 1;
    builder.factory = new ConstantFactory(lookup);
    return builder.build();
  }

  public static Registration<?> createLookup(String convention, Resolver<Context> resolver) {
    try {
      Registration.Builder builder = new Registration.Builder<>(ClassLookup.class, new Class[0], (byte) 0);
      builder.kind = 1;
      Object[] result = new Object[1];
      decode((short) -1, result);
      Class contextClass = Class.forName((String) result[0]);
      Registration.Builder withDependency = builder.add(new Dependency(contextClass, 1, 0));
      // This runs when the container invokes the factory. decode is repeated here to fetch the
      // dependency object, and any failure in decode, Class.forName or the resolver is rethrown
      // unchecked.
      withDependency.factory = (InstanceFactory<ClassLookup>) container -> {
        try {
          Object[] lookupResult = new Object[1];
          decode((short) -1, lookupResult);
          return ClassLookup.create(convention,
              resolver.resolve((Context) container.get(Class.forName((String) lookupResult[0]))));
        } catch (Throwable t) {
          throw sneakyThrow(t);
        }
      };
      return withDependency.build();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rebuilds an obfuscated string from encodedNames.
  private static void decode(short offset, Object[] out) {
    int index = offset + 4;
    byte[] data = encodedNames;
    byte[] chars = new byte[23];
    int value;
    int pos;
    if (data == null) {
      value = 23 - 3 - 8;
      pos = 0;
    } else {
      value = 97;
      pos = 0;
    }
    while (true) {
      index++;
      int next = pos + 1;
      chars[pos] = (byte) value;
      if (next == 23) {
        out[0] = new String(chars, 0);
        return;
      }
      value = value - data[index] - 8;
      pos = next;
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
