/*
 * Turns a Future into a one-value Observable, but each subscription first runs a reflective check
 * whose Object[] result is cached in static fields of classes resolved through ClassTable.lookup,
 * together with a timestamp. Class, method and field names for that check come from the private
 * decoders below, which read the static tables. If the check result's two leading ints differ,
 * subscribing throws a RuntimeException. Otherwise the Future's value, or its failure, is
 * delivered through a DeferredScalarDisposable.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.reactivex.Observable;
import io.reactivex.internal.observers.DeferredScalarDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class FutureObservable<T> extends Observable<T> {
  /**
   * Source bytes for decryptStringB, which reads entries at positions it computes from its offset
   * argument.
   */
  public static final byte[] stringTable = {};
  public static final int stringTableKey;
  /**
   * Source bytes for decryptString; entry 14 also supplies the length, offset and seed arguments
   * used to build the cached field names.
   */
  public static final byte[] stringData;
  public static final int stringDataKey;
  /**
   * Source bytes for decodeString; entries 7, 9, 25 and 32 also serve as arguments to it.
   */
  private static byte[] encodedData;
  public static final int encodedDataKey;
  /**
   * Masked key material for decryptBlocks, which XORs each entry with a 64-bit constant before
   * use.
   */
  private static int[] keyTable;
  
  /**
   * Read only after the check passes; unit decides whether timeout is used.
   */
  private Future<? extends T> future;
  private long timeout;
  private TimeUnit unit;
  
  static
  {
    stringTableKey = 237;
    stringData = new byte[] {};
    stringDataKey = 6;
    encodedData = new byte[] {};
    encodedDataKey = 237;
    keyTable = new int[] {};
  }
  
  /**
   * A null unit makes subscribeActual wait on future.get() with no limit and ignore timeout.
   */
  public FutureObservable(Future<? extends T> future, long timeout, TimeUnit unit)
  {
    this.future = future;
    this.timeout = timeout;
    this.unit = unit;
  }
  
  @Override
  public final void subscribeActual(io.reactivex.Observer<? super T> observer)
  {
    try {
      // Integrity check: uses the cached result pair unless its timestamp is unset or stale,
      // otherwise recomputes and caches it; a mismatch inside the pair aborts the subscription.
      checkDone: {
        Object[] checkResult;
        resultReady: {
          recompute: {
            try {
              long threadTime = SystemClock.currentThreadTimeMillis();
              Class cacheClass = (Class) ClassTable.lookup((char) (55581
                  - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                  14 - TextUtils.getCapsMode("", 0, 0), TextUtils.getCapsMode("", 0, 0) + 132);
              byte size = (byte) -stringData[14];
              byte offset = (byte) stringData[14];
              long checkedAt = cacheClass.getField(decryptString(size, offset, (byte) -offset)).getLong(null);
              // A stored -1 means no check has run yet, so the cached result cannot be used.
              if (checkedAt == -1L) {
                break recompute;
              }
              long realtime = SystemClock.elapsedRealtimeNanos();
              int clockClassLength = (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 21;
              int[] clockClassBlocks = {};
              Object[] clockClassName = new Object[1];
              decryptBlocks(clockClassLength, clockClassBlocks, clockClassName);
              Class<?> clockClass = Class.forName((String) clockClassName[0]);
              int clockMethodLength = TextUtils.indexOf("", "") + 15;
              int[] clockMethodBlocks = {};
              Object[] clockMethodName = new Object[1];
              decryptBlocks(clockMethodLength, clockMethodBlocks, clockMethodName);
              // The cache is stale once the reflected clock exceeds the stored stamp by more than
              // 2036 of its units. Only a fresh stamp falls through to reading the cached pair.
              if (checkedAt + 2036L < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue()) {
                break recompute;
              }
            } catch (Exception e) {
              // Any reflection failure while reading the stamp or the clock surfaces as a
              // RuntimeException with no message or cause.
              throw new RuntimeException();
            }
            char tableIndex = (char) (55580 - Color.argb(0, 0, 0, 0));
            int tableOffset = 14 - (android.os.Process.myPid() >> 22);
            long realtime = SystemClock.elapsedRealtimeNanos();
            Class cacheClass = (Class) ClassTable.lookup(tableIndex, tableOffset,
                133 - (realtime < 0L ? -1 : realtime == 0L ? 0 : 1));
            byte[] data = stringData;
            byte size = (byte) (data[14] + 1);
            checkResult = (Object[]) cacheClass.getField(decryptString(size, (byte) (size | 0x1a), (byte) (data[14] + 1))).get(null);
            break resultReady;
          }
          int contextClassLength = 26 - (android.os.Process.myPid() >> 22);
          int[] contextClassBlocks = {};
          Object[] contextClassName = new Object[1];
          decryptBlocks(contextClassLength, contextClassBlocks, contextClassName);
          Class<?> contextClass = Class.forName((String) contextClassName[0]);
          float minVolume = AudioTrack.getMinVolume();
          int contextMethodLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 18;
          int[] contextMethodBlocks = {};
          Object[] contextMethodName = new Object[1];
          decryptBlocks(contextMethodLength, contextMethodBlocks, contextMethodName);
          Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
          // Reduces the reflected context to its application context. A null either way skips the
          // check and its comparison, going straight to emitting the Future's value.
          if (context != null) {
            context = context.getApplicationContext();
          }
          if (context == null) {
            break checkDone;
          }
          int token;
          try {
            // The token is computed from this observable instance, so it can differ between
            // FutureObservable objects.
            Object[] tokenArgs = {this};
            byte offset = (byte) (encodedDataKey & 0x36);
            byte seed = (byte) encodedData[25];
            Object[] tokenClassName = new Object[1];
            decodeString(offset, seed, (byte) seed, tokenClassName);
            Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
            byte methodSeed = (byte) encodedData[9];
            byte methodLength = (byte) encodedData[25];
            Object[] tokenMethodName = new Object[1];
            decodeString(21, methodSeed, methodLength, tokenMethodName);
            token = (Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class).invoke(null, tokenArgs);
          } catch (Throwable e) {
            // Reflective invoke wraps exceptions thrown by the target, so the cause is rethrown to
            // surface the real error. The wrapper itself is rethrown only when it has no cause.
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          try {
            Object[] checkArgs = new Object[3];
            // Argument order must match parameterTypes below: the context in slot 0, the token and
            // the constant 4 as the two int parameters.
            checkArgs[2] = 4;
            checkArgs[1] = token;
            checkArgs[0] = context;
            Class<?> checkerClass = Class.forName(decryptStringB((byte) stringTable[83], (byte) stringTable[76], (byte) stringTable[83]));
            String checkerMethod = decryptStringB((byte) stringTable[76], (byte) stringTable[83], (byte) stringTable[76]);
            Class[] parameterTypes = new Class[3];
            byte offset = (byte) encodedData[7];
            byte seed = (byte) -encodedData[32];
            byte length = (byte) encodedData[9];
            Object[] parameterTypeName = new Object[1];
            decodeString(offset, seed, length, parameterTypeName);
            parameterTypes[0] = Class.forName((String) parameterTypeName[0]);
            parameterTypes[1] = int.class;
            parameterTypes[2] = int.class;
            checkResult = (Object[]) checkerClass.getMethod(checkerMethod, parameterTypes).invoke(null, checkArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          Class resultCacheClass = (Class) ClassTable.lookup((char) (55579
              - TextUtils.indexOf("", '0', 0)), 13 - ExpandableListView.getPackedPositionChild(0L),
              180 - AndroidCharacter.getMirror('0'));
          byte[] data = stringData;
          byte size = (byte) (data[14] + 1);
          // Stores the new pair before the timestamp, so a timestamp reaching the stamp field
          // always finds a result already cached.
          resultCacheClass.getField(decryptString(size, (byte) (size | 0x1a), (byte) (data[14] + 1))).set(null, checkResult);
          long now;
          try {
            int clockClassLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 22;
            int[] clockClassBlocks = {};
            Object[] clockClassName = new Object[1];
            decryptBlocks(clockClassLength, clockClassBlocks, clockClassName);
            Class<?> clockClass = Class.forName((String) clockClassName[0]);
            int clockMethodLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 15;
            int[] clockMethodBlocks = {};
            Object[] clockMethodName = new Object[1];
            decryptBlocks(clockMethodLength, clockMethodBlocks, clockMethodName);
            now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
          } catch (Exception e) {
            throw new RuntimeException();
          }
          // Recording the current clock value as the stamp lets later subscriptions within 2036
          // units reuse the pair instead of repeating the reflective calls.
          Long checkedAt = now;
          Class stampClass = (Class) ClassTable.lookup((char) (55580
              - ExpandableListView.getPackedPositionType(0L)), 13 - TextUtils.lastIndexOf("", '0', 0),
              132 - TextUtils.getOffsetAfter("", 0));
          byte[] stampData = stringData;
          byte stampSize = (byte) -stampData[14];
          byte stampOffset = (byte) stampData[14];
          stampClass.getField(decryptString(stampSize, stampOffset, (byte) -stampOffset)).set(null, checkedAt);
        }
        // The pair holds int arrays. Only element 0 of slot 1 (expected) and of slot 0 (actual)
        // are compared.
        int expected = ((int[]) checkResult[1])[0];
        int actual = ((int[]) checkResult[0])[0];
        if (actual != expected) {
          List details = new ArrayList<>();
          Object firstDetail;
          try {
            // On mismatch, two more reflective calls receive the whole result before the failure
            // is thrown; their errors are unwrapped the same way as above.
            Object[] detailArgs = {checkResult};
            firstDetail = ((Class) ClassTable.lookup((char) (ViewConfiguration.getFadingEdgeLength()
                >> 16), TextUtils.indexOf("", "", 0) + 34, 1329 - TextUtils.indexOf("", '0', 0, 0)))
                .getMethod("read", Object[].class).invoke(null, detailArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          details.add(firstDetail);
          Object secondDetail;
          try {
            Object[] detailArgs = {checkResult};
            secondDetail = ((Class) ClassTable.lookup((char) (ViewConfiguration.getScrollBarFadeDuration()
                >> 16), Drawable.resolveOpacity(0, 0) + 34, Color.argb(0, 0, 0, 0) + 1330))
                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, detailArgs);
          } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
              throw cause;
            }
            throw e;
          }
          details.add(secondDetail);
          // The exception message is the actual value in decimal, e.g. "7" when actual is 7.
          throw new RuntimeException(String.valueOf(actual));
        }
      }
      DeferredScalarDisposable disposable = new DeferredScalarDisposable<>(observer);
      observer.onSubscribe(disposable);
      // If the observer disposes inside onSubscribe, the Future is never queried.
      if (!disposable.isDisposed()) {
        Object value;
        try {
          TimeUnit unit = this.unit;
          // A timed get can fail with TimeoutException, and requireNonNull turns a null result
          // into a NullPointerException carrying the given message; both take the catch path.
          value = io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit != null
              ? future.get(timeout, unit) : future.get(),
              "Future returned null");
        } catch (Throwable e) {
          FatalErrors.rethrowIfFatal(e);
          // Errors reach onError only while the observer is still subscribed; after disposal they
          // are dropped.
          if (!disposable.isDisposed()) {
            observer.onError(e);
          }
          return;
        }
        // Emits the value then completes, unless disposal happened while waiting on the Future.
        disposable.complete(value);
        return;
      }
    } catch (Throwable thrown) {
      // Rethrows checked throwables from the reflective steps without wrapping, so subscribeActual
      // can propagate them despite declaring none.
      throw sneakyThrow(thrown);
    }
  }
  
  // Decodes a string from 32-bit blocks with a 16-round Feistel cipher keyed by keyTable.
  private static void decryptBlocks(int length, int[] blocks, Object[] out)
  {
    FeistelState state = new FeistelState();
    char[] halves = new char[4];
    char[] chars = new char[blocks.length << 1];
    int[] key = keyTable;
    if (key != null) {
      int keyLength = key.length;
      int[] unmasked = new int[keyLength];
      for (int i = 0; i < keyLength; i++) {
        // Only the low 32 bits of the XOR survive the int cast, so each entry is unmasked with the
        // constant's lower half.
        unmasked[i] = (int) (key[i] ^ 0x3a8bd0f99a39e15fL);
      }
      key = unmasked;
    }
    // Works on a clone so that mixKey's per-block changes never alter keyTable itself between
    // calls.
    int[] roundKeys = (int[]) key.clone();
    state.index = 0;
    while (state.index < blocks.length) {
      halves[0] = (char) (blocks[state.index] >> 16);
      halves[1] = (char) blocks[state.index];
      halves[2] = (char) (blocks[state.index + 1] >> 16);
      halves[3] = (char) blocks[state.index + 1];
      state.left = (halves[0] << 16) + halves[1];
      state.right = (halves[2] << 16) + halves[3];
      // The key schedule is mixed before and after every block, so each block's round keys depend
      // on how many blocks came before it.
      FeistelState.mixKey(roundKeys);
      for (int round = 0; round < 16; round++) {
        state.left ^= roundKeys[round];
        state.right = FeistelState.roundFunction(state.left) ^ state.right;
        int swap = state.left;
        state.left = state.right;
        state.right = swap;
      }
      // Undoes the last round's swap, then whitens with round keys 16 and 17, so the schedule
      // needs at least 18 entries.
      int swap = state.left;
      state.left = state.right;
      state.right = swap;
      state.right ^= roundKeys[16];
      state.left ^= roundKeys[17];
      int leftResult = state.left;
      int rightResult = state.right;
      halves[0] = (char) (state.left >>> 16);
      halves[1] = (char) state.left;
      halves[2] = (char) (state.right >>> 16);
      halves[3] = (char) state.right;
      FeistelState.mixKey(roundKeys);
      chars[state.index << 1] = halves[0];
      chars[(state.index << 1) + 1] = halves[1];
      chars[(state.index << 1) + 2] = halves[2];
      chars[(state.index << 1) + 3] = halves[3];
      state.index += 2;
    }
    // Truncates to length chars, dropping padding from the final block.
    out[0] = new String(chars, 0, length);
  }
  
  // Builds a name from running sums over stringData.
  private static String decryptString(int length, int offset, int seed)
  {
    // The first byte is 119 - seed * 37. Each later byte adds the next data entry, read from
    // offset + 5 onward because index is incremented before each read.
    int value = 119 - seed * 37;
    byte[] data = stringData;
    int size = length * 23 + 5;
    int index = offset + 4;
    byte[] result = new byte[size];
    int position;
    if (data == null) {
      position = 0;
      value = size + value;
    } else {
      position = 0;
    }
    while (true) {
      index++;
      int next = position + 1;
      result[position] = (byte) value;
      if (next == size) {
        // The hibyte constructor makes each char the byte's unsigned value with a zero high byte.
        return new String(result, 0);
      }
      byte delta = data[index];
      position = next;
      value = delta + value;
    }
  }
  
  // Builds a name from running differences over stringTable.
  private static String decryptStringB(byte offset, short length, byte seed)
  {
    int size = 56 - length * 25;
    int value = seed * 34 + 65;
    byte[] data = stringTable;
    // Reads begin at 59 - offset * 55, since index is incremented before each read.
    int index = 58 - offset * 55;
    byte[] result = new byte[size];
    int last = size - 1;
    int position;
    if (data == null) {
      position = 0;
      value = value + -last + 3;
    } else {
      position = 0;
    }
    while (true) {
      index++;
      result[position] = (byte) value;
      int next = position + 1;
      if (position == last) {
        return new String(result, 0);
      }
      byte delta = data[index];
      position = next;
      // Each later byte is the previous value minus the data entry plus 3.
      value = value + -delta + 3;
    }
  }
  
  // Builds a name from running differences over encodedData and stores it in out[0].
  private static void decodeString(int offset, int seed, byte length, Object[] out)
  {
    byte[] data = encodedData;
    int value = 106 - seed;
    int index = offset + 4;
    int size = length * 7 + 16;
    byte[] result = new byte[size];
    int last = size - 1;
    int position;
    if (data == null) {
      value = index - last - 4;
      position = 0;
    } else {
      position = 0;
    }
    while (true) {
      result[position] = (byte) value;
      if (position == last) {
        out[0] = new String(result, 0);
        return;
      }
      index++;
      position++;
      // Reads start at offset + 5. Each byte is the previous one minus the data entry minus 4.
      value = value - data[index] - 4;
    }
  }
  
  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
