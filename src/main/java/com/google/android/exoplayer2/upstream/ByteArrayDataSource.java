/*
 * Serves an in-memory byte array through the DataSource open, read and close cycle. Before open
 * sets up positions, it runs a reflective state check. It reads a cached timestamp and a state
 * array from static fields of a resolved class. When the timestamp is unset or stale, it rebuilds
 * the state through helper methods and stores both values back. It then compares two counters in
 * the state and throws if they differ. After open, read copies bytes forward until the range is
 * used up, and close reports the end of the transfer once.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.util.Assertions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import guard.ClassResolver;
import guard.DecodeState;

/**
 * A {@link DataSource} for reading data from a byte array.
 */
public final class ByteArrayDataSource extends BaseDataSource {

  public static final int seedC = 204;
  /**
   * Mixed into every character key in decodeChars.
   */
  private static long mask = 4010112018987471119L;
  /**
   * Delta source for decodeFieldName; index 14 also seeds the timestamp and state field names.
   */
  public static final byte[] keyBytes = {};
  public static final int seedB = 121;
  /**
   * Delta source for decodeToArray.
   */
  private static byte[] table = new byte[]{};
  public static final int seedE = 119;
  /**
   * Delta source for decodeLookupName; indexes 76 and 83 seed the lookup class and method names.
   */
  public static final byte[] emptyBytes = new byte[]{};
  /**
   * Never null or empty once constructed.
   */
  private final byte[] data;

  private Uri uri;
  /**
   * Index in data of the next byte read will copy.
   */
  private int readPosition;
  /**
   * Bytes still readable inside the opened range; zero means read reports end of input.
   */
  private int bytesRemaining;
  /**
   * Set only after transferStarted, so close reports transferEnded at most once per open.
   */
  private boolean opened;

  /**
   * @param data The data to be read.
   */
  public ByteArrayDataSource(byte[] data) {
    super(/* isNetwork= */ false);
    Assertions.checkNotNull(data);
    // An empty array is rejected here, not at open.
    Assertions.checkArgument(data.length > 0);
    this.data = data;
  }

