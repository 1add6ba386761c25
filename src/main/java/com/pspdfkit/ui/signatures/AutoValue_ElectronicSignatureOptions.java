/*
 * Makes the signature options parcelable. writeToParcel stores the saving strategy's enum name,
 * the color options and the list of creation modes, and CREATOR's createFromParcel reads them back
 * in that same order to rebuild the object. CREATOR's newArray does more than allocate:
 * createArray loads a shared state array through reflection from a holder class, rebuilding and
 * re-storing it when the stored long is -1 or has fallen too far behind a reflected long source.
 * It then compares two int entries of that state and throws when they differ. The decode helpers
 * turn the byte and char tables into the class, method and field names these reflective calls
 * need.
 */
package com.pspdfkit.ui.signatures;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.pspdfkit.configuration.signatures.SignatureColorOptions;
import com.pspdfkit.configuration.signatures.SignatureCreationMode;
import com.pspdfkit.configuration.signatures.SignatureSavingStrategy;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.DecodeState;

public final class AutoValue_ElectronicSignatureOptions extends $AutoValue_ElectronicSignatureOptions {
    /**
     * Anonymous Creator whose static tables and seeds are shared by all the decode helpers below;
     * every reflective lookup in createArray depends on them.
     */
    public static final Parcelable.Creator<AutoValue_ElectronicSignatureOptions> CREATOR = new Parcelable.Creator() {
        public static final byte[] nameData = {};
        public static final int nameDataSeed;
        public static final byte[] fieldNameData;
        public static final int fieldNameDataSeed;
        private static byte[] typeNameData;
        public static final int typeNameDataSeed;
        // Combined with a fixed constant and XORed into every character in decodeChars, so
        // changing it changes every name that helper produces.
        private static long charKey;

        static {
            nameDataSeed = 14;
            fieldNameData = new byte[]{};
            fieldNameDataSeed = 189;
            typeNameData = new byte[]{};
            typeNameDataSeed = 237;
            charKey = 8974699230360122011L;
        }

        @Override
        public final Object[] newArray(int size) {
            try {
                return createArray(size);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        // Rethrows the given throwable unchanged without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            // The cast to T is unchecked and erased at runtime, so the original throwable object
            // is thrown as it is. The RuntimeException return type only lets callers write "throw
            // sneakyThrow(t)" so the compiler sees the path end.
            throw (T) throwable;
        }

        // Loads the shared state through reflection, rebuilding it when missing or outdated, and checks it before
        // creating the array.
        private static AutoValue_ElectronicSignatureOptions[] createArray(int size) throws Throwable {
            Object[] state;
            // Control leaves these labeled blocks in two ways. Breaking out of reload falls into
            // the rebuild code below it. Breaking out of loaded skips the rebuild and goes
            // straight to the state check, using the state that was read from the holder.
            loaded: {
                reload: {
                    try {
                        Class holderClass = (Class) ClassResolver.resolveClass((char) ((ViewConfiguration.getMaximumDrawingCacheSize()
                                >> 24) + 55580), 14 - (android.os.Process.myPid() >> 22),
                                android.os.Process.getGidForName("") + 133);
                        byte fieldFirst = (byte) (fieldNameData[14] - 1);
                        byte fieldSecond = (byte) fieldNameData[14];
                        // Reads the stored long from a static field of the resolved holder class.
                        // A value of -1 means nothing has been stored yet, and the state is
                        // rebuilt.
                        long storedValue = holderClass.getField(decodeFieldName(fieldFirst, fieldSecond, (byte) (fieldSecond - 1))).getLong(null);
                        if (storedValue == -1L) {
                            break reload;
                        }
                        int sourceClassKey = View.MeasureSpec.makeMeasureSpec(0, 0) + 11113;
                        char[] sourceClassChars = {};
                        Object[] sourceClassName = new Object[1];
                        decodeChars(sourceClassKey, sourceClassChars, sourceClassName);
                        Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                        int sourceMethodKey = 13241 - (KeyEvent.getMaxKeyCode() >> 16);
                        char[] sourceMethodChars = {};
                        Object[] sourceMethodName = new Object[1];
                        decodeChars(sourceMethodKey, sourceMethodChars, sourceMethodName);
                        // Rebuild when the current value exceeds the stored one by more than 1938.
                        // For example, stored 1000 and current 3000 give 2938 < 3000, so the state
                        // is rebuilt; with current 2500 the cached state is reused.
                        if (storedValue + 1938L < ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue()) {
                            break reload;
                        }
                    } catch (Exception e) {
                        // Any reflective failure in the lookup becomes a RuntimeException with no
                        // message and no cause.
                        throw new RuntimeException();
                    }
                    char holderKey = (char) ((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 55580);
                    int holderLength = 14 - Color.blue(0);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Class holderClass = (Class) ClassResolver.resolveClass(holderKey, holderLength,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 131);
                    byte[] fieldData = fieldNameData;
                    byte fieldByte = (byte) fieldData[14];
                    // Reuse path: reads the cached state array from a second static field of the
                    // holder class.
                    state = (Object[]) holderClass.getField(decodeFieldName(fieldByte, (byte) (fieldByte - 1), (byte) fieldData[14])).get(null);
                    break loaded;
                }
                int contextClassKey = 57259 - Gravity.getAbsoluteGravity(0, 0);
                char[] contextClassChars = {};
                Object[] contextClassName = new Object[1];
                decodeChars(contextClassKey, contextClassChars, contextClassName);
                Class<?> contextSourceClass = Class.forName((String) contextClassName[0]);
                int contextMethodKey = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 57803;
                char[] contextMethodChars = {};
                Object[] contextMethodName = new Object[1];
                decodeChars(contextMethodKey, contextMethodChars, contextMethodName);
                // The context comes from a static no-argument method found by reflection, and its
                // application context is used from then on.
                Context context = (Context) contextSourceClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context the state can't be rebuilt, so a plain array of the requested
                // size is returned and no check is made.
                if (context == null) {
                    return new AutoValue_ElectronicSignatureOptions[size];
                }
                try {
                    // The arguments are the context, the requested size and the constant 4. They
                    // must line up with the parameter types built below: the decoded type, then
                    // int and int.
                    Object[] arguments = new Object[3];
                    arguments[2] = 4;
                    arguments[1] = size;
                    arguments[0] = context;
                    byte classSeed = (byte) nameData[14];
                    byte classSeedCopy = (byte) classSeed;
                    Class<?> targetClass = Class.forName(decodeName(classSeed, classSeedCopy, (byte) classSeedCopy));
                    byte methodSeed = (byte) nameData[17];
                    byte methodSeedCopy = (byte) methodSeed;
                    String methodName = decodeName(methodSeed, methodSeedCopy, (byte) methodSeedCopy);
                    Class[] parameterTypes = new Class[3];
                    Object[] typeName = new Object[1];
                    decodeTypeName(typeName);
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    state = (Object[]) targetClass.getMethod(methodName, parameterTypes).invoke(null, arguments);
                } catch (Throwable e) {
                    // Reflection wraps failures in InvocationTargetException. The underlying cause
                    // is rethrown so callers see the real error, and the reflective exception
                    // itself is thrown only when it has no cause.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char holderKey = (char) (55579 - MotionEvent.axisFromString(""));
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Class holderClass = (Class) ClassResolver.resolveClass(holderKey,
                        (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 13,
                        (ViewConfiguration.getFadingEdgeLength() >> 16) + 132);
                byte[] fieldData = fieldNameData;
                byte fieldByte = (byte) fieldData[14];
                // Saves the rebuilt state in the holder field so that later calls can take the
                // reuse path.
                holderClass.getField(decodeFieldName(fieldByte, (byte) (fieldByte - 1), (byte) fieldData[14])).set(null, state);
                long longValue;
                try {
                    int sourceClassKey = View.getDefaultSize(0, 0) + 11113;
                    char[] sourceClassChars = {};
                    Object[] sourceClassName = new Object[1];
                    decodeChars(sourceClassKey, sourceClassChars, sourceClassName);
                    Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                    int sourceMethodKey = 13240 - TextUtils.lastIndexOf("", '0', 0, 0);
                    char[] sourceMethodChars = {};
                    Object[] sourceMethodName = new Object[1];
                    decodeChars(sourceMethodKey, sourceMethodChars, sourceMethodName);
                    longValue = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long value = longValue;
                Class valueHolderClass = (Class) ClassResolver.resolveClass((char) ((ViewConfiguration.getLongPressTimeout()
                        >> 16) + 55580), 13 - TextUtils.indexOf("", '0'), android.os.Process.getGidForName("") + 133);
                byte[] valueFieldData = fieldNameData;
                byte valueFieldFirst = (byte) (valueFieldData[14] - 1);
                byte valueFieldSecond = (byte) valueFieldData[14];
                valueHolderClass.getField(decodeFieldName(valueFieldFirst, valueFieldSecond, (byte) (valueFieldSecond - 1))).set(null, value);
            }
            // The check compares element 0 of the int array in state[1] with element 0 of the int
            // array in state[0]. State produced by the factory call must have at least two int[]
            // entries, or these casts fail.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            // On a mismatch, each of two reflected static methods is called with the state, and
            // then a RuntimeException carrying the actual value as its message is thrown, so no
            // array is returned.
            if (actual != expected) {
                List results = new ArrayList<>();
                Object firstResult;
                try {
                    Object[] callArguments = {state};
                    char resolverKey = (char) (48 - AndroidCharacter.getMirror('0'));
                    float length = PointF.length(0.0F, 0.0F);
                    firstResult = ((Class) ClassResolver.resolveClass(resolverKey,
                            (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 34, TextUtils.indexOf("", '0', 0, 0) + 1331))
                            .getMethod("read", Object[].class).invoke(null, callArguments);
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
                    Object[] callArguments = {state};
                    secondResult = ((Class) ClassResolver.resolveClass((char) ((byte) KeyEvent.getModifierMetaStateMask()
                            + 1), 34 - (android.os.Process.myTid() >> 22), 1330 - Color.red(0)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, callArguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(secondResult);
                throw new RuntimeException(String.valueOf(actual));
            }
            // Reached only when both int entries match.
            return new AutoValue_ElectronicSignatureOptions[size];
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            // The strategy is stored by enum name, so the name must match a constant exactly.
            // Enum.valueOf throws IllegalArgumentException for an unknown name and
            // NullPointerException when the parcel yields null.
            SignatureSavingStrategy strategy = Enum.valueOf(SignatureSavingStrategy.class, parcel.readString());
            // Passing this class's loader lets the parcel instantiate the color options class
            // while unmarshalling.
            SignatureColorOptions options = (SignatureColorOptions) parcel.readParcelable(ElectronicSignatureOptions.class
                    .getClassLoader());
            // The list is read last, matching writeList being the last write in writeToParcel.
            return new AutoValue_ElectronicSignatureOptions(strategy, options,
                    parcel.readArrayList(ElectronicSignatureOptions.class.getClassLoader()));
        }

        // Decodes the given characters with a position-dependent key.
        private static void decodeChars(int key, char[] encoded, Object[] result) {
            // Each output char is encoded[i] XOR (i * key) XOR the charKey mask, truncated to 16
            // bits. At index 0 the key term is zero, so only the mask applies; from index 1 on,
            // the key shifts each position differently.
            DecodeState decodeState = new DecodeState();
            decodeState.key = key;
            int length = encoded.length;
            long[] decoded = new long[length];
            decodeState.index = 0;
            while (decodeState.index < encoded.length) {
                decoded[decodeState.index] = encoded[decodeState.index]
                        ^ (long) decodeState.index * decodeState.key
                        ^ (charKey ^ 0xd265ab9e52c8260L);
                decodeState.index++;
            }
            char[] chars = new char[length];
            decodeState.index = 0;
            while (decodeState.index < encoded.length) {
                chars[decodeState.index] = (char) (int) decoded[decodeState.index];
                decodeState.index++;
            }
            result[0] = new String(chars);
        }

        // Decodes a string from the field name table.
        private static String decodeFieldName(short lengthSeed, int offsetSeed, int valueSeed) {
            // The sizes are derived from the seeds. For example, lengthSeed 1 gives length 28 - 23
            // = 5, offsetSeed 1 starts reading the table at 31 - 27 = 4, and valueSeed 1 makes the
            // first byte 37 + 82 = 119.
            int length = 28 - lengthSeed * 23;
            int offset = 31 - offsetSeed * 27;
            byte[] data = fieldNameData;
            int value = valueSeed * 37 + 82;
            byte[] out = new byte[length];
            int last = length - 1;
            int position;
            if (data == null) {
                int previousOffset = offset;
                position = 0;
                offset++;
                value = last + -previousOffset;
            } else {
                position = 0;
            }
            while (true) {
                // The first byte is written before any table read. Each later byte is the previous
                // one minus the next table entry, so the table must hold length - 1 entries from
                // the starting offset.
                out[position] = (byte) value;
                if (position == last) {
                    // This constructor uses 0 as the high byte, so each char equals its byte's
                    // unsigned value.
                    return new String(out, 0);
                }
                position++;
                byte next = data[offset];
                offset++;
                value += -next;
            }
        }

        // Decodes a string from the name table.
        private static String decodeName(byte offsetSeed, byte lengthSeed, byte valueSeed) {
            // Same scheme as decodeFieldName, but each step subtracts the table entry plus 1. For
            // example, lengthSeed 2 gives length 31 - 6 = 25, and offsetSeed 1 starts at 30 - 27 =
            // 3, which is incremented before the first read.
            int value = 111 - valueSeed * 29;
            int length = 31 - lengthSeed * 3;
            int offset = 30 - offsetSeed * 27;
            byte[] data = nameData;
            byte[] out = new byte[length];
            int position;
            if (data == null) {
                position = 0;
                value = value + -offset - 1;
            } else {
                position = 0;
            }
            while (true) {
                offset++;
                out[position] = (byte) value;
                // Returns once exactly length bytes have been written; the pre-increment makes the
                // check count bytes written.
                if (++position == length) {
                    return new String(out, 0);
                }
                value = value + -data[offset] - 1;
            }
        }

        // Decodes the parameter type name from the type name table.
        private static void decodeTypeName(Object[] result) {
            byte[] data = typeNameData;
            // The output is always 23 bytes. The first is 97, and each later byte adds its table
            // entry minus 8; for example, an entry of 10 takes 97 to 99.
            byte[] out = new byte[23];
            int value = 97;
            int offset = 4;
            done: {
                byte step;
                int position;
                if (data == null) {
                    step = 23;
                    position = 0;
                } else {
                    int current = 0;
                    position = current + 1;
                    out[current] = (byte) value;
                    if (position == 23) {
                        break done;
                    }
                    // Table reads start at offset 4 and advance by one per byte written after the
                    // first.
                    step = data[offset];
                }
                while (true) {
                    value = value + step - 8;
                    offset++;
                    int current = position;
                    position = current + 1;
                    out[current] = (byte) value;
                    if (position == 23) {
                        break;
                    }
                    step = data[offset];
                }
            }
            result[0] = new String(out, 0);
        }
    };

    public AutoValue_ElectronicSignatureOptions(SignatureSavingStrategy strategy, SignatureColorOptions options,
            List<SignatureCreationMode> list) {
        // The values are held by the superclass, and writeToParcel reads them back through its
        // getters.
        super(strategy, options, list);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order must mirror createFromParcel: enum name, then color options, then the
        // list. Reordering either side breaks unparceling.
        parcel.writeString(getSavingStrategy().name());
        parcel.writeParcelable(getSignatureColorOptions(), flags);
        parcel.writeList(getSignatureCreationModes());
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
