/*
 * Holds a version number and an optional list of MethodInvocation entries, and writes both into a
 * Parcel as a SafeParcelable object, with field 1 for the version and field 2 for the list.
 * Entries are added through zac, which first runs a reflective check. That check reads a cached
 * Object[] state from static fields of a decoded class, or rebuilds the state from an application
 * Context and stores it with a new timestamp. It then compares two int values in that state and
 * throws when they differ. The private helpers read, $$c, $$f and IconCompatParcelizer produce the
 * class, method and field names that those reflective calls use.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import guard.ClassDecoder;
import guard.DecodeState;

/**
 * Instances come from the constructor or from CREATOR; when built with a null list, zab stays null
 * until the first zac call.
 */
public class TelemetryData extends AbstractSafeParcelable {
   /**
    * Source bytes for $$f; the reflective steps in zac index into it at positions 5 and 8.
    */
   public static final byte[] $$d = {};
   public static final int $$e = 45;
   /**
    * Source bytes for $$c; zac reads position 14 to seed the field names it looks up.
    */
   public static final byte[] $$a = {};
   public static final int $$b = 21;
   /**
    * Source bytes for IconCompatParcelizer, which reads deltas from it; zac also takes seeds from
    * positions 9, 25, 32 and 35.
    */
   private static byte[] read = {};
   /**
    * Key that read subtracts from every decoded char, so read gives different output until the
    * static initializer has set it.
    */
   private static int write;
   public static final int AudioAttributesCompatParcelizer = 57;
   public static final Parcelable.Creator<TelemetryData> CREATOR;

   /**
    * Version number, written as SafeParcel field 1.
    */
   private final int zaa;
   /**
    * May be null; writeToParcel passes it as is, and zac creates a list on first use.
    */
   @Nullable
   private List<MethodInvocation> zab;

   static {
      // Runs before CREATOR is assigned, so the key that read needs is set before any other code
      // in the class can run.
      AudioAttributesCompatParcelizer();
      CREATOR = new zaab();
   }

   /**
    * The list reference is kept as given, so later zac calls add to the caller's list when it is
    * non-null.
    */
   public TelemetryData(int version, @Nullable List<MethodInvocation> methodInvocations) {
      this.zaa = version;
      this.zab = methodInvocations;
   }

   public final int zaa() {
      return zaa;
   }

   /**
    * Returns null when no list was given and zac has not yet been called.
    */
   public final List<MethodInvocation> zab() {
      return zab;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The returned position is handed to finishObjectHeader, which writes the object's total
      // size there, so these two calls must stay paired around all field writes.
      int header = SafeParcelWriter.beginObjectHeader(parcel);
      SafeParcelWriter.writeInt(parcel, 1, zaa);
      // With the last argument false, a null list writes no field 2 at all instead of writing an
      // explicit null.
      SafeParcelWriter.writeTypedList(parcel, 2, zab, false);
      SafeParcelWriter.finishObjectHeader(parcel, header);
   }

