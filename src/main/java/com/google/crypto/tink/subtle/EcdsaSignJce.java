/*
 * Signs data with ECDSA through a JCE Signature built from a private key, a hash type and an
 * output encoding, but sign first runs a reflective state check. sign reads a cached long
 * timestamp from a static field on a class returned by ClassResolver. If the timestamp is -1, or a
 * fresh reading has passed timestamp + 1948, sign rebuilds an Object[] state from the application
 * Context, an int derived from this object and the constant 4, then stores the array and a new
 * timestamp back. Otherwise it reuses the stored array. The private decode helpers turn the static
 * tables into the names used for reflection. If the first ints of state[0] and state[1] differ,
 * two report methods receive the array and sign throws instead of signing.
 */
package com.google.crypto.tink.subtle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.google.crypto.tink.PublicKeySign;

import java.security.GeneralSecurityException;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.util.ArrayList;

import guard.ClassResolver;
import guard.DecodeState;

public final class EcdsaSignJce implements PublicKeySign {
    /**
     * Supplies the per-byte steps for decodeFieldName, and its entry at index 14 supplies the keys
     * that sign passes to that helper.
     */
    public static final byte[] cipherBytes;
    public static final int keyLength = 32;
    public static final int baseOffset = 130;
    public static final int tagValue;
    /**
     * Supplies the per-byte steps for decodeLookupName, and its entry at index 6 supplies the keys
     * that sign derives for that helper.
     */
    public static final byte[] keyBytes = {};
    /**
     * Like seedValue and offsetB, this is XORed with a 64-bit constant and truncated to int inside
     * decodeText; here the result shifts the table index where a string starts.
     */
    private static int offsetA = -119217127;
    /**
     * After the same unmasking, this value is added to the caller's length key, and also to a
     * length read from the table.
     */
    private static int seedValue = 1813825719;
    /**
     * Fallback source for decodeText when cipherData is null; each entry is unmasked the same way
     * as the byte entries.
     */
    private static short[] shortData;
    /**
     * After unmasking, this value is added to the caller's base to give the first character of
     * every decodeText result.
     */
    private static int offsetB = -1274532914;
    /**
     * Supplies the per-byte steps for decodeTypeName, and its entries at indices 7, 9, 25 and 32
     * supply the keys that sign passes to that helper.
     */
    private static byte[] byteData = {};
    private static byte[] cipherData = {};
    /**
     * When this is IEEE_P1363, sign converts the DER output to the fixed-width r||s form; any
     * other value returns DER unchanged.
     */
    private final EllipticCurves.EcdsaEncoding encoding;
    private final ECPrivateKey privateKey;
    /**
     * JCE algorithm name taken from the hash type once at construction, so sign does no per-call
     * mapping.
     */
    private final String signatureAlgorithm;

    static {
        cipherBytes = new byte[]{};
        tagValue = 187;
    }
    
     /**
      * Keeps references to the key and encoding; the hash type is used only to derive
      * signatureAlgorithm.
      */
     public EcdsaSignJce(final ECPrivateKey privateKey, final Enums.HashType hashType, final EllipticCurves.EcdsaEncoding encoding) throws GeneralSecurityException {
        this.privateKey = privateKey;
        this.signatureAlgorithm = SubtleUtil.toEcdsaAlgo(hashType);
        this.encoding = encoding;
    }

