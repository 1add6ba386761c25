/*
 * Joins a shared prefix, a decoded middle part, the caller's value and a decoded suffix into one
 * string. Each decoded part comes from decodeChars, which runs a 16-round cipher over pairs of
 * chars using the four static keys that initKeys sets when the class loads. Each half-round
 * function, and the step that moves through the input, is a static method fetched by reflection
 * from a class that DynamicClasses returns. The prefix comes from StringCache.prefix when that is
 * set and is decoded otherwise. Method names for the reflective calls are built by decodeName.
 */
package app;
import o.StringCache;
import o.DecoderState;
import o.DynamicClasses;

import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class StringAssembler {
   /**
    * The four keys are assigned only by initKeys from the static initializer, so they are set
    * before any decode runs.
    */
   private static char secondRoundShiftKey;
   private static char firstRoundShiftKey;
   private static char secondRoundKey;
   private static char firstRoundKey;
   /**
    * decodeName reads this table only when asked for more than one byte.
    */
   public static final byte[] decodeTable = {};
   public static final int decodeOffset = 28;
   private static int decodeCounter = 0;
   private static int decodeStep = 1;
   private static int callCounter = 0;
   private static int callStep = 1;

   static {
      initKeys();
      ViewConfiguration.getScrollDefaultDelay();
      // With callStep at 1, callCounter starts at (1 + 125) % 128 = 126.
      int next = callStep + 125;
      callCounter = next % 128;
      int parity = next % 2;
   }

   // Decodes the chars pairwise in 16 rounds; the round and step methods are looked up by reflection.
   private static void decodeChars(int length, char[] encoded, Object[] out) {
      // The output length is passed in separately from the input. Pairs are read from position and
      // position + 1, so an input of odd length fails on its last element.
      try {
         DecoderState state = new DecoderState();
         char[] decoded = new char[encoded.length];
         state.position = 0;
         char[] pair = new char[2];

         while(true) {
            // The 71/78 test simply loops while position is still inside the input. Position moves
            // only through the reflective step call near the end of the loop.
            if((state.position < encoded.length ? 71 : 78) != 71) {
               // Only the first length chars are kept, which requires length to be no more than
               // the input length.
               out[0] = new String(decoded, 0, length);
               int next = decodeStep + 79;
               decodeCounter = next % 128;
               int parity = next % 2;
               return;
            }

            pair[0] = encoded[state.position];
            pair[1] = encoded[state.position + 1];
            int sum = 58224;
            int round = 0;

            while(round < 16) {
               char right = pair[1];
               // The first half-round mixes the left char with the running sum, the left char
               // shifted left by four and the first key. The key is XORed with the 64-bit constant
               // and truncated to a char. The reflected call combines this value with the right
               // char and replaces the right char.
               int mixed = pair[0] + sum ^ (pair[0] << 4) + (char)(int)(firstRoundKey ^ 0x3c17a3425b8e4f91L);
               int shifted = pair[0] >>> 5;
               char shiftKey = firstRoundShiftKey;
               byte startByte;
               byte countByte;
               char firstResult;
               byte offsetByte;
               try {
                  Object[] args = new Object[4];
                  args[3] = (int)shiftKey;
                  args[2] = shifted;
                  args[1] = mixed;
                  args[0] = (int)right;
                  char classKey = (char)View.MeasureSpec.getMode(0);
                  long nanos = SystemClock.elapsedRealtimeNanos();
                  // The lookup arguments come from platform calls; for example, a positive clock
                  // reading makes the second argument 34 - 1 = 33.
                  Class roundClass = (Class)DynamicClasses.load(classKey, 34 - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1), 541 - (ViewConfiguration.getTouchSlop() >> 8));
                  startByte = (byte)0;
                  offsetByte = startByte;
                  countByte = offsetByte;
                  // All three bytes are zero here, so decodeName returns a single-byte name and
                  // never reads the table.
                  firstResult = (Character)roundClass.getMethod(decodeName(startByte, offsetByte, countByte), int.class, int.class, int.class, int.class).invoke(null, args);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if(cause != null) {
                     throw cause;
                  }

                  throw e;
               }

               pair[1] = firstResult;
               char left = pair[0];
               // The second half-round must run after the first because it mixes the right char
               // just produced, then replaces the left char.
               int mixedSecond = pair[1] + sum ^ (pair[1] << 4) + (char)(int)(secondRoundKey ^ 0x3c17a3425b8e4f91L);
               int shiftedSecond = pair[1] >>> 5;
               char secondShiftKey = secondRoundShiftKey;
               char secondResult;
               try {
                  Object[] args = new Object[4];
                  args[3] = (int)secondShiftKey;
                  args[2] = shiftedSecond;
                  args[1] = mixedSecond;
                  args[0] = (int)left;
                  secondResult = (Character)((Class)DynamicClasses.load((char)(ViewConfiguration.getScrollDefaultDelay() >> 16), 32 - MotionEvent.axisFromString(""), Drawable.resolveOpacity(0, 0) + 541)).getMethod(decodeName(startByte, offsetByte, countByte), int.class, int.class, int.class, int.class).invoke(null, args);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if(cause != null) {
                     throw cause;
                  }

                  throw e;
               }

               pair[0] = secondResult;
               // The sum drops by 40503 each round, so it falls from 58224 to 17721 after round
               // one; it can go negative, since it is an int.
               sum -= 40503;
               round++;
               int next = decodeCounter + 55;
               decodeStep = next % 128;
               int parity = next % 2;
            }

            // The decoded pair is written back at the same positions it was read from, so output
            // and input stay aligned.
            decoded[state.position] = pair[0];
            decoded[state.position + 1] = pair[1];

            try {
               Object[] args = new Object[2];
               args[1] = state;
               args[0] = state;
               char classKey = (char)(8270 - ImageFormat.getBitsPerPixel(0));
               float distance = PointF.length(0.0F, 0.0F);
               Class stepClass = (Class)DynamicClasses.load(classKey, 21 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1), 181 - TextUtils.getTrimmedLength(""));
               byte start = (byte)1;
               byte offset = (byte)(start - 1);
               // The step method receives the same state object twice and is expected to advance
               // state.position.
               stepClass.getMethod(decodeName(start, offset, (byte)offset), Object.class, Object.class).invoke(null, args);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if(cause != null) {
                  throw cause;
               }

               throw e;
            }
         }
      } catch (Throwable error) {
         // Every failure, checked or not, leaves through rethrow, so this method needs no throws
         // clause.
         throw rethrow(error);
      }
   }

   private static String buildPrefix() {
      int next = callStep + 97;
      callCounter = next % 128;
      int parity = next % 2;
      String prefix;
      // A non-null cached prefix is returned as it is. The decoded value is not stored back, so
      // each call with an empty cache decodes again.
      if(StringCache.prefix == null) {
         int step = callCounter + 31;
         callStep = step % 128;
         int stepParity = step % 2;
         // The length is 30 whenever the window touch slop is below 256.
         int length = 30 - (ViewConfiguration.getWindowTouchSlop() >> 8);
         char[] encoded = {};
         Object[] out = new Object[1];
         decodeChars(length, encoded, out);
         // Interning makes equal decoded prefixes share one String instance.
         prefix = ((String)out[0]).intern();
         int last = callCounter + 19;
         callStep = last % 128;
         int lastParity = last % 2;
      } else {
         prefix = StringCache.prefix;
      }

      return prefix;
   }

   /**
    * Builds a name of count * 3 + 1 bytes. The first byte is start + 69, and each later byte is
    * the previous value minus the next table entry. Table reads begin at index 4 - offset * 3,
    * because index is incremented before each read.
    */
   private static String decodeName(byte start, int offset, byte count) {
      byte[] table = decodeTable;
      int size = count * 3 + 1;
      int value = start + 69;
      int index = 3 - offset * 3;
      byte[] name = new byte[size];
      int last = size - 1;
      int position;
      // With a null table, the first value is mirrored to last minus (start + 69).
      if(table == null) {
         value = -value + last;
         position = 0;
      } else {
         position = 0;
      }

      while(true) {
         index++;
         name[position] = (byte)value;
         if(position == last) {
            // The hibyte form of the String constructor maps each byte to one char in the range 0
            // to 255.
            return new String(name, 0);
         }

         position++;
         value = -table[index] + value;
      }
   }

   /**
    * The middle length is 20 minus the sign of the converted degrees for zero, so 20. The suffix
    * length is 4 plus the sign of the uptime, so 5 once uptime is positive.
    */
   public static String withShortSuffix(String value) {
      StringBuilder builder = new StringBuilder().append(buildPrefix());
      double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
      int middleLength = 20 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
      char[] encodedMiddle = {};
      Object[] middle = new Object[1];
      decodeChars(middleLength, encodedMiddle, middle);
      // The parts are appended in a fixed order: prefix, middle, the caller's value, then the
      // suffix.
      StringBuilder withValue = builder.append(((String)middle[0]).intern()).append(value);
      long uptime = SystemClock.uptimeMillis();
      int suffixLength = (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 4;
      char[] encodedSuffix = {};
      Object[] suffix = new Object[1];
      decodeChars(suffixLength, encodedSuffix, suffix);
      String result = withValue.append(((String)suffix[0]).intern()).toString();
      int next = callCounter + 11;
      callStep = next % 128;
      if((next % 2 != 0 ? 1 : 0) != 1) {
         try {
            ((StringAssembler)null).superHashCode();
            return result;
         } catch (Throwable e) {
            throw e;
         }
      }

      return result;
   }

   /**
    * Must run before any decode; the static initializer calls it first.
    */
   static void initKeys() {
      secondRoundShiftKey = '\uc2af';
      firstRoundShiftKey = '\u64ac';
      secondRoundKey = '\uf0d6';
      firstRoundKey = '\u7ced';
   }

   public static String withLongSuffix(String value) {
      StringBuilder builder = new StringBuilder().append(buildPrefix());
      // The middle length is 20 plus the key code returned for an empty name.
      int middleLength = KeyEvent.keyCodeFromString("") + 20;
      char[] encodedMiddle = {};
      Object[] middle = new Object[1];
      decodeChars(middleLength, encodedMiddle, middle);
      StringBuilder withValue = builder.append(((String)middle[0]).intern()).append(value);
      // The suffix length is 17 for any long-press timeout below 65536 ms, because shifting right
      // by 16 gives 0.
      int suffixLength = (ViewConfiguration.getLongPressTimeout() >> 16) + 17;
      char[] encodedSuffix = {};
      Object[] suffix = new Object[1];
      decodeChars(suffixLength, encodedSuffix, suffix);
      String result = withValue.append(((String)suffix[0]).intern()).toString();
      int next = callStep + 95;
      callCounter = next % 128;
      if((next % 2 != 0 ? 0 : 1) != 0) {
         return result;
      }

      try {
         ((StringAssembler)null).superHashCode();
         return result;
      } catch (Throwable e) {
         throw e;
      }
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so the throwable leaves unchanged and no RuntimeException is ever
      // returned. Callers write throw rethrow(...) only to satisfy flow analysis.
      throw (T)thrown;
   }

   /**
    * Returns Object's identity hash for this instance.
    */
   private int superHashCode() {
      return super.hashCode();
   }
}