  @Override
  public final long open(DataSpec dataSpec) throws IOException {
    // Every Throwable, checked or not, is rethrown unchanged through rethrow, so reflective
    // failures escape despite the IOException-only signature.
    try {
      // Loads the cached state through reflection, refreshing it when it is missing or stale,
      // and fails when its two counters differ.
      stateCheck:
      {
        Object[] state;
        // Break targets: leaving refreshState goes to the rebuild path, leaving stateLoaded skips
        // the rebuild, and leaving stateCheck skips the counter comparison entirely.
        stateLoaded:
        {
          refreshState:
          {
            try {
              Class holder = (Class) ClassResolver.resolve((char) (55580
                  - View.resolveSizeAndState(0, 0, 0)), 13 - ImageFormat.getBitsPerPixel(0),
                  TextUtils.indexOf("", '0', 0) + 133);
              byte nameSeed = (byte) -keyBytes[14];
              byte nameSeedCopy = (byte) nameSeed;
              // Reads the cached timestamp from a static long field; the rebuilt state lives in a
              // sibling field named from the seed plus one.
              long timestamp = holder.getField(decodeFieldName(nameSeed, nameSeedCopy, (byte) nameSeedCopy))
                  .getLong(null);
              // -1 means no timestamp has been stored yet, so the state is rebuilt.
              if (timestamp == -1L) {
                break refreshState;
              }
              int classKey = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 23957;
              char[] classChars = {};
              Object[] className = new Object[1];
              decodeChars(classKey, classChars, className);
              Class<?> clockClass = Class.forName((String) className[0]);
              float length = PointF.length(0.0F, 0.0F);
              int methodKey = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 36571;
              char[] methodChars = {};
              Object[] methodName = new Object[1];
              decodeChars(methodKey, methodChars, methodName);
              // Rebuilds when the stored timestamp plus 1921 is below the current value: stored
              // 1000 and current 3000 gives 2921 < 3000, a rebuild, while current 2500 reuses the
              // cache.
              if (timestamp + 1921L
                  < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                break refreshState;
              }
            } catch (Exception e) {
              // Any reflective failure in the freshness test becomes a RuntimeException with no
              // message or cause.
              throw new RuntimeException();
            }
            Class holder = (Class) ClassResolver.resolve((char) ((KeyEvent.getMaxKeyCode()
                >> 16) + 55580), ExpandableListView.getPackedPositionChild(0L) + 15,
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 132);
            byte nameSeed = (byte) (keyBytes[14] + 1);
            byte nameSeedCopy = (byte) nameSeed;
            // Fresh cache: take the stored state and jump straight to the counter comparison.
            state = (Object[]) holder.getField(decodeFieldName(nameSeed, nameSeedCopy, (byte) nameSeedCopy))
                .get(null);
            break stateLoaded;
          }
          int contextClassKey = 45316 - TextUtils.lastIndexOf("", '0', 0);
          char[] contextClassChars = {};
          Object[] contextClassName = new Object[1];
          decodeChars(contextClassKey, contextClassChars, contextClassName);
          Class<?> contextSource = Class.forName((String) contextClassName[0]);
          int contextMethodKey = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 27283;
          char[] contextMethodChars = {};
          Object[] contextMethodName = new Object[1];
          decodeChars(contextMethodKey, contextMethodChars, contextMethodName);
          // The Context comes from a static no-argument method invoked reflectively.
          Context context = (Context) contextSource.getMethod((String) contextMethodName[0])
              .invoke(null, (Object[]) null);
          if (context != null) {
            context = context.getApplicationContext();
          }
          // Without a context the whole check is skipped and open proceeds normally.
          if (context == null) {
            break stateCheck;
          }
          int intValue;
          try {
            Object[] arguments = {this};
            byte lengthSeed = (byte) table[25];
            byte valueSeed = (byte) table[32];
            Object[] className = new Object[1];
            decodeToArray(lengthSeed, valueSeed, (byte) (valueSeed << 2), className);
            Class<?> helperClass = Class.forName((String) className[0]);
            byte methodLengthSeed = (byte) table[25];
            byte methodIndexSeed = (byte) (table[35] - 1);
            Object[] methodName = new Object[1];
            decodeToArray(methodLengthSeed, (byte) (methodLengthSeed | 8), methodIndexSeed, methodName);
            // The helper takes this source and returns the int passed as the second argument
            // below.
            intValue = (Integer) helperClass.getMethod((String) methodName[0], Object.class)
                .invoke(null, arguments);
          } catch (Throwable e) {
            // Unwraps the reflective wrapper so the helper's own exception reaches the caller.
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          try {
            Object[] arguments = new Object[3];
            // Argument order matches parameterTypes: a class resolved by name, then two ints.
            arguments[2] = 4;
            arguments[1] = intValue;
            arguments[0] = context;
            byte classLengthSeed = (byte) emptyBytes[76];
            byte classSeed = (byte) emptyBytes[83];
            Class<?> stateClass = Class.forName(decodeLookupName(classLengthSeed, classSeed, (byte) classSeed));
            byte methodLengthSeed = (byte) emptyBytes[83];
            byte methodSeed = (byte) emptyBytes[76];
            String methodName = decodeLookupName(methodLengthSeed, methodSeed, (byte) methodSeed);
            Class[] parameterTypes = new Class[3];
            byte lengthSeed = (byte) table[7];
            byte valueSeed = (byte) table[25];
            byte indexSeed = (byte) table[9];
            Object[] parameterClassName = new Object[1];
            decodeToArray(lengthSeed, valueSeed, indexSeed, parameterClassName);
            parameterTypes[0] = Class.forName((String) parameterClassName[0]);
            parameterTypes[1] = int.class;
            parameterTypes[2] = int.class;
            // The state is an Object[] whose first two slots hold int arrays compared below.
            state = (Object[]) stateClass.getMethod(methodName, parameterTypes).invoke(null, arguments);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          Class stateHolder = (Class) ClassResolver.resolve((char) (55580
              - View.combineMeasuredStates(0, 0)), View.MeasureSpec.getMode(0) + 14,
              (ViewConfiguration.getTapTimeout() >> 16) + 132);
          byte stateNameSeed = (byte) (keyBytes[14] + 1);
          byte stateNameSeedCopy = (byte) stateNameSeed;
          // Stores the new state in the field the reuse path reads, before writing the timestamp
          // that marks it fresh.
          stateHolder.getField(decodeFieldName(stateNameSeed, stateNameSeedCopy, (byte) stateNameSeedCopy))
              .set(null, state);
          long longValue;
          try {
            int classKey = 23957 - (ViewConfiguration.getScrollBarSize() >> 8);
            char[] classChars = {};
            Object[] className = new Object[1];
            decodeChars(classKey, classChars, className);
            Class<?> clockClass = Class.forName((String) className[0]);
            float complexToFloat = TypedValue.complexToFloat(0);
            int methodKey = 36571 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
            char[] methodChars = {};
            Object[] methodName = new Object[1];
            decodeChars(methodKey, methodChars, methodName);
            // Same class and method as the freshness test, so the stored timestamp and later
            // comparisons share one scale.
            longValue = ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
          } catch (Exception e) {
            throw new RuntimeException();
          }
          Long timestamp = longValue;
          char resolveKey = (char) (55580 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
          int resolveLength = 14 - KeyEvent.normalizeMetaState(0);
          long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
          Class timestampHolder = (Class) ClassResolver.resolve(resolveKey, resolveLength,
              (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 133);
          byte timestampNameSeed = (byte) -keyBytes[14];
          byte timestampNameSeedCopy = (byte) timestampNameSeed;
          // The boxed Long is written into the static long field the freshness test reads.
          timestampHolder.getField(decodeFieldName(timestampNameSeed, timestampNameSeedCopy,
              (byte) timestampNameSeedCopy)).set(null, timestamp);
        }
        // Only element 0 of each int array is compared.
        int expected = ((int[]) state[1])[0];
        int actual = ((int[]) state[0])[0];
        // On a mismatch, two static methods each receive the state, their results are collected,
        // and open fails with the actual counter as the message.
        if (actual != expected) {
          List list = new ArrayList<>();
          Object firstReport;
          try {
            Object[] arguments = {state};
            firstReport = ((Class) ClassResolver.resolve((char) (-1
                - ImageFormat.getBitsPerPixel(0)), View.getDefaultSize(0, 0) + 34, 1330 - Color.red(0)))
                .getMethod("read", Object[].class).invoke(null, arguments);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          list.add(firstReport);
          Object secondReport;
          try {
            Object[] arguments = {state};
            secondReport = ((Class) ClassResolver.resolve((char) Gravity.getAbsoluteGravity(0,
                0), 34 - TextUtils.getOffsetAfter("", 0),
                (ViewConfiguration.getTouchSlop() >> 8) + 1330))
                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, arguments);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          list.add(secondReport);
          throw new RuntimeException(String.valueOf(actual));
        }
      }
      uri = dataSpec.uri;
      transferInitializing(dataSpec);
      // A position equal to data.length is allowed and leaves zero bytes remaining; anything
      // beyond fails with reason code 2008.
      if (dataSpec.position > data.length) {
        throw new DataSourceException(2008);
      }
      readPosition = (int) dataSpec.position;
      // With 100 bytes, position 40 and requested length 25, this gives 60, then min(60, 25) = 25
      // below.
      bytesRemaining = data.length - (int) dataSpec.position;
      if (dataSpec.length != C.LENGTH_UNSET) {
        bytesRemaining = (int) Math.min(bytesRemaining, dataSpec.length);
      }
      opened = true;
      transferStarted(dataSpec);
      // Returns the requested length when set, else what remains: 25 in that example, or 60 with
      // LENGTH_UNSET.
      return dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : bytesRemaining;
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  @Override
  public final int read(byte[] buffer, int offset, int length) {
    // A zero-length request returns 0 even at end of input.
    if (length == 0) {
      return 0;
    } else if (bytesRemaining == 0) {
      return C.RESULT_END_OF_INPUT;
    }

    // With 25 remaining and 10 requested, 10 bytes are copied and 15 remain.
    int bytesRead = Math.min(length, bytesRemaining);
    System.arraycopy(data, readPosition, buffer, offset, bytesRead);
    readPosition += bytesRead;
    bytesRemaining -= bytesRead;
    // Reports the copied count to transfer listeners registered on the base class.
    bytesTransferred(bytesRead);
    return bytesRead;
  }

  @Override
  public final Uri getUri() {
    return uri;
  }

  @Override
  public final void close() {
    // Repeated or unopened closes skip transferEnded, but the uri is always cleared.
    if (opened) {
      opened = false;
      transferEnded();
    }
    uri = null;
  }

  // Decodes the given characters with the key and stores the resulting string in result[0].
  private static void decodeChars(int key, char[] encoded, Object[] result) {
    // DecodeState carries the key and the loop index shared by both passes.
    DecodeState work = new DecodeState();
    work.key = key;
    int length = encoded.length;
    long[] decoded = new long[length];
    for (work.index = 0; work.index < encoded.length; work.index++) {
      // Each character is XORed with index times key and with the fixed value derived from mask;
      // an empty input yields an empty string.
      decoded[work.index] = encoded[work.index]
          ^ (long) work.index * work.key
          ^ (mask ^ 0xd265ab9e52c8260L);
    }
    char[] chars = new char[length];
    for (work.index = 0; work.index < encoded.length; work.index++) {
      // Keeps only the low 16 bits of each decoded value.
      chars[work.index] = (char) (int) decoded[work.index];
    }
    result[0] = new String(chars);
  }

  // Builds a string from running sums over keyBytes, starting at the given seeds.
  private static String decodeFieldName(byte lengthSeed, short indexSeed, int valueSeed) {
    byte[] source = keyBytes;
    // The output length and the starting index and value are linear in the seeds.
    int length = lengthSeed * 23 + 5;
    int index = 30 - indexSeed * 27;
    int value = 119 - valueSeed * 37;
    byte[] out = new byte[length];
    int position;
    // With a null source the first value is offset by the length.
    if (source == null) {
      position = 0;
      value = length + value;
    } else {
      position = 0;
    }
    while (true) {
      int next = position + 1;
      out[position] = (byte) value;
      if (next == length) {
        // The hibyte String constructor maps each byte to a char with high byte zero.
        return new String(out, 0);
      }
      index++;
      // Each following byte adds the next keyBytes entry to the running value.
      byte delta = source[index];
      position = next;
      value = delta + value;
    }
  }

  // Builds a string from running differences over emptyBytes, starting at the given seeds.
  private static String decodeLookupName(short lengthSeed, byte indexSeed, short valueSeed) {
    byte[] source = ByteArrayDataSource.emptyBytes;
    // Length, starting value and index are linear in the seeds, as in decodeFieldName.
    int length = 56 - lengthSeed * 25;
    int value = valueSeed * 34 + 65;
    int index = 58 - indexSeed * 55;
    byte[] out = new byte[length];
    int position = -1;
    int last = length - 1;
    if (source == null) {
      position = -1;
      value = value + -index + 3;
    }
    while (true) {
      position++;
      out[position] = (byte) value;
      index++;
      if (position == last) {
        return new String(out, 0);
      }
      // Each following byte subtracts the next emptyBytes entry and adds 3.
      value = value + -source[index] + 3;
    }
  }

  // Builds a string from running sums over table and stores it in result[0].
  private static void decodeToArray(int lengthSeed, byte valueSeed, byte indexSeed, Object[] result) {
    byte[] source = table;
    int index = indexSeed + 4;
    // Output length is seven per unit of lengthSeed plus 16.
    int length = lengthSeed * 7 + 16;
    int value = valueSeed + 97;
    byte[] out = new byte[length];
    int last = length - 1;
    int position;
    if (source == null) {
      value = index + value - 4;
      position = 0;
    } else {
      position = 0;
    }
    while (true) {
      out[position] = (byte) value;
      if (position == last) {
        result[0] = new String(out, 0);
        return;
      }
      index++;
      position++;
      // Each following byte adds the next table entry and subtracts 4.
      value = value + source[index] - 4;
    }
  }

  /**
   * The unchecked cast lets any Throwable leave without being declared; the RuntimeException
   * return type lets callers write throw, though this method never returns normally.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