    // Throws any throwable without wrapping it, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        // The cast to T is unchecked and erased, so the original throwable leaves as is. The
        // RuntimeException return type lets callers write throw rethrow(t) in any context.
        throw (T) cause;
    }
    
    // Decodes a string from the byte table, or from the short table when the byte table is missing.
    private static void decodeText(int offset, int base, byte mask, short delta, int lengthKey, Object[] out) {
        DecodeState state = new DecodeState();
        StringBuilder sb = new StringBuilder();
        // Length starts as lengthKey plus the unmasked seed. Only the exact value -1 switches to
        // reading the length from the table, and fromTable = 1 then also moves the start index one
        // place.
        int length = lengthKey + (int) (seedValue ^ 0xb9d6480a6c1cc881L);
        int fromTable;
        if (length == -1) {
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        // A table-driven length is the masked entry at offset plus unmasked offsetA, plus the
        // unmasked seed. It reads byte entries when cipherData exists and short entries otherwise.
        if (fromTable != 0) {
            byte[] table = cipherData;
            if (table != null) {
                int size = table.length;
                byte[] decoded = new byte[size];
                for (int position = 0; position < size; position++) {
                    decoded[position] = (byte) (int) (table[position] ^ 0xb9d6480a6c1cc881L);
                }
                table = decoded;
            }
            if (table != null) {
                length = (byte) ((byte) (int) (cipherData[offset
                        + (int) (offsetA ^ 0xb9d6480a6c1cc881L)] ^ 0xb9d6480a6c1cc881L)
                        + (int) (seedValue ^ 0xb9d6480a6c1cc881L));
            } else {
                length = (short) ((short) (int) (shortData[offset
                        + (int) (offsetA ^ 0xb9d6480a6c1cc881L)] ^ 0xb9d6480a6c1cc881L)
                        + (int) (seedValue ^ 0xb9d6480a6c1cc881L));
            }
        }
        // A zero or negative length skips the loop, and out[0] receives an empty string.
        if (length > 0) {
            // Reading runs backward: the index starts at the run's last entry and is decremented
            // once per character after the first.
            state.index = offset + length - 2
                    + (int) (offsetA ^ 0xb9d6480a6c1cc881L) + fromTable;
            // The first character comes from base and offsetB alone; no table entry is consumed
            // for it.
            state.current = (char) (base + (int) (offsetB ^ 0xb9d6480a6c1cc881L));
            sb.append(state.current);
            state.previous = state.current;
            byte[] table = cipherData;
            if (table != null) {
                int size = table.length;
                byte[] decoded = new byte[size];
                for (int position = 0; position < size; position++) {
                    decoded[position] = (byte) (int) (table[position] ^ 0xb9d6480a6c1cc881L);
                }
                table = decoded;
            }
            // Whether cipherData is present decides once whether the loop reads byte or short
            // entries.
            int useBytes = table != null ? 1 : 0;
            state.counter = 1;
            // Each later character is the previous one plus (entry + delta) XOR mask, so every
            // character depends on all earlier ones. For example, with delta and mask 0, a
            // previous 'a' (97) and an entry of 1 give 'b' (98).
            while (state.counter < length) {
                if (useBytes != 0) {
                    byte value = (byte) (int) (cipherData[state.index--]
                            ^ 0xb9d6480a6c1cc881L);
                    state.current = (char) (state.previous + ((byte) (value + delta) ^ mask));
                } else {
                    short value = (short) (int) (shortData[state.index--]
                            ^ 0xb9d6480a6c1cc881L);
                    state.current = (char) (state.previous + ((short) (value + delta) ^ mask));
                }
                sb.append(state.current);
                state.previous = state.current;
                state.counter++;
            }
        }
        // The result is returned through the caller's one-element array, not as a return value.
        out[0] = sb.toString();
    }
    
    // Builds a field name by accumulating deltas from cipherBytes.
    private static String decodeFieldName(short offsetKey, int valueKey, byte lengthKey) {
        // Length, first byte and start position are linear in the three keys. For example,
        // lengthKey 1 gives 28 bytes, and valueKey 0 makes the first byte 119.
        int length = lengthKey * 23 + 5;
        int value = 119 - valueKey * 37;
        byte[] source = cipherBytes;
        int position = 30 - offsetKey * 27;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (source == null) {
            value += last;
            index = 0;
        } else {
            index = 0;
        }
        // Position advances before each write, so the first step read is at the start position +
        // 1. Each step is added to produce the next byte, and the loop ends right after writing
        // index length - 1.
        while (true) {
            position++;
            result[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int hibyte) constructor with hibyte 0 makes each char from
                // the byte's low 8 bits, so no charset is involved.
                return new String(result, 0);
            }
            index++;
            value += source[position];
        }
    }
    
    // Builds a type name by subtracting deltas taken from byteData.
    private static void decodeTypeName(int lengthKey, byte positionKey, short valueKey, Object[] out) {
        byte[] source = byteData;
        int position = positionKey + 4;
        // For example, lengthKey 2 gives 9 bytes, and valueKey 0 makes the first byte 106.
        int value = 106 - valueKey;
        int length = 23 - lengthKey * 7;
        byte[] result = new byte[length];
        int index;
        if (source == null) {
            index = 0;
            value = position - length - 4;
        } else {
            index = 0;
        }
        // Each step subtracts the table entry and a further 4, so an entry of 0 still lowers the
        // next byte by 4.
        while (true) {
            int next = index + 1;
            result[index] = (byte) value;
            if (next == length) {
                out[0] = new String(result, 0);
                return;
            }
            position++;
            byte step = source[position];
            index = next;
            value = value - step - 4;
        }
    }
    
    // Builds a lookup name by accumulating deltas from keyBytes.
    private static String decodeLookupName(short offsetKey, int valueKey, short lengthKey) {
        byte[] source = keyBytes;
        // For example, lengthKey 0 gives 16 bytes and valueKey 0 makes the first byte 73; each
        // next byte adds the following table entry.
        int position = 18 - offsetKey * 15;
        int length = lengthKey * 4 + 16;
        int value = valueKey * 38 + 73;
        byte[] result = new byte[length];
        int index;
        if (source == null) {
            value += length;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            int next = index + 1;
            result[index] = (byte) value;
            if (next == length) {
                return new String(result, 0);
            }
            value += source[position];
            index = next;
        }
    }
    
    /**
     * Every throwable from the state check or from signing reaches the caller unwrapped through
     * rethrow, so callers may see unchecked exceptions besides GeneralSecurityException.
     */
    @Override
    public final byte[] sign(final byte[] data) throws GeneralSecurityException {
        try {
            // Labels steer control. Breaking refreshState rebuilds the state, and breaking
            // stateReady reuses the stored array. Breaking integrityCheck skips the comparison and
            // goes straight to signing.
            integrityCheck: {
                Object[] state;
                stateReady: {
                    refreshState: {
                        try {
                            // The stored timestamp is a static long field, named by
                            // decodeFieldName with key -cipherBytes[14], on the class
                            // ClassResolver returns. A value of -1 forces a rebuild.
                            Class holder = (Class) ClassResolver.resolve((char) (55580
                                    - (ViewConfiguration.getMinimumFlingVelocity() >> 16)),
                                    14 - TextUtils.indexOf("", ""), (ViewConfiguration.getTapTimeout() >> 16) + 132);
                            byte firstKey = (byte) -cipherBytes[14];
                            byte secondKey = (byte) firstKey;
                            long timestamp = holder.getField(decodeFieldName(firstKey, secondKey, (byte) secondKey)).getLong(null);
                            if (timestamp == -1L) {
                                break refreshState;
                            }
                            // The stored array is reused while the reading from the decoded static
                            // method stays at or below timestamp + 1948. For example, a timestamp
                            // of 1000 keeps the array until the reading passes 2948.
                            long expiry = timestamp + 1948L;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int classOffset = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)
                                    + 1795674984;
                            int classBase = 669719826 - (ViewConfiguration.getLongPressTimeout() >> 16);
                            byte classMask = (byte) Gravity.getAbsoluteGravity(0, 0);
                            short classDelta = (short) Color.blue(0);
                            int classLength = TextUtils.lastIndexOf("", '0', 0, 0) - 31;
                            Object[] className = new Object[1];
                            decodeText(classOffset, classBase, classMask, classDelta, classLength, className);
                            Class<?> clockClass = Class.forName((String) className[0]);
                            int methodOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 1795675006;
                            int methodBase = ExpandableListView.getPackedPositionGroup(0L) + 669719830;
                            byte methodMask = (byte) (ViewConfiguration.getJumpTapTimeout() >> 16);
                            short methodDelta = (short) (TextUtils.indexOf("", '0', 0, 0) + 1);
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            int methodLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 40;
                            Object[] methodName = new Object[1];
                            decodeText(methodOffset, methodBase, methodMask, methodDelta, methodLength, methodName);
                            if (expiry < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break refreshState;
                            }
                        } catch (Exception e) {
                            // Any reflective failure in this block becomes a bare RuntimeException
                            // with no cause, which then leaves sign through rethrow.
                            throw new RuntimeException();
                        }
                        // Reuse path: the array is read from a static field whose name uses key
                        // cipherBytes[14] + 1, unlike the timestamp field's negated key.
                        Class holder = (Class) ClassResolver.resolve((char) (55580
                                - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 14,
                                132 - Drawable.resolveOpacity(0, 0));
                        byte firstKey = (byte) (cipherBytes[14] + 1);
                        byte secondKey = (byte) firstKey;
                        state = (Object[]) holder.getField(decodeFieldName(firstKey, secondKey, (byte) secondKey)).get(null);
                        break stateReady;
                    }
                    // Rebuild path: a class and a no-argument static method on it, both named by
                    // decodeText, supply a Context.
                    int ownerOffset = 1795675019 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    int ownerBase = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                            + 669719826;
                    byte ownerMask = (byte) (-1 - MotionEvent.axisFromString(""));
                    float complexToFloat = TypedValue.complexToFloat(0);
                    short ownerDelta = (short) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    int ownerLength = -28 - Color.green(0);
                    Object[] ownerName = new Object[1];
                    decodeText(ownerOffset, ownerBase, ownerMask, ownerDelta, ownerLength, ownerName);
                    Class<?> ownerClass = Class.forName((String) ownerName[0]);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int getterOffset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1795675043;
                    int getterBase = TextUtils.indexOf("", "", 0) + 669719828;
                    byte getterMask = (byte) (ViewConfiguration.getTouchSlop() >> 8);
                    short getterDelta = (short) (ViewConfiguration.getEdgeSlop() >> 16);
                    int getterLength = -36 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                    Object[] getterName = new Object[1];
                    decodeText(getterOffset, getterBase, getterMask, getterDelta, getterLength, getterName);
                    Context context = (Context) ownerClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                    // The application context is used when there is one. If no context is
                    // available, the comparison is skipped and signing proceeds with no state
                    // array.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break integrityCheck;
                    }
                    int objectHash;
                    // An int is obtained by passing this object to a static one-argument method
                    // whose class and name both come from decodeTypeName.
                    try {
                        Object[] hashArgs = {this};
                        byte typeLengthKey = (byte) byteData[9];
                        byte typeValueKey = (byte) byteData[25];
                        Object[] typeName = new Object[1];
                        decodeTypeName(typeLengthKey, (byte) 36, typeValueKey, typeName);
                        Class<?> hashOwner = Class.forName((String) typeName[0]);
                        byte nameLengthKey = (byte) byteData[9];
                        byte nameValueKey = (byte) byteData[9];
                        Object[] hashMethodName = new Object[1];
                        decodeTypeName(nameLengthKey, (byte) (nameLengthKey | 0x14), nameValueKey, hashMethodName);
                        objectHash = (Integer) hashOwner.getMethod((String) hashMethodName[0], Object.class).invoke(null, hashArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The new state comes from a static method taking (Context, int, int), called
                    // with the context, the int above and 4. Its class and name come from
                    // decodeLookupName, and its first parameter type comes from decodeTypeName.
                    try {
                        Object[] stateArgs = new Object[3];
                        stateArgs[2] = 4;
                        stateArgs[1] = objectHash;
                        stateArgs[0] = context;
                        byte classKey = (byte) -keyBytes[6];
                        byte classKeyCopy = (byte) classKey;
                        Class<?> stateOwner = Class.forName(decodeLookupName(classKey, classKeyCopy, (byte) (classKeyCopy - 1)));
                        byte methodKey = (byte) (keyBytes[6] + 1);
                        String stateMethodName = decodeLookupName(methodKey, (byte) methodKey, (byte) -keyBytes[6]);
                        Class[] parameterTypes = new Class[3];
                        byte contextLengthKey = (byte) byteData[25];
                        byte contextPositionKey = (byte) byteData[7];
                        byte contextValueKey = (byte) -byteData[32];
                        Object[] contextTypeName = new Object[1];
                        decodeTypeName(contextLengthKey, contextPositionKey, contextValueKey, contextTypeName);
                        parameterTypes[0] = Class.forName((String) contextTypeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        state = (Object[]) stateOwner.getMethod(stateMethodName, parameterTypes).invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The new array is stored under the field name the reuse path reads, so later
                    // calls within the window skip this rebuild.
                    char stateHolderKey = (char) (View.MeasureSpec.makeMeasureSpec(0, 0) + 55580);
                    int stateHolderIndex = View.MeasureSpec.getSize(0) + 14;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class stateHolder = (Class) ClassResolver.resolve(stateHolderKey, stateHolderIndex,
                            132 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                    byte stateKey = (byte) (cipherBytes[14] + 1);
                    byte stateKeyCopy = (byte) stateKey;
                    stateHolder.getField(decodeFieldName(stateKey, stateKeyCopy, (byte) stateKeyCopy)).set(null, state);
                    // A fresh reading is stored as the new timestamp under the field name the
                    // expiry test reads, which restarts the 1948 window.
                    long now;
                    try {
                        int clockOffset = 1795674984 - TextUtils.getOffsetBefore("", 0);
                        int clockBase = 669719826 - TextUtils.indexOf("", "", 0);
                        byte clockMask = (byte) TextUtils.indexOf("", "", 0, 0);
                        short clockDelta = (short) TextUtils.indexOf("", "");
                        int clockLength = -32 - (ViewConfiguration.getLongPressTimeout() >> 16);
                        Object[] clockName = new Object[1];
                        decodeText(clockOffset, clockBase, clockMask, clockDelta, clockLength, clockName);
                        Class<?> clockClass = Class.forName((String) clockName[0]);
                        int timeOffset = 1795675005 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                        int timeBase = (ViewConfiguration.getFadingEdgeLength() >> 16) + 669719830;
                        byte timeMask = (byte) (ViewConfiguration.getJumpTapTimeout() >> 16);
                        short timeDelta = (short) Color.alpha(0);
                        int timeLength = -39 - TextUtils.getOffsetAfter("", 0);
                        Object[] timeMethodName = new Object[1];
                        decodeText(timeOffset, timeBase, timeMask, timeDelta, timeLength, timeMethodName);
                        now = ((Long) clockClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    char timeHolderKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 55581);
                    int timeHolderIndex = (ViewConfiguration.getLongPressTimeout() >> 16) + 14;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Class timeHolder = (Class) ClassResolver.resolve(timeHolderKey, timeHolderIndex,
                            133 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                    byte timeKey = (byte) -cipherBytes[14];
                    byte timeKeyCopy = (byte) timeKey;
                    timeHolder.getField(decodeFieldName(timeKey, timeKeyCopy, (byte) timeKeyCopy)).set(null, timestamp);
                }
                // state[0] and state[1] must each be an int[] with at least one element. When
                // their first elements match, signing goes ahead.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                // On a mismatch, the array is passed to two resolved static methods, read and
                // AudioAttributesCompatParcelizer. Then sign fails with a RuntimeException whose
                // message is the int from state[0].
                if (actual != expected) {
                    final ArrayList<Object> list = new ArrayList<Object>();
                    Object firstReport;
                    try {
                        Object[] reportArgs = {state};
                        char reportKey = (char) (-16777216 - Color.rgb(0, 0, 0));
                        int reportIndex = TextUtils.lastIndexOf("", '0', 0, 0) + 35;
                        float maxVolume = AudioTrack.getMaxVolume();
                        firstReport = ((Class) ClassResolver.resolve(reportKey, reportIndex,
                                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 1329))
                                .getMethod("read", Object[].class).invoke(null, reportArgs);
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
                        Object[] reportArgs = {state};
                        secondReport = ((Class) ClassResolver.resolve((char) (-1
                                - TextUtils.indexOf("", '0', 0)),
                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 34,
                                TextUtils.getTrimmedLength("") + 1330))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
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
            byte[] signature;
            // The Signature is obtained from EngineFactory by algorithm name, initialised with the
            // private key and given the whole input in one update. The JCE output is DER-encoded.
            final Signature value = EngineFactory.SIGNATURE.getInstance(this.signatureAlgorithm);
            value.initSign(this.privateKey);
            value.update(data);
            signature = value.sign();
            // IEEE_P1363 pads r and s each to the curve's field size, so the target length is
            // twice fieldSizeInBytes. For example, a 32-byte field gives a 64-byte signature.
            if (this.encoding == EllipticCurves.EcdsaEncoding.IEEE_P1363) {
                signature = EllipticCurves.ecdsaDer2Ieee(signature, EllipticCurves.fieldSizeInBytes(this.privateKey.getParams().getCurve()) << 1);
            }
            return signature;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
}
