/*
 * A one-element immutable set that keeps its element in a single field and answers size, contains,
 * hashCode, toString, iteration and array copying directly from it. Its asList method runs a state
 * check before returning. It reads a timestamp and a state array from static fields of a class
 * obtained through WorkInfo$State.AudioAttributesCompatParcelizer. When the timestamp is -1 or too
 * old, it reloads the state by reflection, using the application Context and a key computed for
 * this instance, then writes the state and the current time back. It then compares two ints in the
 * state and throws when they differ. The names used for reflection are built from the static
 * tables by decryptString, readKey and decodeChars.
 */
package com.google.common.collect;

import android.content.Context;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Iterator;

import javax.annotation.CheckForNull;

import o.OverwritingInputMerger;
import o.WorkInfo$State;
import o.isRunInForeground;
import o.onScrollStateChanged;

final class SingletonImmutableSet<E> extends ImmutableSet<E> {
  public static final byte[] stringTable = {};
  public static final int tableSeed;
  private static byte[] keyTable;
  public static final int keySeed;
  private static boolean useByteIndices;
  private static char[] charTable;
  private static boolean useCharIndices;
  private static int charKey;
  /**
   * Set only by the constructor. A null element makes contains, hashCode and toString throw
   * NullPointerException.
   */
  private transient E element;

  static {
    tableSeed = 88;
    keyTable = new byte[]{};
    keySeed = 253;
    useByteIndices = true;
    charTable = new char[]{};
    useCharIndices = true;
    charKey = 277481705;
  }

  SingletonImmutableSet(E element) {
    this.element = element;
  }

  @Override
  public final int size() {
    // Exactly one element, so the size is fixed.
    return 1;
  }

  @Override
  public final boolean contains(@CheckForNull Object target) {
    // Membership is the element's own equals, so the element's class decides what counts as
    // present.
    return element.equals(target);
  }

  @Override
  public final onScrollStateChanged<E> AudioAttributesImplApi26Parcelizer() {
    E value = element;
    return new Iterators$1(value);
  }

