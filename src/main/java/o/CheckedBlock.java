/*
 * Guards access to the output bytes behind a check whose outcome is cached in static fields of a
 * class obtained from ClassTable.lookup. resolve first reads a stored long; when one exists and a
 * fresh long, returned by a static no-arg method found by name, is at most 1954 past it, the
 * stored Object[] results are reused. Otherwise it fetches a context, computes a check value from
 * this instance, invokes a checker method with both, and writes the results and the fresh reading
 * back. The check passes when the first ints of results[0] and results[1] match. Every class,
 * method and field name used reflectively is rebuilt at run time by decodeText, decodeFieldName,
 * decodeClassName or decodeName from the static tables and the numeric arguments passed in.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

final class CheckedBlock {
    /**
     * Per-character source used by decodeText only when byteKeys is null.
     */
    private static short[] shortKeys;
    /**
     * Source table for decodeClassName; resolve also passes single entries of it as arguments.
     */
    public static final byte[] textBytes = {};
    public static final int textKey = 166;
    /**
     * Source table for decodeFieldName; entry 14 also seeds the field-name arguments in resolve.
     */
    public static final byte[] keyBytes = {};
    public static final int keySeed = 115;
    /**
     * Source table for decodeName; resolve also reads single entries of it as size, value and
     * position arguments.
     */
    private static byte[] nameBytes = {};
    public static final int keyLength = 199;
    private static int indexBase = -505150525;
    private static int charBase = -842404989;
    /**
     * Primary source for decodeText; its entries are XORed with the same long constant before use.
     */
    private static byte[] byteKeys = {};
    private static int keyXor = 1813825774;
    /**
     * resolve does not read this directly; the instance itself is handed to the helper call that
     * computes the check value.
     */
    final byte[] keys;
    /**
     * Returned unchanged whenever resolve completes normally.
     */
    private final byte[] output;

    CheckedBlock(byte[] keys, byte[] output) {
        this.keys = keys;
        this.output = output;
    }

    // Runs a reflective integrity check (cached for a time span) before handing out the output bytes.
    public final byte[] resolve() {
        // Every exception, including those unwrapped from reflective targets, reaches the outer
        // catch, which rethrows through sneakyThrow so resolve needs no throws clause.
        try {
            Object[] results;
            // Breaking out of cached with results set skips the refresh and goes straight to the
            // comparison; breaking out of reload runs the full refresh instead.
            cached: {
                reload: {
                    try {
                        Class holder = (Class) ClassTable.lookup((char) (android.os.Process.getGidForName("")
                                + 55581), 14 - TextUtils.getTrimmedLength(""), 131 - TextUtils.indexOf("", '0', 0, 0));
                        byte seed = (byte) keyBytes[14];
                        byte seedCopy = (byte) seed;
                        long lastTime = holder.getField(decodeFieldName(seed, seedCopy, (byte) (seedCopy - 1))).getLong(null);
                        // A stored -1 marks that no check has been recorded yet, forcing a
                        // refresh.
                        if (lastTime == -1L) {
                            break reload;
                        }
                        // A refresh happens only once the fresh reading exceeds this deadline.
                        // Example: stored 10000 gives 11954, so a reading of 11954 reuses the
                        // cache and 11955 refreshes.
                        long deadline = lastTime + 1954L;
                        int clockStart = TextUtils.indexOf("", "", 0, 0) + 1913074878;
                        int clockFirst = (ViewConfiguration.getFadingEdgeLength() >> 16) + 1579867487;
                        byte clockMask = (byte) (19 - (android.os.Process.myTid() >> 22));
                        short clockShift = (short) View.getDefaultSize(0, 0);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int clockExtra = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 88;
                        Object[] clockName = new Object[1];
                        // decodeText writes the rebuilt name into clockName[0]; Class.forName then
                        // loads that class, and the same pattern produces the method name below.
                        decodeText(clockStart, clockFirst, clockMask, clockShift, clockExtra, clockName);
                        Class<?> clockClass = Class.forName((String) clockName[0]);
                        int timeStart = 1913074899 - (ViewConfiguration.getPressedStateDuration() >> 16);
                        int timeFirst = 1579867490 - TextUtils.indexOf("", '0');
                        byte timeMask = (byte) (View.getDefaultSize(0, 0) + 5);
                        short timeShift = (short) TextUtils.getCapsMode("", 0, 0);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        int timeExtra = -95 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                        Object[] timeName = new Object[1];
                        decodeText(timeStart, timeFirst, timeMask, timeShift, timeExtra, timeName);
                        if (deadline < ((Long) clockClass.getDeclaredMethod((String) timeName[0]).invoke(null)).longValue()) {
                            break reload;
                        }
                    } catch (Exception e) {
                        // Any failure reading the stored value or the fresh reading becomes a
                        // RuntimeException carrying no message or cause.
                        throw new RuntimeException();
                    }
                    // Reached only when a stored value exists and is still within the window.
                    char tableKey = (char) (55580 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                    float minVolume = AudioTrack.getMinVolume();
                    Class holder = (Class) ClassTable.lookup(tableKey,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 14,
                            132 - (ViewConfiguration.getScrollBarSize() >> 8));
                    byte[] seeds = keyBytes;
                    byte seed = (byte) (seeds[14] - 1);
                    // The field name is decoded from seed-1, seed-1, seed, the same arguments the
                    // refresh uses when storing, so both sides address the same field.
                    results = (Object[]) holder.getField(decodeFieldName(seed, (byte) seed, (byte) seeds[14])).get(null);
                    break cached;
                }
                // Refresh path, reached when nothing is stored or the stored value has expired.
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                int ownerStart = (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 1913074913;
                int ownerFirst = Color.blue(0) + 1579867487;
                byte ownerMask = (byte) (AndroidCharacter.getMirror('0') - 101);
                short ownerShift = (short) (TextUtils.lastIndexOf("", '0', 0) + 1);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                int ownerExtra = -85 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                Object[] ownerName = new Object[1];
                decodeText(ownerStart, ownerFirst, ownerMask, ownerShift, ownerExtra, ownerName);
                Class<?> owner = Class.forName((String) ownerName[0]);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int getterStart = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 1913074937;
                int getterFirst = TextUtils.getOffsetAfter("", 0) + 1579867489;
                byte getterMask = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 29);
                short getterShift = (short) TextUtils.indexOf("", "", 0);
                long uptimeMillis = SystemClock.uptimeMillis();
                int getterExtra = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 94;
                Object[] getterName = new Object[1];
                decodeText(getterStart, getterFirst, getterMask, getterShift, getterExtra, getterName);
                // The decoded static no-arg method is invoked with a null argument array; a
                // non-null result is narrowed to its application context.
                Context context = (Context) owner.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context the check is skipped entirely: output is returned and neither
                // results nor the stored reading change.
                if (context == null) {
                    return output;
                }
                int checkValue;
                try {
                    // The check value comes from a decoded static method taking one Object, which
                    // is passed this instance.
                    Object[] checkValueArgs = {this};
                    byte helperSize = (byte) nameBytes[9];
                    byte helperValue = (byte) nameBytes[25];
                    Object[] helperName = new Object[1];
                    decodeName(helperSize, helperValue, (byte) (helperValue | 0x25), helperName);
                    Class<?> helper = Class.forName((String) helperName[0]);
                    byte valueSize = (byte) nameBytes[9];
                    byte valuePosition = (byte) -nameBytes[35];
                    Object[] valueName = new Object[1];
                    decodeName(valueSize, (byte) valueSize, valuePosition, valueName);
                    checkValue = (Integer) helper.getMethod((String) valueName[0], Object.class).invoke(null, checkValueArgs);
                } catch (Throwable e) {
                    // Reflective invocation wraps the target's exception, so its cause is rethrown
                    // when present; otherwise the reflection error itself propagates.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Argument order must match the parameter list built below: the context, the
                    // check value, then the constant 4, against a decoded type followed by two
                    // ints.
                    Object[] checkArgs = new Object[3];
                    checkArgs[2] = 4;
                    checkArgs[1] = checkValue;
                    checkArgs[0] = context;
                    // Both the checker's class name and its method name come from decodeClassName
                    // over textBytes; the method name uses the negated entries.
                    Class<?> checker = Class.forName(decodeClassName((byte) textBytes[76], (byte) textBytes[83], (byte) textBytes[76]));
                    String checkName = decodeClassName((byte) -textBytes[83], (byte) -textBytes[42], (byte) -textBytes[83]);
                    Class[] parameterTypes = new Class[3];
                    byte typeSize = (byte) nameBytes[25];
                    byte typeValue = (byte) -nameBytes[32];
                    byte typePosition = (byte) nameBytes[25];
                    Object[] typeName = new Object[1];
                    decodeName(typeSize, typeValue, typePosition, typeName);
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    // The returned array must hold int[] values at indices 0 and 1, which the
                    // comparison after the refresh reads.
                    results = (Object[]) checker.getMethod(checkName, parameterTypes).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holder = (Class) ClassTable.lookup((char) (55580
                        - (ViewConfiguration.getTouchSlop() >> 8)), 14 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 132);
                byte[] seeds = keyBytes;
                byte seed = (byte) (seeds[14] - 1);
                // Results are stored before the new reading, so a failure in that reading leaves
                // the new results paired with the old stored value.
                holder.getField(decodeFieldName(seed, (byte) seed, (byte) seeds[14])).set(null, results);
                long now;
                try {
                    int clockStart = (ViewConfiguration.getScrollBarSize() >> 8) + 1913074878;
                    int clockFirst = (ViewConfiguration.getPressedStateDuration() >> 16) + 1579867487;
                    byte clockMask = (byte) ((ViewConfiguration.getLongPressTimeout() >> 16) + 19);
                    short clockShift = (short) View.resolveSizeAndState(0, 0, 0);
                    int clockExtra = -89 - View.MeasureSpec.getMode(0);
                    Object[] clockName = new Object[1];
                    decodeText(clockStart, clockFirst, clockMask, clockShift, clockExtra, clockName);
                    Class<?> clockClass = Class.forName((String) clockName[0]);
                    int timeStart = 1913074898 - MotionEvent.axisFromString("");
                    int timeFirst = 1579867491 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    float maxVolume = AudioTrack.getMaxVolume();
                    byte timeMask = (byte) (6 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                    short timeShift = (short) ExpandableListView.getPackedPositionType(0L);
                    int timeExtra = -96 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    Object[] timeName = new Object[1];
                    decodeText(timeStart, timeFirst, timeMask, timeShift, timeExtra, timeName);
                    // This reading, taken after the results are stored, becomes the stored value
                    // the next call compares against.
                    now = ((Long) clockClass.getDeclaredMethod((String) timeName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long time = now;
                Class timeHolder = (Class) ClassTable.lookup((char) ((ViewConfiguration.getScrollBarFadeDuration()
                        >> 16) + 55580), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 14,
                        132 - (android.os.Process.myTid() >> 22));
                byte timeSeed = (byte) keyBytes[14];
                byte timeSeedCopy = (byte) timeSeed;
                // Written with the same seed pattern (seed, seed, seed-1) as the read at the top,
                // so the next call finds this value.
                timeHolder.getField(decodeFieldName(timeSeed, timeSeedCopy, (byte) (timeSeedCopy - 1))).set(null, time);
            }
            // Only the first element of each int[] is compared; cached and refreshed results both
            // pass through here.
            int expected = ((int[]) results[1])[0];
            int actual = ((int[]) results[0])[0];
            if (actual != expected) {
                List list = new ArrayList<>();
                Object readResult;
                try {
                    Object[] args = {results};
                    // On mismatch, two further static methods found through ClassTable.lookup each
                    // receive the whole results array before the exception is thrown.
                    readResult = ((Class) ClassTable.lookup((char) (KeyEvent.getMaxKeyCode() >> 16),
                            34 - (ViewConfiguration.getFadingEdgeLength() >> 16), 1329 - TextUtils.indexOf("", '0')))
                            .getMethod("read", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(readResult);
                Object otherResult;
                try {
                    Object[] args = {results};
                    otherResult = ((Class) ClassTable.lookup((char) (ViewConfiguration.getTapTimeout()
                            >> 16), View.MeasureSpec.makeMeasureSpec(0, 0) + 34,
                            (android.os.Process.myTid() >> 22) + 1330))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(otherResult);
                // The message is the value from results[0]; output is never returned on this path.
                throw new RuntimeException(String.valueOf(actual));
            }
            return output;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds a string as a running sum: the first char is firstChar plus a key offset, and each
     * later char adds ((raw + shift) ^ mask) to the previous one, with raw read backwards from
     * byteKeys, or from shortKeys when byteKeys is null.
     */
    private static void decodeText(int start, int firstChar, byte mask, short shift, int extra, Object[] out) {
        DecodeState state = new DecodeState();
        StringBuilder builder = new StringBuilder();
        // keyXor is widened to long, XORed with the constant and cast back to int, so only the
        // constant's low 32 bits matter; indexBase and charBase are treated the same way.
        int length = extra + (int) (keyXor ^ 0xb9d6480a6c1cc881L);
        int lengthFromTable;
        // A computed length of -1 means the length is read from the table at start plus the
        // indexBase offset; lengthFromTable then shifts the read position one step so that entry
        // is skipped.
        if (length == -1) {
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        if (lengthFromTable != 0) {
            byte[] table = byteKeys;
            if (table != null) {
                int size = table.length;
                byte[] decoded = new byte[size];
                for (int k = 0; k < size; k++) {
                    // Only whether this copy is null decides between byteKeys and shortKeys; the
                    // length and character reads XOR the original entries themselves.
                    decoded[k] = (byte) (int) (table[k] ^ 0xb9d6480a6c1cc881L);
                }
                table = decoded;
            }
            if (table != null) {
                length = (byte) ((byte) (int) (byteKeys[start + (int) (indexBase ^ 0xb9d6480a6c1cc881L)]
                        ^ 0xb9d6480a6c1cc881L) + (int) (keyXor ^ 0xb9d6480a6c1cc881L));
            } else {
                length = (short) ((short) (int) (shortKeys[start + (int) (indexBase ^ 0xb9d6480a6c1cc881L)]
                        ^ 0xb9d6480a6c1cc881L) + (int) (keyXor ^ 0xb9d6480a6c1cc881L));
            }
        }
        // A length of zero or less yields an empty string.
        if (length > 0) {
            // Example: with a length of 4 read from the table, the remaining three chars come from
            // start+offset+3, +2 and +1; without the table they come from start+offset+2 down to
            // start+offset.
            state.index = start + length - 2 + (int) (indexBase ^ 0xb9d6480a6c1cc881L) + lengthFromTable;
            state.current = (char) (firstChar
                    + (int) (charBase ^ 0xb9d6480a6c1cc881L));
            builder.append(state.current);
            state.previous = state.current;
            byte[] table = byteKeys;
            if (table != null) {
                int size = table.length;
                byte[] decoded = new byte[size];
                for (int k = 0; k < size; k++) {
                    decoded[k] = (byte) (int) (table[k] ^ 0xb9d6480a6c1cc881L);
                }
                table = decoded;
            }
            int useBytes = table != null ? 1 : 0;
            state.count = 1;
            while (state.count < length) {
                if (useBytes != 0) {
                    byte raw = (byte) (int) (byteKeys[state.index--]
                            ^ 0xb9d6480a6c1cc881L);
                    // Arithmetic runs in int and is cut to a char, so sums wrap modulo 65536.
                    state.current = (char) (state.previous + ((byte) (raw + shift) ^ mask));
                } else {
                    short raw = (short) (int) (shortKeys[state.index--]
                            ^ 0xb9d6480a6c1cc881L);
                    state.current = (char) (state.previous + ((short) (raw + shift) ^ mask));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        out[0] = builder.toString();
    }

    /**
     * Length is 28 - size*23 and the first char 119 - value*37; index starts at 30 - position*27
     * and is incremented before each read, so the first delta is keyBytes[31 - position*27], and
     * each later char is the previous one minus its delta. Example: size 1 gives length 5, so four
     * deltas are read.
     */
    private static String decodeFieldName(short position, int value, int size) {
        int index = 30 - position * 27;
        int current = 119 - value * 37;
        // A negative length throws NegativeArraySizeException and a length of 0 fails on the first
        // write; length 1 returns the first char without reading the table.
        int length = 28 - size * 23;
        byte[] source = keyBytes;
        byte[] chars = new byte[length];
        int written;
        if (source == null) {
            current = -index + length;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            int next = written + 1;
            chars[written] = (byte) current;
            index++;
            if (next == length) {
                // The String(byte[], int) constructor with high byte 0 keeps each byte's low 8
                // bits, so every char lies in 0 to 255.
                return new String(chars, 0);
            }
            byte delta = source[index];
            written = next;
            current = -delta + current;
        }
    }

    /**
     * Same running-sum scheme over textBytes with length 56 - size*25 and first char 99 -
     * value*34, but each step adds the table byte plus 3; index starts at position + 4 and is
     * incremented before reading, so the first delta is textBytes[position + 5].
     */
    private static String decodeClassName(byte size, byte position, short value) {
        int index = position + 4;
        int current = 99 - value * 34;
        int length = 56 - size * 25;
        byte[] source = textBytes;
        byte[] chars = new byte[length];
        int written = -1;
        int last = length - 1;
        if (source == null) {
            written = -1;
            current = index + last + 3;
        }
        while (true) {
            written++;
            chars[written] = (byte) current;
            index++;
            if (written == last) {
                return new String(chars, 0);
            }
            current = current + source[index] + 3;
        }
    }

    /**
     * Variant over nameBytes returning through out[0]: length 23 - size*7, first char 106 - value,
     * each step subtracting the table byte and 4; unlike decodeClassName, the first delta is read
     * at position + 4 before the index advances. Example: size 2 gives 9 chars from eight deltas.
     */
    private static void decodeName(int size, byte value, short position, Object[] out) {
        int index = position + 4;
        int current = 106 - value;
        byte[] source = nameBytes;
        int length = 23 - size * 7;
        byte[] chars = new byte[length];
        int written = -1;
        int last = length - 1;
        if (source == null) {
            written = -1;
            current = index++ - last - 4;
        }
        while (true) {
            written++;
            chars[written] = (byte) current;
            if (written == last) {
                out[0] = new String(chars, 0);
                return;
            }
            byte delta = source[index];
            index++;
            current = current - delta - 4;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased at run time, so the original throwable is thrown
        // unchanged whatever its checked type; the declared return is never reached and only lets
        // callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
