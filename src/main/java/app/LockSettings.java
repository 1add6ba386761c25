/*
 * Holds a lock code and a fingerprint flag, which Jackson maps to the JSON names "code" and
 * "fingerprint", and guards the fingerprint setter with a reflective check. applyFingerprint keeps
 * a cached Object[] result and its timestamp in static fields of a class found through
 * ClassLookup. It recomputes that result when no timestamp is stored or the stored one is stale,
 * then writes both back. When the first ints of the result's two int arrays match, the flag is
 * set. Otherwise two report methods are invoked and a RuntimeException is thrown. The private
 * decoders rebuild the needed class, method and field names from the static tables.
 */
package app;
import o.ClassLookup;
import o.DecodeCursor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class LockSettings {
    /**
     * Table read by decodeRawString. The keyLength fields beside each table are assigned once in
     * the static block.
     */
    public static final byte[] encryptedNamesA = {};
    public static final int keyLengthA;
    /**
     * Table read by decodeKeyName. Its element 2 also supplies the seeds for the cache and
     * timestamp field names in applyFingerprint.
     */
    public static final byte[] encryptedNamesB;
    public static final int keyLengthB;
    /**
     * Table read by decodeNameFromBytes. applyFingerprint takes several of its elements as seeds.
     */
    private static byte[] encryptedNamesC;
    public static final int keyLengthC;

    /**
     * decodeName XORs both this char table and keyLengthD with the same long constant before using
     * them.
     */
    private static char[] encryptedNamesE;
    private static int keyLengthD;
    /**
     * Select which index array decodeName reads. Both are set true in the static block, so
     * decodeName takes its byte branch.
     */
    private static boolean useByteInput;
    private static boolean useCharInput;

    /**
     * Serialized as "code". The two argument-taking constructors reject null, while the no-arg
     * constructor leaves it null.
     */
    @JsonProperty(value = "code")
    public String lockPassword;

    @JsonProperty(value = "fingerprint")
    public boolean useFingerprint;

    static {
        keyLengthA = 59;
        encryptedNamesB = new byte[]{};
        keyLengthB = 193;
        encryptedNamesC = new byte[]{};
        keyLengthC = 106;
        useByteInput = true;
        encryptedNamesE = new char[]{};
        useCharInput = true;
        keyLengthD = 277481708;
    }

    /**
     * Throws RuntimeException on a null code, and useFingerprint keeps its default of false.
     */
    public LockSettings(String lockPassword) {
        if (lockPassword == null) {
            throw new RuntimeException("lockPassword cannot be NULL!");
        }
        this.lockPassword = lockPassword;
    }

    public LockSettings(String lockPassword, boolean useFingerprint) {
        if (lockPassword == null) {
            throw new RuntimeException("lockPassword is null");
        }
        this.lockPassword = lockPassword;
        this.useFingerprint = useFingerprint;
    }

    public LockSettings() {
    }

    /**
     * Sets useFingerprint only after the check passes or when no application Context is available.
     * On a mismatch it throws and leaves the field unchanged. Leaving the stale block runs the
     * recompute path, and leaving resolved skips it with the cached result.
     */
    public final void applyFingerprint(boolean useFingerprint) {
        try {
            Object[] checkResult;
            resolved: {
                stale: {
                    // Reuse the stored check result unless no timestamp is stored or it is out of date
                    try {
                        // Class that holds both the cached result and its timestamp, located from
                        // three arguments built out of platform queries.
                        Class<?> cacheClass = (Class<?>) ClassLookup.find(
                                (char) (55580 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                                14 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                132 - (ViewConfiguration.getTouchSlop() >> 8)
                        );
                        byte keyByte = encryptedNamesB[2];
                        // A stored value of -1 marks an absent timestamp.
                        long storedAt = cacheClass.getField(decodeKeyName(keyByte, (byte) (keyByte - 1), encryptedNamesB[2])).getLong(null);
                        if (storedAt == -1L) {
                            break stale;
                        }
                        Object[] timeSourceClassName = new Object[1];
                        decodeName(127 - (android.os.Process.myTid() >> 22), new byte[]{}, null, null, timeSourceClassName);
                        Class<?> timeSourceClass = Class.forName((String) timeSourceClassName[0]);
                        Object[] timeSourceMethodName = new Object[1];
                        decodeName(ExpandableListView.getPackedPositionChild(0L) + 128, new byte[]{}, null, null, timeSourceMethodName);
                        // The result is stale once the current reading exceeds the stored one by
                        // more than 1999. For example, with 1000 stored, a reading of 3000
                        // recomputes and 2999 reuses.
                        if (storedAt + 1999L < ((Long) timeSourceClass.getDeclaredMethod((String) timeSourceMethodName[0]).invoke(null)).longValue()) {
                            break stale;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while reading the cache ends as a bare
                        // RuntimeException with no cause.
                        throw new RuntimeException();
                    }
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                    double degrees2 = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class<?> cacheClass = (Class<?>) ClassLookup.find(
                            (char) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 55580),
                            (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 14,
                            132 - (degrees2 > 0.0 ? 1 : degrees2 == 0.0 ? 0 : -1)
                    );
                    byte[] keys = encryptedNamesB;
                    byte nameKey = (byte) (keys[2] - 1);
                    byte nameKey2 = keys[2];
                    // The seeds here are reordered from the timestamp read, giving a name of
                    // different length, so this names a separate field holding the cached
                    // Object[].
                    checkResult = (Object[]) cacheClass.getField(decodeKeyName(nameKey, nameKey2, (byte) (nameKey2 - 1))).get(null);
                    break resolved;
                }

                // Recompute the check result and store it with a fresh timestamp
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Object[] contextClassName = new Object[1];
                decodeName(127 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1), new byte[]{}, null, null, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                Object[] contextMethodName = new Object[1];
                decodeName(127 - View.resolveSize(0, 0), new byte[]{}, null, null, contextMethodName);
                // The Context comes from a static no-arg method looked up by decoded names. It is
                // narrowed to the application Context when one is returned.
                Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context the check is skipped and the flag is set directly.
                if (context == null) {
                    this.useFingerprint = useFingerprint;
                    return;
                }

                int seed;
                try {
                    Object[] invokeParams = {this};
                    byte classKey = encryptedNamesC[25];
                    Object[] seedClassName = new Object[1];
                    decodeNameFromBytes(classKey, classKey, classKey, seedClassName);
                    Class<?> seedClass = Class.forName((String) seedClassName[0]);
                    Object[] seedMethodName = new Object[1];
                    decodeNameFromBytes(encryptedNamesC[31], encryptedNamesC[25], encryptedNamesC[7], seedMethodName);
                    // The seed comes from a static method that takes one Object and is invoked
                    // with this instance.
                    seed = (Integer) seedClass.getMethod((String) seedMethodName[0], Object.class).invoke(null, invokeParams);
                } catch (Throwable th) {
                    // Unwraps the reflective wrapper so the invoked method's own exception
                    // propagates rather than the wrapper. The outer sneakyThrow then rethrows it
                    // unchecked.
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }

                try {
                    // The check receives the Context, the seed and 4. It returns an Object[] whose
                    // elements 0 and 1 are read below as int arrays.
                    Object[] checkParams = {context, seed, 4};
                    Class<?> checkClass = Class.forName(decodeRawString(encryptedNamesA[24], encryptedNamesA[20], encryptedNamesA[24]));
                    String checkMethodName = decodeRawString(encryptedNamesA[20], encryptedNamesA[24], encryptedNamesA[20]);
                    // getMethod needs the exact parameter types: a decoded class followed by two
                    // ints.
                    Class<?>[] parameterTypes = new Class<?>[3];
                    Object[] firstParameterName = new Object[1];
                    decodeNameFromBytes(37, encryptedNamesC[7], encryptedNamesC[32], firstParameterName);
                    parameterTypes[0] = Class.forName((String) firstParameterName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    checkResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkParams);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }

                Class<?> cacheClass = (Class<?>) ClassLookup.find(
                        (char) (Color.argb(0, 0, 0, 0) + 55580),
                        TextUtils.lastIndexOf("", '0') + 15,
                        132 - (ViewConfiguration.getEdgeSlop() >> 16)
                );
                byte[] keys = encryptedNamesB;
                byte nameKey = (byte) (keys[2] - 1);
                byte nameKey2 = keys[2];
                // The fresh result is written first, then the timestamp, so a later call can find
                // both.
                cacheClass.getField(decodeKeyName(nameKey, nameKey2, (byte) (nameKey2 - 1))).set(null, checkResult);

                long now;
                try {
                    Object[] timeSourceClassName = new Object[1];
                    decodeName(126 - ImageFormat.getBitsPerPixel(0), new byte[]{}, null, null, timeSourceClassName);
                    Class<?> timeSourceClass = Class.forName((String) timeSourceClassName[0]);
                    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Object[] timeSourceMethodName = new Object[1];
                    decodeName(128 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1), new byte[]{}, null, null, timeSourceMethodName);
                    // This reading becomes the new stored timestamp and is what the 1999 staleness
                    // window is measured from.
                    now = ((Long) timeSourceClass.getDeclaredMethod((String) timeSourceMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed to Long because Field.set takes an Object. The field is named with the
                // same seed order as the timestamp read earlier.
                Long timestamp = now;
                char timestampClassKey = (char) (TextUtils.indexOf("", '0', 0) + 55581);
                int timestampClassKey2 = (ViewConfiguration.getWindowTouchSlop() >> 8) + 14;
                float maxVolume = AudioTrack.getMaxVolume();
                Class<?> timestampClass = (Class<?>) ClassLookup.find(timestampClassKey, timestampClassKey2,
                        (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 131);
                byte[] timestampKeys = encryptedNamesB;
                byte timestampKey = timestampKeys[2];
                timestampClass.getField(decodeKeyName(timestampKey, (byte) (timestampKey - 1), timestampKeys[2])).set(null, timestamp);
            }

            // Element 1 holds the expected value and element 0 the actual one. Only the first int
            // of each array is compared.
            int expected = ((int[]) checkResult[1])[0];
            int actual = ((int[]) checkResult[0])[0];
            if (actual != expected) {
                // Before the throw, both report methods are handed the whole result array, each
                // through a reflective static call taking Object[].
                List<Object> exportedArray = new ArrayList<>();
                Object firstResult;
                try {
                    Object[] reportParams = {checkResult};
                    char reportKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
                    float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    firstResult = ((Class<?>) ClassLookup.find(reportKey,
                            (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 34,
                            (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 1329))
                            .getMethod("read", Object[].class).invoke(null, reportParams);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }
                exportedArray.add(firstResult);
                Object secondResult;
                try {
                    Object[] reportParams = {checkResult};
                    secondResult = ((Class<?>) ClassLookup.find((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            TextUtils.indexOf("", "", 0) + 34,
                            (ViewConfiguration.getScrollDefaultDelay() >> 16) + 1330))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportParams);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause == null) {
                        throw th;
                    }
                    throw cause;
                }
                exportedArray.add(secondResult);

                // The exception message carries the actual value that failed to match.
                throw new RuntimeException(String.valueOf(actual));
            } else {
                this.useFingerprint = useFingerprint;
            }
        } catch (Throwable th) {
            // Rethrows any Throwable, checked ones included, without wrapping or declaring it.
            throw sneakyThrow(th);
        }
    }

    /**
     * Builds a string from table entries picked by one index array read back to front. Each char
     * is table[index + n] for byte indices, or table[index - n] otherwise, minus key. The result
     * goes into decodedOut[0], so that array needs at least one slot.
     */
    private static void decodeName(int n, byte[] byteIndices, char[] charIndices, int[] intIndices, Object[] decodedOut) {
        DecodeCursor cursor = new DecodeCursor();
        char[] table = encryptedNamesE;
        if (table != null) {
            int length = table.length;
            char[] decodedTable = new char[length];
            for (int i = 0; i < length; i++) {
                // The int and then char casts keep only the low 16 bits of the XOR with the
                // constant.
                decodedTable[i] = (char) (int) (table[i] ^ 0xd25b1611108a08deL);
            }
            table = decodedTable;
        }
        // The int cast keeps the low 32 bits of the XOR.
        int key = (int) (0xd25b1611108a08deL ^ keyLengthD);
        if (useByteInput) {
            char[] d = new char[cursor.length = byteIndices.length];
            for (cursor.index = 0; cursor.index < cursor.length; ++cursor.index) {
                // Reading from the end reverses the order: for indices {a, b}, the char from b
                // comes first.
                d[cursor.index] = (char) (table[byteIndices[cursor.length - 1 - cursor.index] + n] - key);
            }
            decodedOut[0] = new String(d);
            return;
        }
        else if (useCharInput) {
            final char[] d = new char[cursor.length = charIndices.length];
            for (cursor.index = 0; cursor.index < cursor.length; ++cursor.index) {
                d[cursor.index] = (char) (table[charIndices[cursor.length - 1 - cursor.index] - n] - key);
            }
            decodedOut[0] = new String(d);
            return;
        }
        else {
            final char[] d = new char[cursor.length = intIndices.length];
            for (cursor.index = 0; cursor.index < cursor.length; ++cursor.index) {
                d[cursor.index] = (char) (table[intIndices[cursor.length - 1 - cursor.index] - n] - key);
            }
            decodedOut[0] = new String(d);
        }
    }

    /**
     * Generates a string of 28 - lengthSeed*23 bytes. The first byte is 119 - valueSeed*37, and
     * each later byte subtracts the table byte at the next position, counting up from 30 -
     * positionSeed*27. For example, lengthSeed 1 gives 5 bytes.
     */
    private static String decodeKeyName(int valueSeed, short lengthSeed, int positionSeed) {
        byte[] table = encryptedNamesB;
        int length = 28 - lengthSeed * 23;
        int position = 30 - positionSeed * 27;
        int value = 119 - valueSeed * 37;
        byte[] result = new byte[length];
        int last = length - 1;
        int index = 0;
        if (table == null) {
            value += -last;
        }
        while (true) {
            position++;
            // The byte cast wraps values outside -128 to 127, so running sums may overflow freely.
            result[index] = (byte) value;
            if (index == last) {
                // The hibyte-0 String constructor turns each byte into one char between 0 and 255.
                return new String(result, 0);
            }
            index++;
            value += -table[position];
        }
    }

    /**
     * Uses the same running-sum scheme as decodeKeyName over encryptedNamesA. Length is
     * lengthSeed*12 + 31, the start value 111 - valueSeed*46 and the start position 45 -
     * positionSeed*42. Each step adds the next table byte minus 13, so lengthSeed 0 gives 31
     * bytes.
     */
    private static String decodeRawString(short lengthSeed, short valueSeed, short positionSeed) {
        int value = 111 - valueSeed * 46;
        int length = lengthSeed * 12 + 31;
        int position = 45 - positionSeed * 42;
        final byte[] table = encryptedNamesA;
        final byte[] result = new byte[length];
        int last = length - 1;
        int index = 0;
        if (table == null) {
            value = last + position - 13;
        }
        while (true) {
            position++;
            result[index] = (byte) value;
            if (index == last) {
                return new String(result, 0);
            }
            index++;
            value = value + table[position] - 13;
        }
    }

    /**
     * Uses the same scheme over encryptedNamesC. Length is lengthSeed*7 + 16, the start value 106
     * - valueSeed and the start position 40 - positionSeed. Each step adds the next byte minus 4,
     * so lengthSeed 2 yields 30 bytes, written to decodedOut[0].
     */
    private static void decodeNameFromBytes(int positionSeed, short lengthSeed, byte valueSeed, Object[] decodedOut) {
        final byte[] table = encryptedNamesC;
        int value = 106 - valueSeed;
        int length = lengthSeed * 7 + 16;
        int position = 40 - positionSeed;
        final byte[] result = new byte[length];
        int last = length - 1;
        int index = 0;
        if (table == null) {
            value = last + value - 4;
        }
        while (true) {
            position++;
            result[index] = (byte) value;
            if (index == last) {
                decodedOut[0] = new String(result, 0);
                return;
            }
            index++;
            value = value + table[position] - 4;
        }
    }

    /**
     * Casting to an inferred type parameter lets the compiler accept the throw as unchecked. The
     * RuntimeException return type only lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
