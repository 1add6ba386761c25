/*
 * Holds an optional int (a present flag plus a value) with one shared empty instance, and
 * compares, hashes and prints it by value. equals also runs a check first: it decodes class, field
 * and method names from the static tables with decodeChars, decodeString or decodeBytes, looks up
 * classes through ClassLookup, and either reuses an Object[] state kept in a static field or
 * rebuilds it through reflected helper methods. The static initializer fills the tables through
 * initStatics before any decoding can run, then builds EMPTY. Instances themselves are immutable.
 */
package o;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;

public final class EncodedOptionalInt {

    /**
     * Mixed into the per-position key in decodeChars.
     */
    private static long seed;

    /**
     * Source characters for decodeChars; start + length of every call must fit inside it.
     */
    private static char[] chars;

    /**
     * Source bytes for decodeString, also read directly by index in equals to build its decode
     * keys.
     */
    public static final byte[] stringData = {};

    public static final int tableSize;

    /**
     * Source bytes for decodeBytes.
     */
    private static byte[] bytes;

    public static final int offset;

    private static final EncodedOptionalInt EMPTY;

    /**
     * When false, value is always 0, which keeps hashCode and equals consistent for the empty
     * instance.
     */
    public final boolean present;

    public final int value;

    static {
        tableSize = 190;
        bytes = new byte[]{};
        offset = 104;
        // Runs before EMPTY is built so that seed and chars are set for every later decode.
        initStatics();
        EMPTY = new EncodedOptionalInt();
    }

    private EncodedOptionalInt() {
        present = false;
        value = 0;
    }

    /**
     * Always the same instance, so empty values compare equal both by identity and through equals.
     */
    public static EncodedOptionalInt empty() {
        return EMPTY;
    }

    private EncodedOptionalInt(int i) {
        present = true;
        value = i;
    }

    /**
     * Each call builds a new instance, so two of(5) results are distinct objects that are equal
     * only through equals.
     */
    public static EncodedOptionalInt of(int i) {
        return new EncodedOptionalInt(i);
    }