   /**
    * Adds an invocation after the reflective check; any throwable from that check, checked or not,
    * leaves through rethrow$ without a throws clause.
    */
   public final void zac(MethodInvocation invocation) {
      try {
         // Breaking out of this block skips the comparison of the two state values and goes
         // straight to adding the invocation.
         integrityCheck: {
            Object[] state;
            // On leaving this block, state has been set either from the cached field or by
            // rebuilding it.
            stateLoaded: {
               // Reuses the stored state while its timestamp is set and not expired
               cachedState: {
                  try {
                     java.lang.Class holder = (java.lang.Class) ClassDecoder.decodeClass((char) (55580
                           - Color.argb(0, 0, 0, 0)), 14 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                           (ViewConfiguration.getEdgeSlop() >> 16) + 132);
                     byte nameIndex = (byte) $$a[14];
                     byte nameSeed = (byte) -nameIndex;
                     // A static long field on the decoded class holds the time of the last
                     // rebuild, and a value of -1 means no state is cached yet.
                     long timestamp = holder.getField($$c(nameIndex, nameSeed, (byte) nameSeed)).getLong(null);
                     if (timestamp == -1L) {
                        break cachedState;
                     }
                     // Example: a stored timestamp of 10000 gives an expiry of 11859; if the clock
                     // method called below then returns 11860, the cache counts as expired and the
                     // state is rebuilt.
                     long expiry = timestamp + 1859L;
                     char[] classChars = {};
                     long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                     int classRotation = 21 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                     int classLength = 22 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                     long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                     int classOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 271;
                     Object[] className = new Object[1];
                     read(classChars, false, classRotation, classLength, classOffset, className);
                     java.lang.Class<?> clockClass = java.lang.Class.forName((String) className[0]);
                     char[] methodChars = {};
                     int methodRotation = android.os.Process.getGidForName("") + 8;
                     int methodLength = (byte) KeyEvent.getModifierMetaStateMask() + 16;
                     int methodOffset = 276 - Color.alpha(0);
                     Object[] methodName = new Object[1];
                     read(methodChars, true, methodRotation, methodLength, methodOffset, methodName);
                     // The named no-argument static method is called, and its Long result serves
                     // as the current clock value.
                     if (expiry < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                        break cachedState;
                     }
                  } catch (Exception e) {
                     // Any reflective failure here becomes a RuntimeException with no message, and
                     // the original exception is dropped.
                     throw new RuntimeException();
                  }
                  // Color.argb(0, 0, 0, 0), MotionEvent.axisFromString("") and
                  // getPackedPositionGroup(0L) return 0, -1 and 0, so these arguments match the
                  // class decoded above.
                  java.lang.Class holder = (java.lang.Class) ClassDecoder.decodeClass((char) (55580
                        - (ViewConfiguration.getFadingEdgeLength() >> 16)), MotionEvent.axisFromString("") + 15,
                        ExpandableListView.getPackedPositionGroup(0L) + 132);
                  // The same index and seed are used at the store below, so reading and writing
                  // name the same static field.
                  byte fieldIndex = (byte) ($$b + 5);
                  byte fieldSeed = (byte) ($$a[14] + 1);
                  state = (Object[]) holder.getField($$c(fieldIndex, fieldSeed, (byte) fieldSeed)).get(null);
                  break stateLoaded;
               }
               // Rebuilds the state from the application context and stores it with a new timestamp
               char[] ownerChars = {};
               int ownerRotation = 4 - TextUtils.getCapsMode("", 0, 0);
               int ownerLength = KeyEvent.getDeadChar(0, 0) + 26;
               float complexToFloat = TypedValue.complexToFloat(0);
               int ownerOffset = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 272;
               Object[] ownerName = new Object[1];
               read(ownerChars, true, ownerRotation, ownerLength, ownerOffset, ownerName);
               java.lang.Class<?> contextOwner = java.lang.Class.forName((String) ownerName[0]);
               char[] getterChars = {};
               int getterRotation = 14 - (ViewConfiguration.getWindowTouchSlop() >> 8);
               int getterLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 18;
               int getterOffset = 279 - Color.red(0);
               Object[] getterName = new Object[1];
               read(getterChars, false, getterRotation, getterLength, getterOffset, getterName);
               // A static no-argument getter on the resolved class supplies the Context.
               Context context = (Context) contextOwner.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
               if (context != null) {
                  context = context.getApplicationContext();
               }
               // Without a context the check is skipped, and the invocation is still added.
               if (context == null) {
                  break integrityCheck;
               }
               int identity;
               try {
                  // The int identity comes from a static method taking one Object, called with
                  // this instance.
                  Object[] identityArgs = {this};
                  byte classIndex = (byte) read[25];
                  Object[] className = new Object[1];
                  IconCompatParcelizer((byte) 37, classIndex, (byte) classIndex, className);
                  java.lang.Class<?> identityOwner = java.lang.Class.forName((String) className[0]);
                  byte methodIndex = (byte) -read[35];
                  byte methodLength = (byte) read[25];
                  byte methodSeed = (byte) read[9];
                  Object[] methodName = new Object[1];
                  IconCompatParcelizer(methodIndex, methodLength, methodSeed, methodName);
                  identity = (Integer) identityOwner.getMethod((String) methodName[0], Object.class).invoke(null, identityArgs);
               } catch (Throwable e) {
                  // Reflective calls wrap what the target method throws, so the cause is unwrapped
                  // and rethrown; any other throwable is rethrown as is.
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               try {
                  // The arguments are the context, the identity and the constant 4, in the order
                  // of the parameter types built below: a class resolved by name, then two ints.
                  Object[] stateArgs = new Object[3];
                  stateArgs[2] = 4;
                  stateArgs[1] = identity;
                  stateArgs[0] = context;
                  byte ownerIndex = (byte) $$d[5];
                  byte ownerSeed = (byte) $$d[8];
                  java.lang.Class<?> stateOwner = java.lang.Class.forName($$f(ownerIndex, ownerSeed, (byte) ownerSeed));
                  byte nameIndex = (byte) $$d[8];
                  byte nameSeed = (byte) $$d[5];
                  String stateMethod = $$f(nameIndex, nameSeed, (byte) nameSeed);
                  java.lang.Class[] parameterTypes = new java.lang.Class[3];
                  byte typeIndex = (byte) read[25];
                  byte typeLength = (byte) read[9];
                  byte typeSeed = (byte) -read[32];
                  Object[] typeName = new Object[1];
                  IconCompatParcelizer(typeIndex, typeLength, typeSeed, typeName);
                  parameterTypes[0] = java.lang.Class.forName((String) typeName[0]);
                  parameterTypes[1] = int.class;
                  parameterTypes[2] = int.class;
                  // The returned Object[] must hold an int[] at index 0 and at index 1, since the
                  // comparison below reads both.
                  state = (Object[]) stateOwner.getMethod(stateMethod, parameterTypes).invoke(null, stateArgs);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               java.lang.Class stateHolder = (java.lang.Class) ClassDecoder.decodeClass((char) (TextUtils.indexOf("",
                     '0', 0) + 55581), 13 - (byte) KeyEvent.getModifierMetaStateMask(), Color.red(0) + 132);
               byte stateFieldIndex = (byte) ($$b + 5);
               byte stateFieldSeed = (byte) ($$a[14] + 1);
               // The new state goes into the same static field that the cached path reads.
               stateHolder.getField($$c(stateFieldIndex, stateFieldSeed, (byte) stateFieldSeed)).set(null, state);
               long now;
               try {
                  char[] clockChars = {};
                  int clockRotation = 19 - TextUtils.indexOf("", '0');
                  int clockLength = TextUtils.indexOf("", '0') + 23;
                  long uptimeMillis = SystemClock.uptimeMillis();
                  int clockOffset = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 271;
                  Object[] clockName = new Object[1];
                  read(clockChars, false, clockRotation, clockLength, clockOffset, clockName);
                  java.lang.Class<?> clockClass = java.lang.Class.forName((String) clockName[0]);
                  char[] timeChars = {};
                  int timeRotation = 7 - KeyEvent.normalizeMetaState(0);
                  int timeLength = 15 - (ViewConfiguration.getLongPressTimeout() >> 16);
                  int timeOffset = View.resolveSize(0, 0) + 276;
                  Object[] timeName = new Object[1];
                  read(timeChars, true, timeRotation, timeLength, timeOffset, timeName);
                  // The current clock value is obtained the same way as in the expiry test above.
                  now = ((Long) clockClass.getDeclaredMethod((String) timeName[0]).invoke(null)).longValue();
               } catch (Exception e) {
                  throw new RuntimeException();
               }
               Long timestamp = now;
               java.lang.Class timestampHolder = (java.lang.Class) ClassDecoder.decodeClass((char) (android.os.Process.getGidForName("")
                     + 55581), TextUtils.getCapsMode("", 0, 0) + 14, TextUtils.getCapsMode("", 0, 0) + 132);
               byte timestampIndex = (byte) $$a[14];
               byte timestampSeed = (byte) -timestampIndex;
               // The timestamp is stored after the state, so a fresh timestamp is only ever
               // present once the state field holds the new array.
               timestampHolder.getField($$c(timestampIndex, timestampSeed, (byte) timestampSeed)).set(null, timestamp);
            }
            // Example: with state[1][0] equal to 7 and state[0][0] equal to 7 the check passes,
            // while a value of 8 in state[0][0] throws a RuntimeException whose message is "8".
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            if (actual != expected) {
               List details = new ArrayList<>();
               Object first;
               try {
                  // Before throwing, two static methods on decoded classes are each called with
                  // the state, and their results are collected in details.
                  Object[] reportArgs = {state};
                  char loaderKey = (char) TextUtils.indexOf("", "");
                  int loaderLength = 82 - AndroidCharacter.getMirror('0');
                  long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                  first = ((java.lang.Class) ClassDecoder.decodeClass(loaderKey, loaderLength,
                        1331 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)))
                        .getMethod("read", Object[].class).invoke(null, reportArgs);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               details.add(first);
               Object second;
               try {
                  Object[] reportArgs = {state};
                  second = ((java.lang.Class) ClassDecoder.decodeClass((char) TextUtils.indexOf("",
                        "", 0), 34 - KeyEvent.keyCodeFromString(""),
                        1330 - (ViewConfiguration.getTapTimeout() >> 16)))
                        .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
               } catch (Throwable e) {
                  Throwable cause = e.getCause();
                  if (cause != null) {
                     throw cause;
                  }
                  throw e;
               }
               details.add(second);
               throw new RuntimeException(String.valueOf(actual));
            }
         }
         // The list is created on first use, so a TelemetryData built with null starts collecting
         // entries here.
         if (zab == null) {
            zab = new ArrayList<>();
         }
         zab.add(invocation);
      } catch (Throwable thrown) {
         // rethrow$ never returns, and the throw keyword lets this catch block end without falling
         // through.
         throw rethrow$(thrown);
      }
   }

   static void AudioAttributesCompatParcelizer() {
      // Sets the key used by read; zac's name decoding depends on this value.
      write = 1667242714;
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
      // The type parameter is erased, so the throwable leaves unchanged and needs no declaration.
      throw (T) thrown;
   }

   // Shifts the encoded chars, optionally rotates and reverses them, and stores the resulting string in out[0]
   private static void read(char[] encoded, boolean reverse, int rotation, int length, int offset, Object[] out) {
      // DecodeState carries the loop index, the current char and the rotation shift through all
      // three phases.
      DecodeState cursor = new DecodeState();
      char[] decoded = new char[length];
      cursor.index = 0;

      while (cursor.index < length) {
         cursor.current = encoded[cursor.index];
         decoded[cursor.index] = (char) (cursor.current + offset);
         // The int cast keeps the low 32 bits of the XOR result, and char arithmetic wraps modulo
         // 65536.
         decoded[cursor.index] -= (int) (write ^ 0x3f51b73163601a77L);
         cursor.index++;
      }

      // Left rotation: with length 5 and rotation 2, "abcde" becomes "cdeab"; a rotation greater
      // than length makes arraycopy throw.
      if (rotation > 0) {
         cursor.shift = rotation;
         char[] copy = new char[length];
         System.arraycopy(decoded, 0, copy, 0, length);
         System.arraycopy(copy, 0, decoded, length - cursor.shift, cursor.shift);
         System.arraycopy(copy, cursor.shift, decoded, 0, length - cursor.shift);
      }

      // Reversal runs after rotation, so "cdeab" becomes "baedc".
      if (reverse) {
         char[] reversed = new char[length];
         cursor.index = 0;

         while (cursor.index < length) {
            reversed[cursor.index] = decoded[length - cursor.index - 1];
            cursor.index++;
         }

         decoded = reversed;
      }

      // The result is passed back through out[0] instead of being returned.
      out[0] = new String(decoded);
   }

   // Builds a string from running sums over $$a
   private static String $$c(byte position, int seed, byte size) {
      // Output length is size * 23 + 5, and the first byte is 119 - seed * 37; each later byte
      // adds the next element of $$a, starting at position + 5. Example: position 0, seed 0 and
      // size 0 give five bytes: 119, then running sums with $$a[5] through $$a[8].
      byte[] data = $$a;
      int value = 119 - seed * 37;
      int index = position + 4;
      int length = size * 23 + 5;
      byte[] result = new byte[length];
      int written;
      if (data == null) {
         value = index + length;
         written = 0;
      } else {
         written = 0;
      }

      while (true) {
         int next = written + 1;
         result[written] = (byte) value;
         index++;
         if (next == length) {
            // The hibyte argument of 0 maps each byte to the char with its unsigned value.
            return new String(result, 0);
         }

         byte delta = data[index];
         written = next;
         value = delta + value;
      }
   }

   // Builds a string from running sums over $$d
   private static String $$f(short seed, int position, int size) {
      // The first byte is seed * 26 + 73; each later byte adds the next element of $$d minus 3,
      // starting at position * 87 + 4. The length is 88 - size * 68, so size 1 gives 20 bytes and
      // size 2 or more gives a negative length, which makes the array allocation throw.
      int value = seed * 26 + 73;
      byte[] data = $$d;
      int index = position * 87 + 4;
      int length = 88 - size * 68;
      byte[] result = new byte[length];
      int written;
      if (data == null) {
         int nextIndex = index;
         nextIndex++;
         value = index + length - 3;
         written = 0;
         index = nextIndex;
      } else {
         written = 0;
      }

      while (true) {
         int next = written + 1;
         result[written] = (byte) value;
         if (next == length) {
            return new String(result, 0);
         }

         byte delta = data[index];
         index++;
         written = next;
         value = value + delta - 3;
      }
   }

   // Builds a string from running differences over read and stores it in out[0]
   private static void IconCompatParcelizer(byte position, short size, byte seed, Object[] out) {
      // The first byte is 106 - seed; each later byte subtracts the next element of read plus 4,
      // starting at position + 4. The length is size * 7 + 16, so size 0 gives 16 bytes.
      int value = 106 - seed;
      byte[] data = TelemetryData.read;
      int index = position + 4;
      int length = size * 7 + 16;
      byte[] result = new byte[length];
      int last = length - 1;
      int written = 0;
      if (data == null) {
         value = value - index++ - 4;
      }

      while (true) {
         result[written] = (byte) value;
         // The loop stops after writing index length - 1, so exactly length bytes are written and
         // no delta is read past the last one.
         if (written == last) {
            out[0] = new String(result, 0);
            return;
         }

         written++;
         byte delta = data[index];
         index++;
         value = value - delta - 4;
      }
   }
}
