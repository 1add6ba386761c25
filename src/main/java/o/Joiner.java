/*
 * Joins the elements of an Iterable into a StringBuilder with a comma, but appendTo first runs a
 * check against state held in static fields of classes found through reflection. The state is
 * reused while a stored timestamp is recent. Otherwise it is rebuilt by a reflective call given
 * the application context, and both the state and the timestamp are written back. If two integers
 * in that state differ, two further calls receive the state and appendTo throws; otherwise, or
 * when no context is found, join does the work. The decode helpers turn seeds and key-table bytes
 * into the class, method and field names these lookups need.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class Joiner {
  /**
   * Mutable seed that decodeString XORs with a constant, so every decoded character depends on it.
   */
  private static long mixKey = 8009701817952460700L;
  /**
   * Key table read by decodeMethodName, and the source of several byte arguments passed into it.
   */
  private static byte[] altKeyBytes = {};
  public static final int shiftCount = 0x5;
  public static final byte[] keyBytes = {};
  /**
   * readMask & 0xe is 0x38 & 0x0e = 0x08, which is used below as a value key for decodeMethodName.
   */
  public static final int readMask = 0x38;
  public static final int seedValue = 0x57;
  public static final byte[] emptyBytes = {};
  private final String separator;

  /**
   * Each Joiner made here uses "," as its separator, so the elements "a" and "b" become "a,b".
   */
  public static Joiner create() {
    return new Joiner(",");
  }

  public final StringBuilder appendTo(StringBuilder builder, Iterable<? extends Object> iterable) {
    try {
      Object[] state;
      boolean stale;
      // The cached state is reloaded when no time was stored or the stored time is too far behind the clock.
      try {
        char resolverKey = (char) (55580 - KeyEvent.getDeadChar(0, 0));
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        long uptimeMillis = SystemClock.uptimeMillis();
        // resolve returns Object, which is cast to Class. Each sign comparison turns a double or
        // long into -1, 0 or 1 before the fixed offset is added.
        Class<?> holder = (Class<?>) ClassResolver.resolve(resolverKey,
            (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 14,
            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 131);
        // The triple (k+1, k, -k) with k = keyBytes[14] names the timestamp field. The same triple
        // is used again when the time is written back.
        byte first = (byte) (keyBytes[14] + 1);
        byte second = keyBytes[14];
        long storedTime = holder.getField(decodeFieldName(first, second, (byte) -second)).getLong(null);
        // A stored -1 means no time has been recorded yet, so the state must be built.
        if (storedTime == -1L) {
          stale = true;
        } else {
          Object[] clockName = new Object[1];
          decodeString(KeyEvent.normalizeMetaState(0) + 11197, new char[]{}, clockName);
          Class<?> clock = Class.forName((String) clockName[0]);
          Object[] clockMethod = new Object[1];
          decodeString(65239 - View.MeasureSpec.getSize(0), new char[]{}, clockMethod);
          // Stale only when the stored time plus 1975 is below the clock reading. For a stored
          // 10000, a reading of 11976 is stale and 11975 is not.
          stale = storedTime + 1975L
              < ((Long) clock.getDeclaredMethod((String) clockMethod[0]).invoke(null)).longValue();
        }
      } catch (Exception e) {
        // Any reflection failure while checking freshness becomes an unchecked exception with no
        // message and no cause.
        throw new RuntimeException();
      }

      if (!stale) {
        long threadTime = SystemClock.currentThreadTimeMillis();
        Class<?> holder = (Class<?>) ClassResolver.resolve((char) (55581
            - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
            Color.red(0) + 14, 131 - TextUtils.indexOf("", '0'));
        byte[] key = keyBytes;
        // Fresh path: the cached Object[] is read from a static field named by the triple (-k, 26,
        // k+1).
        state = (Object[]) holder.getField(decodeFieldName((byte) -key[14], (byte) 26, (byte) (key[14] + 1))).get(null);
      } else {
        Object[] contextClassName = new Object[1];
        decodeString(11287 - (ViewConfiguration.getLongPressTimeout() >> 16), new char[]{}, contextClassName);
        Class<?> contextSource = Class.forName((String) contextClassName[0]);
        long threadTime = SystemClock.currentThreadTimeMillis();
        Object[] contextMethodName = new Object[1];
        decodeString((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 6732, new char[]{}, contextMethodName);
        // The invoke uses a null receiver, so this is a static no-argument method that returns a
        // Context. A non-null result is narrowed to its application context.
        Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
        if (context != null) {
          context = context.getApplicationContext();
        }
        if (context == null) {
          // Without a context the elements are joined directly, and both the cached state and the
          // stored time are left unchanged.
          return join(builder, iterable.iterator());
        }

        int code;
        try {
          Object[] args = {this};
          Object[] helperName = new Object[1];
          decodeMethodName(altKeyBytes[32], altKeyBytes[7], altKeyBytes[25], helperName);
          Class<?> helper = Class.forName((String) helperName[0]);
          Object[] helperMethod = new Object[1];
          decodeMethodName((byte) (readMask & 0xe), altKeyBytes[7], altKeyBytes[31], helperMethod);
          // The helper's static method takes this Joiner as an Object and returns an Integer code,
          // which is passed on to the next call.
          code = (Integer) helper.getMethod((String) helperMethod[0], Object.class).invoke(null, args);
        } catch (Throwable e) {
          // Method.invoke wraps the callee's exception, so its cause is rethrown when present.
          // Throwing a Throwable here is allowed because the outer catch routes everything through
          // rethrow.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }

        try {
          Object[] args = new Object[3];
          // The arguments are placed to match the parameter order (context, code, 4). getMethod
          // needs the exact types, so the last two must be int.class and not Integer.class.
          args[2] = 4;
          args[1] = code;
          args[0] = context;
          byte classKey = emptyBytes[83];
          Class<?> target = Class.forName(decodeClassName(classKey, classKey, classKey));
          byte methodKey = emptyBytes[76];
          String targetMethod = decodeClassName(methodKey, methodKey, methodKey);
          Class<?>[] parameterTypes = new Class<?>[3];
          byte typeKey = altKeyBytes[25];
          Object[] typeName = new Object[1];
          decodeMethodName(typeKey, typeKey, (byte) (typeKey | 0x25), typeName);
          parameterTypes[0] = Class.forName((String) typeName[0]);
          parameterTypes[1] = int.class;
          parameterTypes[2] = int.class;
          // The static target method returns the fresh state array used below.
          state = (Object[]) target.getMethod(targetMethod, parameterTypes).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }

        Class<?> stateHolder = (Class<?>) ClassResolver.resolve((char) ((android.os.Process.getThreadPriority(0)
            + 20 >> 6) + 55580), Gravity.getAbsoluteGravity(0, 0) + 14,
            (ViewConfiguration.getTouchSlop() >> 8) + 132);
        byte[] key = keyBytes;
        // The new state goes into a field named by the same triple the fresh path reads, so calls
        // inside the next window reuse it.
        stateHolder.getField(decodeFieldName((byte) -key[14], (byte) 26, (byte) (key[14] + 1))).set(null, state);

        long now;
        try {
          Object[] clockName = new Object[1];
          decodeString(11197 - (KeyEvent.getMaxKeyCode() >> 16), new char[]{}, clockName);
          Class<?> clock = Class.forName((String) clockName[0]);
          Object[] clockMethod = new Object[1];
          decodeString(65238 - ExpandableListView.getPackedPositionChild(0L), new char[]{}, clockMethod);
          now = ((Long) clock.getDeclaredMethod((String) clockMethod[0]).invoke(null)).longValue();
        } catch (Exception e) {
          throw new RuntimeException();
        }
        Long storedTime = now;
        Class<?> timeHolder = (Class<?>) ClassResolver.resolve((char) (55628
            - AndroidCharacter.getMirror('0')), 14 - (ViewConfiguration.getFadingEdgeLength() >> 16),
            180 - AndroidCharacter.getMirror('0'));
        byte[] timeKey = keyBytes;
        byte first = (byte) (timeKey[14] + 1);
        byte second = timeKey[14];
        // The current clock reading is stored as the new timestamp, which restarts the freshness
        // window checked above.
        timeHolder.getField(decodeFieldName(first, second, (byte) -second)).set(null, storedTime);
      }

      // state[0] and state[1] must both be int arrays with at least one element. Only their first
      // entries are compared.
      int expected = ((int[]) state[1])[0];
      int actual = ((int[]) state[0])[0];
      // A mismatch between the two stored values is reported and aborts the call.
      if (actual != expected) {
        List<Object> results = new ArrayList<>();
        Object firstResult;
        try {
          Object[] args = {state};
          long uptimeMillis = SystemClock.uptimeMillis();
          // Each of the two static methods is looked up by name with a single Object[] parameter
          // and given the whole state array.
          firstResult = ((Class<?>) ClassResolver.resolve((char) (1
              - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
              34 - (ViewConfiguration.getLongPressTimeout() >> 16), KeyEvent.keyCodeFromString("") + 1330))
              .getMethod("read", Object[].class).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        results.add(firstResult);
        Object secondResult;
        try {
          Object[] args = {state};
          char reporterKey = (char) (android.os.Process.getGidForName("") + 1);
          float length = PointF.length(0.0F, 0.0F);
          secondResult = ((Class<?>) ClassResolver.resolve(reporterKey,
              34 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
              1329 - TextUtils.lastIndexOf("", '0', 0, 0)))
              .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        results.add(secondResult);
        // The message is the decimal text of the mismatching value; a value of 7 gives "7".
        throw new RuntimeException(String.valueOf(actual));
      }
      return join(builder, iterable.iterator());
    } catch (Throwable thrown) {
      // Everything thrown in appendTo, checked or not, leaves through rethrow unchanged. The
      // throws clause therefore stays empty.
      throw rethrow(thrown);
    }
  }

  /**
   * Writes the separator only between elements, so [ "a", 2, "c" ] gives "a,2,c". An empty
   * iterator leaves the builder unchanged. CharSequence elements are appended as they are and
   * other elements through toString. A null element throws NullPointerException after the earlier
   * elements have already been appended.
   */
  private StringBuilder join(StringBuilder builder, Iterator<? extends Object> iterator) {
    if (iterator.hasNext()) {
      Object first = iterator.next();
      Objects.requireNonNull(first);
      builder.append(first instanceof CharSequence ? (CharSequence) first : first.toString());
      while (iterator.hasNext()) {
        builder.append((CharSequence) separator);
        Object next = iterator.next();
        Objects.requireNonNull(next);
        builder.append(next instanceof CharSequence ? (CharSequence) next : next.toString());
      }
    }
    return builder;
  }

  private Joiner(String separator) {
    super();
    this.separator = separator;
  }

  /**
   * Output has the same length as encoded. Each char is XORed with index × seed and with mixKey ^
   * 0xd265ab9e52c8260L, and the cast to char keeps the low 16 bits. The string is returned through
   * result[0].
   */
  private static void decodeString(int seed, char[] encoded, Object[] result) {
    DecodeState state = new DecodeState();
    state.key = seed;
    int length = encoded.length;
    long[] mixed = new long[length];
    state.index = 0;
    while (state.index < encoded.length) {
      mixed[state.index] = encoded[state.index]
          ^ (long) state.index * state.key
          ^ (mixKey ^ 0xd265ab9e52c8260L);
      state.index++;
    }

    char[] decoded = new char[length];
    state.index = 0;
    while (state.index < encoded.length) {
      decoded[state.index] = (char) (int) mixed[state.index];
      state.index++;
    }

    result[0] = new String(decoded);
  }

  /**
   * Length is 28 − 23·sizeKey and the first byte is 119 − 37·valueKey. For example, sizeKey 1 and
   * valueKey 2 give 5 bytes starting at 45. Each following byte adds keyBytes[offset+5],
   * keyBytes[offset+6], and so on. new String(out, 0) maps each byte to a char in 0–255.
   */
  private static String decodeFieldName(short sizeKey, int offset, int valueKey) {
    int size = 28 - sizeKey * 23;
    int value = 119 - valueKey * 37;
    byte[] key = keyBytes;
    int position = offset + 4;
    byte[] out = new byte[size];
    int last = size - 1;
    int index;
    if (key == null) {
      index = 0;
      value = position + value;
    } else {
      index = 0;
    }

    while (true) {
      // position advances before each write, so the first key read is at offset + 5.
      position++;
      out[index] = (byte) value;
      if (index == last) {
        return new String(out, 0);
      }

      index++;
      value += key[position];
    }
  }

  /**
   * Length is 25·sizeKey + 31, the first byte is 34·valueKey + 65 and reading starts at 59 −
   * 55·offsetKey. Each following byte equals the previous one minus the next emptyBytes entry plus
   * 3.
   */
  private static String decodeClassName(short valueKey, byte offsetKey, short sizeKey) {
    byte[] key = emptyBytes;
    int size = sizeKey * 25 + 31;
    int value = valueKey * 34 + 65;
    int position = 58 - offsetKey * 55;
    byte[] out = new byte[size];
    int last = size - 1;
    int index;
    if (key == null) {
      value = value + -last + 3;
      index = 0;
    } else {
      index = 0;
    }

    while (true) {
      out[index] = (byte) value;
      int next = index + 1;
      if (index == last) {
        return new String(out, 0);
      }

      position++;
      value = value + -key[position] + 3;
      index = next;
    }
  }

  /**
   * Length is 23 − 7·sizeKey and the first byte is valueKey + 97. Each following byte adds the
   * next altKeyBytes entry minus 4, starting at index 41 − offsetKey. The name is returned through
   * result[0].
   */
  private static void decodeMethodName(short valueKey, byte sizeKey, short offsetKey, Object[] result) {
    int position = 40 - offsetKey;
    int size = 23 - sizeKey * 7;
    byte[] key = altKeyBytes;
    int value = valueKey + 97;
    byte[] out = new byte[size];
    int last = size - 1;
    int index;
    if (key == null) {
      value = last + position - 4;
      index = 0;
    } else {
      index = 0;
    }

    while (true) {
      out[index] = (byte) value;
      position++;
      if (index == last) {
        result[0] = new String(out, 0);
        return;
      }

      index++;
      value = value + key[position] - 4;
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so checked throwables pass the compiler.
    // The return type lets callers write throw rethrow(t) so the compiler sees the method end
    // there.
    throw (T) thrown;
  }
}