    public final boolean equals(Object obj) {
        try {
            boolean result;
            Object[] state;
            // Runtime integrity check; the stored state is reused or recomputed, and a mismatch throws.
            done: {
                recompute: {
                    try {
                        // Terms such as (x > 0 ? 1 : x == 0 ? 0 : -1) reduce a platform value to
                        // its sign and shift the constant by at most one; the same pattern builds
                        // every key in this method.
                        char keyChar = (char) ((ViewConfiguration.getScrollBarSize() >> 8) + 6360);
                        int keyLength = 28 - (android.os.Process.myPid() >> 22);
                        float minVolume = AudioTrack.getMinVolume();
                        long storedValue = ((Class) ClassLookup.lookup(keyChar, keyLength,
                                104 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)))
                                .getField(decodeString((byte) stringData[40], (byte) stringData[37], (byte) -stringData[46])).getLong(null);
                        result = true;
                        // A stored long of -1 sends control straight to the block that rebuilds
                        // the state.
                        if (storedValue == -1L) {
                            break recompute;
                        }
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int classNameLength = 23 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                        int classNameStart = TextUtils.getOffsetAfter("", 0);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        char classNameKey = (char) (45394 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1));
                        Object[] className = new Object[1];
                        decodeChars(classNameLength, classNameStart, classNameKey, className);
                        Class<?> targetClass = Class.forName((String) className[0]);
                        int methodNameLength = 15 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                        int methodNameStart = TextUtils.getOffsetAfter("", 0) + 22;
                        char methodNameKey = (char) ExpandableListView.getPackedPositionType(0L);
                        Object[] methodName = new Object[1];
                        decodeChars(methodNameLength, methodNameStart, methodNameKey, methodName);
                        // The stored long is compared with the long returned by the reflected
                        // no-argument method; falling more than 1863 behind also forces a rebuild,
                        // otherwise the cached state array is read.
                        if (storedValue + 1863L < ((Long) targetClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break recompute;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class holderClass = (Class) ClassLookup.lookup((char) (6361
                            - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                            28 - KeyEvent.normalizeMetaState(0), 103 - TextUtils.indexOf("", '0', 0, 0));
                    byte[] data = stringData;
                    byte first = (byte) data[14];
                    state = (Object[]) holderClass.getField(decodeString(first, (byte) (first | 0x1a), (byte) data[52])).get(null);
                    break done;
                }
                int intValue;
                // The rebuild first passes this object to a reflected static helper taking Object
                // and keeps its int result.
                try {
                    Object[] args = {this};
                    byte classKey = (byte) (bytes[5] - 1);
                    Object[] className = new Object[1];
                    decodeBytes(classKey, classKey, classKey, className);
                    Class<?> helperClass = Class.forName((String) className[0]);
                    byte methodKey = (byte) bytes[5];
                    Object[] methodName = new Object[1];
                    decodeBytes(methodKey, methodKey, (byte) (methodKey - 1), methodName);
                    intValue = (Integer) helperClass.getMethod((String) methodName[0], Object.class).invoke(null, args);
                } catch (Throwable th) {
                    // Invocation wraps the helper's own exception; throwing the cause makes that
                    // exception, not the wrapper, leave equals.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                try {
                    // The int from the first helper is handed to a second static method that
                    // returns the new state array.
                    Object[] args = {intValue};
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    state = (Object[]) ((Class) ClassLookup.lookup((char) (6361
                            - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 28, 104 - TextUtils.indexOf("", "", 0, 0)))
                            .getMethod(decodeString((byte) 29, (byte) (stringData[1] + 1), (byte) stringData[14]), int.class).invoke(null, args);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                char keyChar = (char) (TextUtils.indexOf("", "", 0) + 6360);
                int keyLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 28;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class holderClass = (Class) ClassLookup.lookup(keyChar, keyLength,
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 103);
                byte[] data = stringData;
                byte first = (byte) data[14];
                // Writes the rebuilt array into the same static field read on the cached path, so
                // later calls can reuse it.
                holderClass.getField(decodeString(first, (byte) (first | 0x1a), (byte) data[52])).set(null, state);
                long currentValue;
                try {
                    int classNameLength = Color.green(0) + 22;
                    int classNameStart = ViewConfiguration.getScrollDefaultDelay() >> 16;
                    char classNameKey = (char) (45394 - Color.green(0));
                    Object[] className = new Object[1];
                    decodeChars(classNameLength, classNameStart, classNameKey, className);
                    Class<?> targetClass = Class.forName((String) className[0]);
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int methodNameLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 14;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int methodNameStart = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 21;
                    long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                    char methodNameKey = (char) (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                    Object[] methodName = new Object[1];
                    decodeChars(methodNameLength, methodNameStart, methodNameKey, methodName);
                    // The fresh long from the same reflected method is stored next, resetting the
                    // age test above.
                    currentValue = ((Long) targetClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedValue = currentValue;
                char storeKeyChar = (char) ((android.os.Process.myTid() >> 22) + 6360);
                int storeKeyLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 28;
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class storeClass = (Class) ClassLookup.lookup(storeKeyChar, storeKeyLength,
                        (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 104);
                byte[] names = stringData;
                storeClass.getField(decodeString((byte) names[40], (byte) names[37], (byte) -names[46])).set(null, boxedValue);
            }
            // State holds int arrays at indexes 0 and 1 and a String at index 2; only their first
            // elements are compared.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) state[2]);
                // (actual - 1) * actual is a product of two consecutive ints and stays even after
                // overflow, so the divisor is 0 and ArithmeticException is thrown before the Toast
                // is built.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
            }
            if (this != obj) {
                if (obj instanceof EncodedOptionalInt) {
                    EncodedOptionalInt encodedOptionalInt = (EncodedOptionalInt) obj;
                    boolean hasValue = present;
                    // Two present values match when their ints are equal; otherwise both must be
                    // absent. result is true on every path that gets this far.
                    return ((hasValue && encodedOptionalInt.present) ? value == encodedOptionalInt.value : hasValue == encodedOptionalInt.present) && result;
                }
                return false;
            }
            return true;
        } catch (Throwable undeclared) {
            // Lets checked throwables unwrapped from the reflected calls leave equals, which
            // declares no exceptions.
            throw rethrow(undeclared);
        }
    }

    public final int hashCode() {
        // Equal instances always hash alike; empty and of(0) both hash to 0, which equals permits.
        return present ? value : 0;
    }

    public final String toString() {
        return present ? String.format("OptionalInt[%s]", Integer.valueOf(value)) : "OptionalInt.empty";
    }

    /**
     * Each output char is chars[start + i] XOR a fixed constant, XOR i times (constant XOR seed),
     * XOR key, cut to 16 bits; the String goes into out[0].
     */
    private static void decodeChars(int length, int start, char key, Object[] out) {
        IndexHolder holder = new IndexHolder();
        long[] decoded = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            // Only the low 16 bits of the mixed long survive the char cast, so the high bits of
            // the constants do not reach the result.
            decoded[holder.index] = (char) (int) (chars[holder.index + start]
                    ^ 0xa1460f7d1c368daaL)
                    ^ holder.index * (0xa1460f7d1c368daaL ^ seed)
                    ^ key;
            holder.index++;
        }
        char[] result = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            result[holder.index] = (char) (int) decoded[holder.index];
            holder.index++;
        }
        out[0] = new String(result);
    }

    /**
     * Produces 34 - lengthKey bytes: the first is 119 - valueKey, and each later byte is the
     * previous one minus the next table byte minus 1.
     */
    private static String decodeString(short lengthKey, byte indexKey, byte valueKey) {
        int current = 119 - valueKey;
        int index = indexKey + 4;
        int length = 34 - lengthKey;
        byte[] data = stringData;
        byte[] result = new byte[length];
        int last = length - 1;
        int written;
        if (data == null) {
            written = 0;
            current = last + -current - 1;
        } else {
            written = 0;
        }
        while (true) {
            // index starts at indexKey + 4 and is raised before each read, so the first table byte
            // used is at indexKey + 5.
            index++;
            result[written] = (byte) current;
            if (written == last) {
                // The two-argument String constructor maps each byte to a char whose high byte is
                // the given 0.
                return new String(result, 0);
            }
            byte next = data[index];
            written++;
            current = current + -next - 1;
        }
    }

    static void initStatics() {
        // Must run before any call to decodeChars, which reads both fields.
        seed = -6103292320794515152L;
        chars = new char[]{};
    }

    /**
     * Produces lengthKey * 2 + 16 bytes, so lengthKey 0 gives 16; the first byte is 106 - valueKey
     * and each later one is the previous minus the next table byte plus 2.
     */
    private static void decodeBytes(byte valueKey, byte indexKey, int lengthKey, Object[] out) {
        byte[] data = bytes;
        int index = 18 - indexKey * 15;
        int current = 106 - valueKey;
        int length = lengthKey * 2 + 16;
        byte[] result = new byte[length];
        int written;
        if (data == null) {
            current = index - current + 2;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            int next = written + 1;
            result[written] = (byte) current;
            if (next == length) {
                out[0] = new String(result, 0);
                return;
            }
            // Reading starts at 19 - indexKey * 15, one past the initial index, because the index
            // is raised before each read.
            index++;
            current = current - data[index] + 2;
            written = next;
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast is erased at run time, so any throwable is thrown as is; the return
        // type lets callers write throw rethrow(...).
        throw (T) th;
    }
}
