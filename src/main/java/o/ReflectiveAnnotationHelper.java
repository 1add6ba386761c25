package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

import java.util.ArrayList;
import java.util.List;

public class ReflectiveAnnotationHelper extends ShapeAnnotationBase {
   public static final byte[] encodedTableA = new byte[]{};
   public static final int keyA = 175;
   public static final byte[] encodedTableB = new byte[]{};
   public static final int keyB = 103;
   private static byte[] encodedTableC = new byte[]{};
   public static final int keyC = 159;
   private static int seed = 1667242603;

   public ReflectiveAnnotationHelper(q1 nativeObject, boolean wrap) {
      super(nativeObject, wrap);
   }

   public ReflectiveAnnotationHelper(int pageIndex, RectF stampBoundingBox) {
      super(pageIndex);
      ik.a(stampBoundingBox, "rect");
      this.properties.a(9, stampBoundingBox);
   }

   @Override
   final AnnotationBase copyAnnotation() {
      ReflectiveAnnotationHelper copy = new ReflectiveAnnotationHelper(super.properties, true);
      copy.nativeState.prepareForCopy();
      return copy;
   }

   @Override
   public final AnnotationType getAnnotationType() {
      try {
         Object[] checkResult;
         resolved: {
            refresh: {
               try {
                  long nanos = SystemClock.elapsedRealtimeNanos();
                  float maxVolume = AudioTrack.getMaxVolume();
                  float zeroFloat = TypedValue.complexToFloat(0);
                  Class holder = (Class) ClassResolver.resolve((char) (55581
                        - (nanos < 0L ? -1 : nanos == 0L ? 0 : 1)),
                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 13,
                        132 - (zeroFloat > 0.0F ? 1 : zeroFloat == 0.0F ? 0 : -1));
                  byte stampIndex = (byte) (encodedTableB[14] + 1);
                  byte stampOffset = (byte) -encodedTableB[14];
                  long stamp = holder.getField(decodeStringTwo(stampIndex, stampOffset, (byte) stampOffset)).getLong(null);
                  if (stamp == -1L) {
                     break refresh;
                  }
                  long expiry = stamp + 1970L;
                  int offset = android.os.Process.getGidForName("") + 128;
                  char[] input = {};
                  int shift = 2 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                  int length = 22 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                  Object[] decoded = new Object[1];
                  decodeStringOne(offset, input, shift, true, length, decoded);
                  Class<?> decodedClass = Class.forName((String) decoded[0]);
                  int methodOffset = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 131;
                  char[] methodInput = {};
                  int methodShift = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1;
                  int methodLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 15;
                  Object[] methodName = new Object[1];
                  decodeStringOne(methodOffset, methodInput, methodShift, true, methodLength, methodName);
                  if (expiry < ((Long) decodedClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                     break refresh;
                  }
               } catch (Exception e) {
                  throw new RuntimeException();
               }
               // The cached result is still valid.
               Class holder = (Class) ClassResolver.resolve((char) (Color.blue(0) + 55580),
                     13 - ExpandableListView.getPackedPositionChild(0L),
                     (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 132);
               byte resultIndex = (byte) -encodedTableB[14];
               byte resultOffset = (byte) (resultIndex - 1);
               checkResult = (Object[]) holder.getField(decodeStringTwo(resultIndex, resultOffset, (byte) resultOffset)).get(null);
               break resolved;
            }
            int offset = View.combineMeasuredStates(0, 0) + 127;
            char[] input = {};
            int shift = -TextUtils.lastIndexOf("", '0', 0, 0);
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int length = 26 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
            Object[] decoded = new Object[1];
            decodeStringOne(offset, input, shift, false, length, decoded);
            Class<?> decodedClass = Class.forName((String) decoded[0]);
            long elapsed = SystemClock.elapsedRealtime();
            int methodOffset = 135 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
            char[] methodInput = {};
            int methodShift = 15 - TextUtils.indexOf("", "", 0);
            int methodLength = (ViewConfiguration.getScrollBarSize() >> 8) + 18;
            Object[] methodName = new Object[1];
            decodeStringOne(methodOffset, methodInput, methodShift, true, methodLength, methodName);
            Context context = (Context) decodedClass.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
            if (context != null) {
               context = context.getApplicationContext();
            }
            if (context == null) {
               return AnnotationType.CIRCLE;
            }
            int checkValue;
            try {
               Object[] callArgs = {this};
               byte classIndex = (byte) encodedTableC[9];
               byte classOffset = (byte) -encodedTableC[3];
               byte classLength = (byte) encodedTableC[25];
               Object[] className = new Object[1];
               decodeStringFour(classIndex, classOffset, classLength, className);
               Class<?> targetClass = Class.forName((String) className[0]);
               byte nameIndex = (byte) encodedTableC[9];
               byte nameOffset = (byte) (keyC & 0x28);
               byte nameLength = (byte) -encodedTableC[31];
               Object[] targetMethod = new Object[1];
               decodeStringFour(nameIndex, nameOffset, nameLength, targetMethod);
               checkValue = (Integer) targetClass.getMethod((String) targetMethod[0], Object.class).invoke(null, callArgs);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            try {
               Object[] callArgs = new Object[3];
               callArgs[2] = 4;
               callArgs[1] = checkValue;
               callArgs[0] = context;
               byte classIndex = (byte) encodedTableA[76];
               byte classOffset = (byte) -encodedTableA[83];
               Class<?> targetClass = Class.forName(decodeStringThree(classIndex, classOffset, (byte) classOffset));
               byte nameIndex = (byte) -encodedTableA[83];
               byte nameOffset = (byte) encodedTableA[76];
               String targetMethodName = decodeStringThree(nameIndex, nameOffset, (byte) nameOffset);
               Class[] parameterTypes = new Class[3];
               byte typeIndex = (byte) encodedTableC[25];
               byte typeOffset = (byte) typeIndex;
               Object[] typeName = new Object[1];
               decodeStringFour(typeIndex, typeOffset, (byte) (typeOffset | 0x25), typeName);
               parameterTypes[0] = Class.forName((String) typeName[0]);
               parameterTypes[1] = int.class;
               parameterTypes[2] = int.class;
               checkResult = (Object[]) targetClass.getMethod(targetMethodName, parameterTypes).invoke(null, callArgs);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            // Cache the fresh result together with the time it was computed.
            Class cacheClass = (Class) ClassResolver.resolve((char) (55579
                  - (byte) KeyEvent.getModifierMetaStateMask()), KeyEvent.normalizeMetaState(0) + 14,
                  View.MeasureSpec.getMode(0) + 132);
            byte resultIndex = (byte) -encodedTableB[14];
            byte resultOffset = (byte) (resultIndex - 1);
            cacheClass.getField(decodeStringTwo(resultIndex, resultOffset, (byte) resultOffset)).set(null, checkResult);
            long now;
            try {
               int timeOffset = (ViewConfiguration.getTouchSlop() >> 8) + 127;
               char[] timeInput = {};
               float zeroLength = PointF.length(0.0F, 0.0F);
               int timeShift = (zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1) + 2;
               int timeLength = (ViewConfiguration.getEdgeSlop() >> 16) + 22;
               Object[] timeDecoded = new Object[1];
               decodeStringOne(timeOffset, timeInput, timeShift, true, timeLength, timeDecoded);
               Class<?> timeClass = Class.forName((String) timeDecoded[0]);
               int timeMethodOffset = 130 - TextUtils.lastIndexOf("", '0', 0, 0);
               char[] timeMethodInput = {};
               double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
               int timeMethodShift = 1 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
               int timeMethodLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 15;
               Object[] timeMethodName = new Object[1];
               decodeStringOne(timeMethodOffset, timeMethodInput, timeMethodShift, true, timeMethodLength, timeMethodName);
               now = ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
            } catch (Exception e) {
               throw new RuntimeException();
            }
            Long boxedNow = now;
            long threadTime = SystemClock.currentThreadTimeMillis();
            char resolverKey = (char) (55581 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
            int resolverIndex = View.MeasureSpec.makeMeasureSpec(0, 0) + 14;
            float volume = AudioTrack.getMaxVolume();
            Class stampClass = (Class) ClassResolver.resolve(resolverKey, resolverIndex,
                  133 - (volume > 0.0F ? 1 : volume == 0.0F ? 0 : -1));
            byte[] table = encodedTableB;
            byte stampIndex = (byte) (table[14] + 1);
            byte stampOffset = (byte) -table[14];
            stampClass.getField(decodeStringTwo(stampIndex, stampOffset, (byte) stampOffset)).set(null, boxedNow);
         }
         int expected = ((int[]) checkResult[1])[0];
         int actual = ((int[]) checkResult[0])[0];
         if (actual != expected) {
            List<Object> results = new ArrayList<>();
            Object firstReport;
            try {
               Object[] callArgs = {checkResult};
               firstReport = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getKeyRepeatDelay()
                     >> 16), 34 - (ViewConfiguration.getEdgeSlop() >> 16),
                     TextUtils.getCapsMode("", 0, 0) + 1330)).getMethod("read", Object[].class).invoke(null, callArgs);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            results.add(firstReport);
            Object secondReport;
            try {
               Object[] callArgs = {checkResult};
               char resolverKey = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
               int resolverIndex = Color.blue(0) + 34;
               long uptime = SystemClock.uptimeMillis();
               secondReport = ((Class) ClassResolver.resolve(resolverKey, resolverIndex,
                     (uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 1329))
                     .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, callArgs);
            } catch (Throwable e) {
               Throwable cause = e.getCause();
               if (cause != null) {
                  throw cause;
               }
               throw e;
            }
            results.add(secondReport);
            throw new RuntimeException(String.valueOf(actual));
         }
         return AnnotationType.CIRCLE;
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   private static void decodeStringOne(int index, char[] input, int shift, boolean reverse, int length, Object[] out) {
      DecodeState state = new DecodeState();
      char[] buffer = new char[length];
      state.index = 0;

      while(state.index < length) {
         state.current = input[state.index];
         buffer[state.index] = (char)(state.current + index);
         buffer[state.index] -= (int)(seed ^ 0x3f51b73163601a77L);
         ++state.index;
      }

      if (shift > 0) {
         state.shift = shift;
         char[] buffer2 = new char[length];
         System.arraycopy(buffer, 0, buffer2, 0, length);
         System.arraycopy(buffer2, 0, buffer, length - state.shift, state.shift);
         System.arraycopy(buffer2, state.shift, buffer, 0, length - state.shift);
      }

      if (reverse) {
         char[] buffer2 = new char[length];
         state.index = 0;

         while(state.index < length) {
            buffer2[state.index] = buffer[length - state.index - 1];
            ++state.index;
         }

         buffer = buffer2;
      }

      out[0] = new String(buffer);
   }

   private static String decodeStringTwo(short index, int offset, int length) {
      byte[] decodedTable = encodedTableB;
      byte[] outData = new byte[length * 23 + '\u0005'];
      int pos = -1;
      int maxIndex = outData.length - 1;
      int key = index * 37 + 82;
      int currentOffset = 30 - offset * 27;
      if (decodedTable == null) {
         key += maxIndex;
      }
      while (true) {
         currentOffset += 1;
         pos += 1;
         outData[pos] = (byte)key;
         if (pos == maxIndex) {
            return new String(outData, 0);
         }

         key += decodedTable[currentOffset];
      }
   }

   private static String decodeStringThree(byte index, int offset, byte length) {
      byte[] decodedTable = encodedTableA;
      byte[] outData = new byte[length * 25 + '\u001F'];
      int pos = -1;
      int maxIndex = outData.length - 1;
      int key = offset * 34 + 65;
      int currentOffset = index * 55 + 4;
      if (decodedTable == null) {
         key = currentOffset + key + 3;
         currentOffset += 1;
      }
      while (true) {
         pos += 1;
         outData[pos] = (byte)key;
         if (pos == maxIndex) {
            return new String(outData, 0);
         }

         key += decodedTable[currentOffset] + 3;
         currentOffset += 1;
      }
   }

   private static void decodeStringFour(byte index, int offset, byte length, Object[] out) {
      byte[] decodedTable = encodedTableC;
      byte[] outData = new byte[23 - index * 7];
      int pos = -1;
      int maxIndex = outData.length - 1;
      int key = offset + 97;
      int currentIndex = 40 - length;
      if (decodedTable == null) {
         key = currentIndex - outData.length - 4;
      }
      while (true) {
         currentIndex += 1;
         pos += 1;
         outData[pos] = (byte)key;
         if (pos == maxIndex) {
            out[0] = new String(outData, 0);
            return;
         }

         key = key - decodedTable[currentIndex] - 4;
      }
   }

   // Rethrows a checked throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
