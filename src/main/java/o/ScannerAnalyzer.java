/*
 * Feeds each camera frame to the scanner fragment, and answers the coordinate-system query by a
 * reflective check whose results are held in static fields of classes loaded through
 * EncodedClasses. The private decoders rebuild class, method and field names from key arrays or
 * byte tables. getTargetCoordinateSystem reuses a stored Object[] while its stored timestamp is
 * within 2014 of a current reading; otherwise it fetches an application context, derives a token
 * from this analyzer, builds a new array and stores it with a fresh timestamp. The first ints of
 * the array's first two elements are then compared, and a mismatch ends in a RuntimeException.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Size;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.prirero.android.modules.qrscanner.ScannerCameraFragment;

import java.util.ArrayList;
import java.util.List;

public final class ScannerAnalyzer implements ImageAnalysis.Analyzer {

    public static final int cipherLengthE = 184;
    /**
     * Byte table read by decodeStringA; its entry at index 14 also seeds the key arguments passed
     * to that decoder.
     */
    public static final byte[] cipherTableA = {};
    public static final int cipherLengthB = 67;
    /**
     * Byte table read by decodeStringB; its entry at index 6 also seeds that decoder's key
     * arguments.
     */
    public static final byte[] cipherTableD = {};
    /**
     * Masked with 0x2f to form the first argument of one decodeStringC call.
     */
    public static final int maskValue = 245;
    /**
     * Each of seed, salt and marker is XORed with the same 64-bit constant and folded into every
     * character mixChars produces.
     */
    private static long seed = 456647345673712549L;
    private static char marker = '\ub3a5';
    private static int salt = 652763795;
    /**
     * Receives every frame in analyze; set once by the constructor.
     */
    private ScannerCameraFragment fragment;
    /**
     * Byte table read by decodeStringC; entries 3, 9, 25 and 31 also supply its key arguments.
     */
    private static byte[] stringTable = {};

    // Decodes an obfuscated char sequence and stores the resulting string in out[0].
    private static void mixChars(char[] input, char[] keyA, int seedC, char seedD, char[] keyB, Object[] out) {
        CipherState state = new CipherState();
        // Working on copies keeps the caller's key arrays unchanged, since the loop rewrites them
        // slot by slot.
        char[] keyBCopy = keyB.clone();
        char[] keyACopy = keyA.clone();
        // Both seeds perturb the key state before the first step, so the same input with different
        // seeds yields different text.
        keyBCopy[0] = (char) (seedD ^ keyBCopy[0]);
        keyACopy[2] += (char) seedC;
        int length = input.length;
        char[] result = new char[length];
        state.index = 0;
        while (state.index < length) {
            // Key slots wrap modulo 4: index 0 reads slot 2 and writes slot 3, index 1 reads slot
            // 3 and writes slot 0, and so on.
            int next = (state.index + 2) % 4;
            int target = (state.index + 3) % 4;
            // The remainder modulo 65535 becomes the next keyB value while the next line keeps a
            // quotient in keyA, so each output character depends on all earlier steps.
            state.value = (char) ((keyBCopy[state.index % 4] * 32718 + keyACopy[next]) % 65535);
            keyACopy[target] = (char) ((keyBCopy[target] * 32718 + keyACopy[next]) / 65535);
            keyBCopy[target] = state.value;
            int position = state.index;
            char encoded = input[state.index];
            // The output character XORs the fresh key value with the input and the three static
            // fields, each first XORed with one constant; the cast keeps the low 16 bits.
            result[position] = (char) (int) (keyBCopy[target] ^ encoded ^ (seed ^ 0x65656576a81b3a5L)
                    ^ (int) (salt ^ 0x65656576a81b3a5L)
                    ^ (char) (int) (marker ^ 0x65656576a81b3a5L));
            state.index++;
        }
        out[0] = new String(result);
    }

    // Rebuilds a string from cipherTableA by accumulating byte differences.
    private static String decodeStringA(short mappedL, byte mappedRotation, short mappedFocus) {
        // Start value, table index and length come from the arguments; for example mappedFocus 1,
        // mappedL 1 and mappedRotation 1 give first byte 82, index 4 and length 5.
        int idx = 119 - mappedFocus * 37;
        int i = 31 - mappedL * 27;
        int length = 28 - mappedRotation * 23;
        byte[] cipher = cipherTableA;
        byte[] chars = new byte[length];
        int offset;
        if (cipher == null) {
            i++;
            offset = 0;
            idx = length + idx;
        } else {
            offset = 0;
        }
        // Each pass writes the current value before reading a delta, so a string of n bytes
        // consumes n-1 table entries starting at the computed index.
        while (true) {
            chars[offset] = (byte) idx;
            if (++offset == length) {
                // The String constructor with high byte 0 maps each byte to a char between 0 and
                // 255.
                return new String(chars, 0);
            }
            byte delta = cipher[i];
            i++;
            idx = delta + idx;
        }
    }

    // Rebuilds a string from cipherTableD by subtracting successive bytes.
    private static String decodeStringB(byte mappedL, byte mappedRotation, short mappedFocus) {
        // With mappedL 1 the result has 16 bytes; with mappedFocus 1 the index starts at 3 and is
        // incremented before use, so the first delta is read from entry 4.
        int charIdx = 111 - mappedRotation * 38;
        int length = 20 - mappedL * 4;
        int i = 18 - mappedFocus * 15;
        byte[] cipher = cipherTableD;
        byte[] chars = new byte[length];
        int offset;
        if (cipher == null) {
            offset = 0;
            charIdx = length + -charIdx;
        } else {
            offset = 0;
        }
        while (true) {
            i++;
            int nextOffset = offset + 1;
            chars[offset] = (byte) charIdx;
            if (nextOffset == length) {
                return new String(chars, 0);
            }
            byte delta = cipher[i];
            offset = nextOffset;
            // Each following byte is the previous one minus the table entry.
            charIdx += -delta;
        }
    }

    public ScannerAnalyzer(ScannerCameraFragment fragment) {
        this.fragment = fragment;
    }

    // Rebuilds a string from stringTable and stores it in out[0].
    private static void decodeStringC(int mappedL, byte mappedRotation, byte mappedFocus, Object[] out) {
        // With mappedRotation 0 the length is 16 and the first byte is mappedFocus + 97; charIdx
        // is incremented before each read, so mappedL 0 reads its first delta from entry 41.
        int centerX = mappedFocus + 97;
        int length = mappedRotation * 7 + 16;
        int charIdx = 40 - mappedL;
        byte[] cipher = stringTable;
        byte[] chars = new byte[length];
        int lengthCode = length - 1;
        int i;
        if (cipher == null) {
            i = 0;
            centerX = charIdx - lengthCode - 4;
        } else {
            i = 0;
        }
        while (true) {
            chars[i] = (byte) centerX;
            charIdx++;
            if (i == lengthCode) {
                out[0] = new String(chars, 0);
                return;
            }
            byte delta = cipher[charIdx];
            i++;
            // Each following byte subtracts both the table entry and a further 4 from the previous
            // one.
            centerX = centerX - delta - 4;
        }
    }

    @Override
    public final int getTargetCoordinateSystem() {
        try {
            Object[] values;
            // Breaking out of recompute builds and stores fresh values; breaking out of cached
            // skips both storage steps and goes straight to the comparison.
            cached:
            {
                recompute:
                {
                    // Reuse the stored values while their timestamp is still recent.
                    try {
                        char c = (char) (55580 - (ViewConfiguration.getTapTimeout() >> 16));
                        int a = 14 - TextUtils.indexOf("", "", 0);
                        float minVolume = AudioTrack.getMinVolume();
                        // Loads the class holding the stored timestamp; the name of its static
                        // long field is rebuilt by decodeStringA.
                        Class cls = (Class) EncodedClasses.loadClass(c, a,
                                132 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        byte key = (byte) -cipherTableA[14];
                        long cachedAt = cls.getField(decodeStringA(key, (byte) (key - 1), (byte) -cipherTableA[14]))
                                .getLong(null);
                        // A stored -1 marks that no timestamp exists yet, forcing a fresh
                        // computation.
                        if (cachedAt == -1L) {
                            break recompute;
                        }
                        // The stored values stay in use until the current reading exceeds the
                        // stored one by more than 2014.
                        long limit = cachedAt + 2014L;
                        char[] in = {};
                        char[] keyA = {};
                        int seedC = Color.alpha(0);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        char seedD = (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                        char[] keyB = {};
                        Object[] res = new Object[1];
                        mixChars(in, keyA, seedC, seedD, keyB, res);
                        Class<?> sourceClass = Class.forName((String) res[0]);
                        char[] in2 = {};
                        char[] keyA2 = {};
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int seedC2 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 990328862;
                        char seedD2 = (char) (View.resolveSize(0, 0) + 31810);
                        char[] keyB2 = {};
                        Object[] res2 = new Object[1];
                        mixChars(in2, keyA2, seedC2, seedD2, keyB2, res2);
                        // The current reading comes from a no-argument static method whose class
                        // and name mixChars rebuilds; a reading beyond the limit forces
                        // recomputation.
                        if (limit < ((Long) sourceClass.getDeclaredMethod((String) res2[0]).invoke(null)).longValue()) {
                            break recompute;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Still fresh: the stored Object[] is read from a static field of a class
                    // loaded the same way, then control skips to the comparison.
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class cls = (Class) EncodedClasses.loadClass((char) (55581
                            - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            KeyEvent.normalizeMetaState(0) + 14, (android.os.Process.myTid() >> 22) + 132);
                    byte[] table = cipherTableA;
                    byte key = (byte) (table[14] + 1);
                    byte key2 = (byte) -table[14];
                    values = (Object[]) cls.getField(decodeStringA(key, key2, (byte) (key2 - 1))).get(null);
                    break cached;
                }
                char[] in = {};
                char[] keyA = {};
                int seedC = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                char seedD = (char) (13069 - Color.blue(0));
                char[] keyB = {};
                Object[] res = new Object[1];
                mixChars(in, keyA, seedC, seedD, keyB, res);
                Class<?> contextSource = Class.forName((String) res[0]);
                char[] in2 = {};
                char[] keyA2 = {};
                int seedC2 = ViewConfiguration.getTapTimeout() >> 16;
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                char seedD2 = (char) (57586
                        - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1));
                char[] keyB2 = {};
                Object[] res2 = new Object[1];
                mixChars(in2, keyA2, seedC2, seedD2, keyB2, res2);
                // The context comes from a no-argument static method found by names rebuilt with
                // mixChars.
                Context context = (Context) contextSource.getMethod((String) res2[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context nothing is computed or stored and the method reports 0.
                if (context == null) {
                    return 0;
                }
                int token;
                try {
                    Object[] args = {this};
                    byte b = (byte) stringTable[25];
                    byte b1 = (byte) -stringTable[3];
                    Object[] res3 = new Object[1];
                    decodeStringC(b, (byte) b, b1, res3);
                    Class<?> tokenClass = Class.forName((String) res3[0]);
                    byte b2 = (byte) -stringTable[31];
                    byte b3 = (byte) stringTable[25];
                    Object[] res4 = new Object[1];
                    decodeStringC(b2, b3, (byte) (b3 | 8), res4);
                    // The token is the int returned by a static method that receives this analyzer
                    // as an Object.
                    token = (Integer) tokenClass.getMethod((String) res4[0], Object.class).invoke(null, args);
                } catch (Throwable e) {
                    // Method.invoke wraps failures of the called method in
                    // InvocationTargetException, so the cause is rethrown to surface the original
                    // error; throwables without a cause are rethrown unchanged.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = new Object[3];
                    // The new values come from a static method called with the context, the token
                    // and the fixed int 4; its first parameter type is itself rebuilt by
                    // decodeStringC.
                    args[2] = 4;
                    args[1] = token;
                    args[0] = context;
                    byte b = (byte) cipherTableD[6];
                    Class<?> valuesClass = Class.forName(decodeStringB(b, (byte) (b - 1), (byte) cipherTableD[6]));
                    byte b1 = (byte) (cipherTableD[6] - 1);
                    byte b2 = (byte) cipherTableD[6];
                    String methodName = decodeStringB(b1, b2, (byte) (b2 - 1));
                    Class[] parameterTypes = new Class[3];
                    byte b3 = (byte) (maskValue & 0x2f);
                    byte b4 = (byte) stringTable[9];
                    byte b5 = (byte) stringTable[25];
                    Object[] res3 = new Object[1];
                    decodeStringC(b3, b4, b5, res3);
                    parameterTypes[0] = Class.forName((String) res3[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    values = (Object[]) valuesClass.getMethod(methodName, parameterTypes).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char c3 = (char) (55579 - TextUtils.lastIndexOf("", '0', 0, 0));
                int a3 = 14 - KeyEvent.keyCodeFromString("");
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                // Stores the new array in the field that the reuse path reads.
                Class valuesHolder = (Class) EncodedClasses.loadClass(c3, a3,
                        133 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                byte[] table = cipherTableA;
                byte key = (byte) (table[14] + 1);
                byte key2 = (byte) -table[14];
                valuesHolder.getField(decodeStringA(key, key2, (byte) (key2 - 1))).set(null, values);
                long now;
                try {
                    char[] in3 = {};
                    char[] keyA3 = {};
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int seedC3 = 1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    char seedD3 = (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    char[] keyB3 = {};
                    Object[] res3 = new Object[1];
                    mixChars(in3, keyA3, seedC3, seedD3, keyB3, res3);
                    Class<?> sourceClass = Class.forName((String) res3[0]);
                    char[] in4 = {};
                    char[] keyA4 = {};
                    long packedPositionForGroup1 = ExpandableListView.getPackedPositionForGroup(0);
                    int seedC4 = -990328861
                            - (packedPositionForGroup1 < 0L ? -1 : packedPositionForGroup1 == 0L ? 0 : 1);
                    char seedD4 = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 31810);
                    char[] keyB4 = {};
                    Object[] res4 = new Object[1];
                    mixChars(in4, keyA4, seedC4, seedD4, keyB4, res4);
                    // The storage timestamp is read from the same kind of no-argument static
                    // method used for the freshness check.
                    now = ((Long) sourceClass.getDeclaredMethod((String) res4[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Later calls compare their current reading against this stored value to decide
                // whether to reuse the array.
                Long timestamp = now;
                char c5 = (char) (55580 - Color.alpha(0));
                long packedPositionForGroup2 = ExpandableListView.getPackedPositionForGroup(0);
                Class timestampHolder = (Class) EncodedClasses.loadClass(c5,
                        (packedPositionForGroup2 < 0L ? -1 : packedPositionForGroup2 == 0L ? 0 : 1) + 14,
                        132 - Color.red(0));
                byte[] table2 = cipherTableA;
                byte key3 = (byte) -table2[14];
                timestampHolder.getField(decodeStringA(key3, (byte) (key3 - 1), (byte) -table2[14]))
                        .set(null, timestamp);
            }
            // Both elements must be int arrays with at least one entry, otherwise a
            // ClassCastException or ArrayIndexOutOfBoundsException leaves through the outer
            // handler.
            int expected = ((int[]) values[1])[0];
            int actual = ((int[]) values[0])[0];
            if (actual != expected) {
                // On mismatch the array is passed to two static methods on loaded classes, and
                // their results are gathered before the exception carrying the actual value is
                // thrown.
                List list = new ArrayList<>();
                Object first;
                try {
                    Object[] args = {values};
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    first = ((Class) EncodedClasses.loadClass((char) (packedPositionForGroup < 0L
                            ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            34 - (ViewConfiguration.getJumpTapTimeout() >> 16), TextUtils.getCapsMode("", 0, 0) + 1330))
                            .getMethod("read", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(first);
                Object second;
                try {
                    Object[] args = {values};
                    char c = (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask());
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    second = ((Class) EncodedClasses.loadClass(c,
                            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 33,
                            1330 - View.MeasureSpec.makeMeasureSpec(0, 0)))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(second);
                throw new RuntimeException(String.valueOf(actual));
            }
            // Reached when the values match, whether they were reused or freshly built.
            return 0;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables from reflection leave this method without a throws
            // clause.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Size getDefaultTargetResolution() {
        // Returning null supplies no default target resolution.
        return null;
    }

    @Override
    public final void analyze(ImageProxy result) {
        // The frame is not closed here; the fragment receives it as is.
        fragment.analyzeFrame(result);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