  // Checks the cached state held by a helper class, refreshing it when stale, before returning the list.
  @Override
  public final ImmutableList<E> asList() {
    // Any Throwable, including checked reflection exceptions, is rethrown through sneakyThrow so
    // asList needs no throws clause.
    try {
      Object[] state;
      // Breaking out of refresh falls through to the reload path. Break loaded jumps to the final
      // comparison with the cached state.
      loaded: {
        refresh: {
          try {
            // With zero and empty inputs these platform calls return 0 or -1, so this lookup and
            // the later holder lookups resolve to the arguments (6360, 28, 104).
            Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                    - ExpandableListView.getPackedPositionType(0L)), View.MeasureSpec.getSize(0) + 28,
                    103 - TextUtils.indexOf("", '0'));
            byte key = (byte) stringTable[35];
            long lastCheck = holder.getField(decryptString(key, (byte) (key | 0x1a), (byte) -stringTable[17])).getLong(null);
            // A stored -1 means no check has been recorded yet, so the state is reloaded.
            if (lastCheck == -1L) {
              break refresh;
            }
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            // Time since boot is positive, so the sign term is 1 and the offset is 127.
            int classOffset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 126;
            byte[] classIndices = {};
            Object[] className = new Object[1];
            decodeChars(classOffset, classIndices, null, null, className);
            Class<?> clockClass = Class.forName((String) className[0]);
            int methodOffset = (ViewConfiguration.getFadingEdgeLength() >> 16) + 127;
            byte[] methodIndices = {};
            Object[] methodName = new Object[1];
            decodeChars(methodOffset, methodIndices, null, null, methodName);
            // If lastCheck plus 1881 is below the current clock value, the cache is stale. For
            // example, 10000 + 1881 = 11881 < 12000 forces a reload. Otherwise the cached state
            // below is used.
            if (lastCheck + 1881L < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
              break refresh;
            }
          } catch (Exception e) {
            // Any reflection failure becomes an unchecked exception with no cause attached.
            throw new RuntimeException();
          }
          Class holder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (6360
                  - View.MeasureSpec.makeMeasureSpec(0, 0)),
                  28 - (ViewConfiguration.getFadingEdgeLength() >> 16), KeyEvent.normalizeMetaState(0) + 104);
          byte[] table = stringTable;
          state = (Object[]) holder.getField(decryptString((byte) table[36], (byte) 27, (byte) -table[6])).get(null);
          break loaded;
        }
        int classOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 128;
        byte[] classIndices = {};
        Object[] className = new Object[1];
        decodeChars(classOffset, classIndices, null, null, className);
        Class<?> appClass = Class.forName((String) className[0]);
        int methodOffset = KeyEvent.keyCodeFromString("") + 127;
        byte[] methodIndices = {};
        Object[] methodName = new Object[1];
        decodeChars(methodOffset, methodIndices, null, null, methodName);
        Context context = (Context) appClass.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
        // The application context is preferred. If none is available, the list is returned without
        // running the check.
        if (context != null) {
          context = context.getApplicationContext();
        }
        if (context == null) {
          return ImmutableList.of(element);
        }
        int instanceKey;
        try {
          Object[] keyArgs = {this};
          byte helperStart = (byte) (keyTable[8] + 1);
          byte helperCount = (byte) (keyTable[5] - 1);
          Object[] helperName = new Object[1];
          readKey(helperStart, helperCount, (byte) helperCount, helperName);
          Class<?> helperClass = Class.forName((String) helperName[0]);
          byte keyStart = (byte) -keyTable[5];
          byte keyCount = (byte) keyTable[5];
          Object[] keyMethodName = new Object[1];
          readKey(keyStart, keyCount, (byte) (keyCount - 1), keyMethodName);
          // The static helper method receives this instance and returns the int key passed to the
          // state loader.
          instanceKey = (Integer) helperClass.getMethod((String) keyMethodName[0], Object.class).invoke(null, keyArgs);
        } catch (Throwable e) {
          // Reflective invocation wraps the callee's exception; unwrapping rethrows the real one,
          // and anything without a cause is rethrown as is.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        try {
          Object[] stateArgs = new Object[2];
          stateArgs[1] = instanceKey;
          stateArgs[0] = context;
          char loaderKey = (char) (TextUtils.lastIndexOf("", '0', 0) + 6361);
          int loaderLength = ExpandableListView.getPackedPositionGroup(0L) + 28;
          long elapsedRealtime = SystemClock.elapsedRealtime();
          // The loader is a static method taking (Context, int). Its Object[] result replaces the
          // cached state.
          state = (Object[]) ((Class) WorkInfo$State.AudioAttributesCompatParcelizer(loaderKey, loaderLength,
                  105 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)))
                  .getMethod(decryptString((byte) 54, (byte) stringTable[35], (byte) -stringTable[5]), Context.class, int.class)
                  .invoke(null, stateArgs);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        Class stateHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) ((packedPositionForGroup < 0L
                ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 6360),
                28 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 103 - TextUtils.indexOf("", '0', 0, 0));
        byte[] stateTable = stringTable;
        // The fresh state is stored back so calls within the time window reuse it.
        stateHolder.getField(decryptString((byte) stateTable[36], (byte) 27, (byte) -stateTable[6])).set(null, state);
        long now;
        try {
          long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
          int clockOffset = 128 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
          byte[] clockIndices = {};
          Object[] clockName = new Object[1];
          decodeChars(clockOffset, clockIndices, null, null, clockName);
          Class<?> clockClass = Class.forName((String) clockName[0]);
          int timeOffset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 127;
          byte[] timeIndices = {};
          Object[] timeName = new Object[1];
          decodeChars(timeOffset, timeIndices, null, null, timeName);
          // Same clock as the staleness test, so the stored time compares directly against later
          // readings.
          now = ((Long) clockClass.getDeclaredMethod((String) timeName[0]).invoke(null)).longValue();
        } catch (Exception e) {
          throw new RuntimeException();
        }
        Long checkTime = now;
        char timeKey = (char) (TextUtils.indexOf("", "", 0, 0) + 6360);
        float minVolume = AudioTrack.getMinVolume();
        Class timeHolder = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(timeKey,
                (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 28,
                104 - (ViewConfiguration.getPressedStateDuration() >> 16));
        byte[] timeTable = stringTable;
        byte timeFieldKey = (byte) timeTable[35];
        // Records the current time as the last check, which restarts the 1881 window.
        timeHolder.getField(decryptString(timeFieldKey, (byte) (timeFieldKey | 0x1a), (byte) -timeTable[17])).set(null, checkTime);
      }
      // State entries 1 and 0 are int arrays, and only their first values are compared.
      int expected = ((int[]) state[1])[0];
      int actual = ((int[]) state[0])[0];
      if (actual != expected) {
        // The object is constructed with actual, expected and 512 and then discarded, so only its
        // constructor runs before the throw.
        new OverwritingInputMerger(actual, expected, 512);
        // The exception message carries the actual value.
        throw new RuntimeException(String.valueOf(actual));
      }
      return ImmutableList.of(element);
    } catch (Throwable undeclared$) {
      throw sneakyThrow(undeclared$);
    }
  }

  @Override
  final int copyIntoArray(Object[] dst, int offset) {
    // No bounds check is made, so the caller must leave room. The result is the next free index;
    // offset 3 writes dst[3] and returns 4.
    dst[offset] = element;
    return offset + 1;
  }

  @Override
  public final int hashCode() {
    // A set's hash is the sum of its elements' hashes, which for one element is that element's
    // hash.
    return element.hashCode();
  }

  @Override
  public final String toString() {
    String elementToString = element.toString();
    // The capacity is the text length plus two brackets, so "a" yields "[a]" with capacity 3.
    return new StringBuilder(String.valueOf(elementToString).length() + 2)
            .append('[')
            .append(elementToString)
            .append(']')
            .toString();
  }

  @Override
  final boolean isPartialView() {
    // The set owns its single field rather than viewing a larger structure.
    return false;
  }

  @Override
  public final Iterator iterator() {
    E value = element;
    return new Iterators$1(value);
  }

  // Builds a string from the decoded char table, stored in out[0].
  private static void decodeChars(int offset, byte[] byteIndices, char[] charIndices, int[] intIndices, Object[] out) {
    // In this helper, IconCompatParcelizer holds the output length and write holds the current
    // position.
    isRunInForeground counter = new isRunInForeground();
    char[] table = SingletonImmutableSet.charTable;
    if (table != null) {
      int length = table.length;
      char[] decoded = new char[length];
      for (int j = 0; j < length; j++) {
        // Each table char is XORed with the long constant, and the cast keeps only the low 16
        // bits.
        decoded[j] = (char) (int) (table[j] ^ 0xd25b1611108a08deL);
      }
      table = decoded;
    }
    // The subtraction key is the same constant XOR charKey, truncated to int.
    int key = (int) (0xd25b1611108a08deL ^ charKey);
    // Only one index array is used, chosen by flags. Both flags are only ever set true in the
    // static block, so the byte-index path is taken.
    if (useByteIndices) {
      counter.IconCompatParcelizer = byteIndices.length;
      char[] chars = new char[counter.IconCompatParcelizer];
      counter.write = 0;
      while (counter.write < counter.IconCompatParcelizer) {
        // Indices are read from the last one backward, so for length 3 position 0 uses
        // byteIndices[2]. Each char is table[index + offset] minus key.
        chars[counter.write] = (char) (table[byteIndices[counter.IconCompatParcelizer - 1 - counter.write] + offset]
                - key);
        counter.write++;
      }
      out[0] = new String(chars);
      return;
    }
    if (useCharIndices) {
      counter.IconCompatParcelizer = charIndices.length;
      char[] chars = new char[counter.IconCompatParcelizer];
      counter.write = 0;
      while (counter.write < counter.IconCompatParcelizer) {
        // The char and int paths subtract offset from the index instead of adding it.
        chars[counter.write] = (char) (table[charIndices[counter.IconCompatParcelizer - 1 - counter.write] - offset]
                - key);
        counter.write++;
      }
      out[0] = new String(chars);
      return;
    }
    counter.IconCompatParcelizer = intIndices.length;
    char[] chars = new char[counter.IconCompatParcelizer];
    counter.write = 0;
    while (counter.write < counter.IconCompatParcelizer) {
      chars[counter.write] = (char) (table[intIndices[counter.IconCompatParcelizer - 1 - counter.write] - offset] - key);
      counter.write++;
    }
    out[0] = new String(chars);
  }

  private static String decryptString(byte b1, byte b2, byte b3) {
    // The start index is b3 + 4, the first byte is 119 - b1 and the length is 31 - b2. For
    // example, b1 = 100 and b2 = 28 give three bytes starting at 19.
    int index = b3 + 4;
    byte[] table = stringTable;
    int value = 119 - b1;
    int length = 31 - b2;
    byte[] bytes = new byte[length];
    int pos;
    if (table == null) {
      value = length + value + 2;
      pos = 0;
    } else {
      pos = 0;
    }
    while (true) {
      int next = pos + 1;
      bytes[pos] = (byte) value;
      index++;
      // The string is returned once length bytes are written, so 31 - b2 must be at least 1.
      if (next == length) {
        // The deprecated hibyte constructor with 0 turns each byte into the char (byte & 0xff).
        return new String(bytes, 0);
      }
      // Each following byte is the previous value plus the next table entry plus 2.
      value = value + table[index] + 2;
      pos = next;
    }
  }

  private static void readKey(byte b1, short sh, int count, Object[] out) {
    // Mirrors decryptString, but the length is 16 - 2 * count (count 5 gives 6 bytes), the first
    // value is 106 - sh, and table entries are subtracted.
    int index = b1 + 4;
    byte[] keyTable = SingletonImmutableSet.keyTable;
    int length = 16 - count * 2;
    int value = 106 - sh;
    byte[] bytes = new byte[length];
    int pos;
    if (keyTable == null) {
      value = length - value + 2;
      pos = 0;
    } else {
      pos = 0;
    }
    while (true) {
      int next = pos + 1;
      index++;
      bytes[pos] = (byte) value;
      if (next == length) {
        out[0] = new String(bytes, 0);
        return;
      }
      value = value - keyTable[index] + 2;
      pos = next;
    }
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so the original Throwable propagates unchecked. The
    // RuntimeException return type lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
