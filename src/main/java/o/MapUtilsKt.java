/*
 * Builds message strings by putting a prefix in front of text that is decoded at run time. The
 * prefix is the public prefix field when it is set, or otherwise a decoded default. Each decoded
 * piece comes from decode. decode reads a run of charTable from a start offset and passes each
 * char through helper methods looked up by reflection. Those helpers use cipherSeed and a per-call
 * key. initTables must run before any decode, and the static block makes sure it does. Every
 * public method also steps the shared callCounter and callParity fields modulo 128, with no
 * synchronization.
 */
package o;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class MapUtilsKt {
    private static char[] charTable;
    // When set, replaces the decoded default prefix.
    public static String prefix;
    /**
     * Passed to the reflective combining helper for every character, alongside the char index and
     * the call's key.
     */
    private static long cipherSeed;
    /**
     * Source bytes that decodeName subtracts step by step when a name longer than one character is
     * built.
     */
    public static final byte[] nameBytes = {};
    public static final int nameSeed;
    /**
     * decodeCounter and decodeParity step each other modulo 128 inside decode. Their parity
     * chooses which of two equivalent code paths handles the next character.
     */
    private static int decodeCounter;
    private static int decodeParity;
    private static int callCounter;
    private static int callParity;

    static {
        nameSeed = 180;
        decodeCounter = 0;
        decodeParity = 1;
        callCounter = 0;
        callParity = 1;
        // Runs after the counters are set, so charTable and cipherSeed exist before any method can
        // decode.
        initTables();
        View.MeasureSpec.makeMeasureSpec(0, 0);
        TypedValue.complexToFraction(0, 0.0F, 0.0F);
        View.resolveSizeAndState(0, 0, 0);
        try {
            int step = callCounter + 5;
            callParity = step % 128;
            int parity = step % 2;
        } catch (Exception e) {
            throw e;
        }
    }

    public static String getPrefix() {
        int step = callParity + 93;
        callCounter = step % 128;
        int parity = step % 2;
        String value = prefix;
        // When prefix is null the default is decoded on every call; it is not cached.
        if ((value == null ? 0 : 1) == 0) {
            int nextStep = callParity + 61;
            callCounter = nextStep % 128;
            int nextParity = nextStep % 2;
            value = defaultPrefix();
        }
        return value;
    }

    /**
     * Normalises the stored prefix: an empty or null argument is stored as null, so getPrefix
     * falls back to the decoded default instead of returning "".
     */
    public static void setPrefix(String value) {
        int step = callParity + 7;
        callCounter = step % 128;
        int parity = step % 2;
        int empty;
        try {
            empty = TextUtils.isEmpty(value) ? 1 : 0;
        } catch (Exception e) {
            throw e;
        }
        if (empty == 1) {
            value = null;
            int nextStep = callParity + 111;
            callCounter = nextStep % 128;
            int nextParity = nextStep % 2;
        }
        try {
            prefix = value;
            return;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns prefix + decoded fragment + suffix. The fragment's length and offset come from
     * platform calls; for example, View.MeasureSpec.getSize(0) is 0, so the key char is 0.
     */
    public static String format(String suffix) {
        StringBuilder builder = new StringBuilder();
        String result;
        try {
            StringBuilder withPrefix = builder.append(getPrefix());
            int length = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 14;
            int offset = ViewConfiguration.getKeyRepeatTimeout() >> 16;
            char key = (char) View.MeasureSpec.getSize(0);
            Object[] out = new Object[1];
            decode(length, offset, key, out);
            // intern() shares one String instance for equal decoded pieces across calls.
            result = withPrefix.append(((String) out[0]).intern()).append(suffix).toString();
        } catch (Exception e) {
            throw e;
        }
        int step = callCounter + 3;
        callParity = step % 128;
        int parity = step % 2;
        return result;
    }

    /**
     * Concatenates the prefix and two decoded fragments.
     */
    public static String longMessage() {
        StringBuilder builder = new StringBuilder().append(getPrefix());
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // The ternary is a sign test. elapsedRealtimeNanos is positive once the device has booted,
        // so it gives 1 and the length is 19.
        int length = 20 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
        int offset = KeyEvent.normalizeMetaState(0) + 55;
        char key = (char) Color.alpha(0);
        Object[] out = new Object[1];
        decode(length, offset, key, out);
        StringBuilder withFirst = builder.append(((String) out[0]).intern());
        // TextUtils.indexOf on the empty string finds nothing and returns -1, so the second length
        // is 18.
        int secondLength = TextUtils.indexOf("", '0', 0, 0) + 19;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        int secondOffset = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 74;
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        // Thread CPU time is never below -1, so the comparison yields 1 and the key is 19196.
        char secondKey = (char) (19197 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
        Object[] secondOut = new Object[1];
        decode(secondLength, secondOffset, secondKey, secondOut);
        String result = withFirst.append(((String) secondOut[0]).intern()).toString();
        int step = callParity + 75;
        callCounter = step % 128;
        int parity = step % 2;
        return result;
    }

    /**
     * Returns the prefix followed by one decoded fragment. normalizeMetaState(0) returns 0, so its
     * length is 11.
     */
    public static String shortMessage() {
        StringBuilder builder = new StringBuilder().append(getPrefix());
        int length = 11 - KeyEvent.normalizeMetaState(0);
        int offset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 44;
        char key = (char) View.resolveSizeAndState(0, 0, 0);
        Object[] out = new Object[1];
        decode(length, offset, key, out);
        String result = builder.append(((String) out[0]).intern()).toString();
        int step = callParity + 39;
        callCounter = step % 128;
        int parity = step % 2;
        return result;
    }

    // Decodes length chars of the char table from offset through reflectively loaded helpers; the result is put in out[0].
    private static void decode(int length, int offset, char key, Object[] out) {
        // The whole body is wrapped so that any checked throwable from the reflective calls
        // escapes through sneakyThrow; decode declares no exceptions.
        try {
            // Holds the loop index in an object so the reflective helper can advance it; both
            // loops read holder.index instead of a local counter.
            IndexHolder holder = new IndexHolder();
            // One long per output char. Each slot is filled in the first loop and narrowed to char
            // in the second.
            long[] codes = new long[length];
            try {
                holder.index = 0;
            } catch (Exception e) {
                throw e;
            }
            Exception e;
            try {
                int step = decodeParity + 55;
                decodeCounter = step % 128;
                int parity = step % 2;
            } catch (Exception caught) {
                e = caught;
                throw e;
            }
            // Runs once per char until holder.index reaches length. Both branches do the same
            // three steps: map the table char, combine it with index, seed and key, then advance
            // the index.
            while (true) {
                if ((holder.index < length ? 68 : 89) != 89) {
                    int step = decodeCounter + 101;
                    decodeParity = step % 128;
                    // An even step takes this branch. Either branch writes codes[position] for the
                    // current index.
                    if (step % 2 == 0) {
                        int position;
                        try {
                            position = holder.index;
                        } catch (Exception caught) {
                            e = caught;
                            break;
                        }
                        char ch = charTable[offset / holder.index];
                        long mapped;
                        try {
                            Object[] args = {(int) ch};
                            // The helper class comes from
                            // WorkInfo$State.AudioAttributesCompatParcelizer, and its method name
                            // is built by decodeName, so neither appears as a literal.
                            Class target = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) TextUtils.indexOf("",
                                    "", 0, 0), Gravity.getAbsoluteGravity(0, 0) + 27,
                                    854 - (ViewConfiguration.getPressedStateDuration() >> 16));
                            byte start = (byte) 0;
                            byte size = (byte) start;
                            mapped = (Long) target.getMethod(decodeName(start, size, (byte) (size - 1)), int.class).invoke(null, args);
                        } catch (Throwable thrown) {
                            // Method.invoke wraps a helper's exception in
                            // InvocationTargetException. Rethrowing the cause shows the original
                            // failure instead of the wrapper.
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        // The index and the seed are passed as longs because the combining
                        // helper's signature is (long, long, long, int).
                        long index = holder.index;
                        long seed = cipherSeed;
                        long decoded;
                        try {
                            Object[] args = new Object[4];
                            args[3] = (int) key;
                            args[2] = seed;
                            args[1] = index;
                            args[0] = mapped;
                            decoded = (Long) ((Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (android.os.Process.getThreadPriority(0)
                                    + 20 >> 6), 40 - Color.red(0), Color.red(0) + 1032))
                                    .getMethod("", long.class, long.class, long.class, int.class).invoke(null, args);
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                        codes[position] = decoded;
                        // Nothing else in this loop changes holder.index, so the loop moves
                        // forward only through this reflective call; if the call did nothing, the
                        // loop would not end.
                        try {
                            Object[] args = new Object[2];
                            args[1] = holder;
                            args[0] = holder;
                            char loaderKey = (char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 33547);
                            int loaderLength = 48 - Color.blue(0);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class target = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(loaderKey, loaderLength,
                                    275 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                            byte start = (byte) 1;
                            byte size = (byte) (start - 1);
                            target.getMethod(decodeName(start, size, (byte) (size - 1)), Object.class, Object.class).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                    // Odd-step path. It reads charTable[offset + index], so the chars read run
                    // from offset to offset + length - 1, and charTable must be at least that
                    // long.
                    int position = holder.index;
                    char ch = charTable[offset + holder.index];
                    long mapped;
                    try {
                        Object[] args = {(int) ch};
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        Class target = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) ((currentThreadTimeMillis
                                < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1),
                                View.combineMeasuredStates(0, 0) + 27,
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 854);
                        byte start = (byte) 0;
                        byte size = (byte) start;
                        mapped = (Long) target.getMethod(decodeName(start, size, (byte) (size - 1)), int.class).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    long index = holder.index;
                    long seed = cipherSeed;
                    long decoded;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) key;
                        args[2] = seed;
                        args[1] = index;
                        args[0] = mapped;
                        char loaderKey = (char) TextUtils.getTrimmedLength("");
                        int loaderLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 40;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        decoded = (Long) ((Class) WorkInfo$State.AudioAttributesCompatParcelizer(loaderKey, loaderLength,
                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1031))
                                .getMethod("", long.class, long.class, long.class, int.class).invoke(null, args);
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                    codes[position] = decoded;
                    try {
                        Object[] args = new Object[2];
                        args[1] = holder;
                        args[0] = holder;
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        char loaderKey = (char) (33548 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                        int loaderLength = 47 - TextUtils.lastIndexOf("", '0');
                        float pointLength = PointF.length(0.0F, 0.0F);
                        Class target = (Class) WorkInfo$State.AudioAttributesCompatParcelizer(loaderKey, loaderLength,
                                274 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
                        byte start = (byte) 1;
                        byte size = (byte) (start - 1);
                        target.getMethod(decodeName(start, size, (byte) (size - 1)), Object.class, Object.class).invoke(null, args);
                        continue;
                    } catch (Throwable thrown) {
                        Throwable cause = thrown.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw thrown;
                    }
                }
                // Second pass: turns the decoded longs into chars. The index is reset because the
                // first loop left it at length.
                char[] chars = new char[length];
                holder.index = 0;
                while (true) {
                    int current;
                    try {
                        current = holder.index;
                    } catch (Exception caught) {
                        e = caught;
                        throw e;
                    }
                    if (current < length) {
                        int step = decodeParity + 67;
                        decodeCounter = step % 128;
                        // The two branches only differ in how the helper class is located; both
                        // copy codes[index] into chars and then advance the index reflectively.
                        if ((step % 2 != 0 ? 78 : 24) != 24) {
                            chars[holder.index] = (char) (int) codes[holder.index];
                            try {
                                Object[] args = new Object[2];
                                args[1] = holder;
                                args[0] = holder;
                                Class target = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (33547
                                        - (ViewConfiguration.getPressedStateDuration() >> 16)),
                                        TextUtils.lastIndexOf("", '0') + 49,
                                        274 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                                byte start = (byte) 1;
                                byte size = (byte) (start - 1);
                                target.getMethod(decodeName(start, size, (byte) (size - 1)), Object.class, Object.class).invoke(null, args);
                            } catch (Throwable thrown) {
                                Throwable cause = thrown.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw thrown;
                            }
                            try {
                                ((MapUtilsKt) null).superHashCode();
                                continue;
                            } catch (Throwable thrown) {
                                throw thrown;
                            }
                        }
                        // The cast to char keeps only the low 16 bits of each decoded long.
                        chars[holder.index] = (char) (int) codes[holder.index];
                        try {
                            Object[] args = new Object[2];
                            args[1] = holder;
                            args[0] = holder;
                            Class target = (Class) WorkInfo$State.AudioAttributesCompatParcelizer((char) (33547
                                    - KeyEvent.getDeadChar(0, 0)), 47 - TextUtils.indexOf("", '0', 0),
                                    273 - TextUtils.indexOf("", '0'));
                            byte start = (byte) 1;
                            byte size = (byte) (start - 1);
                            target.getMethod(decodeName(start, size, (byte) (size - 1)), Object.class, Object.class).invoke(null, args);
                            continue;
                        } catch (Throwable thrown) {
                            Throwable cause = thrown.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw thrown;
                        }
                    }
                    // The result goes back through out[0], and callers cast it to String.
                    out[0] = new String(chars);
                    return;
                }
            }
            throw e;
        } catch (Throwable undeclared) {
            // sneakyThrow returns nothing; it always throws, and the throw keyword only satisfies
            // the compiler.
            throw sneakyThrow(undeclared);
        }
    }

    // Builds the member names used by the reflective lookups in decode from nameBytes.
    private static String decodeName(short start, short size, int index) {
        byte[] source = nameBytes;
        // A size of 0, which every caller in this class passes, gives a length of 1. The loop then
        // writes the first byte and returns before it reads nameBytes.
        int length = size * 4 + 1;
        int position = index + 4;
        // The first byte depends only on start, so the two start values used in decode give two
        // different one-character names.
        int current = start * 3 + 107;
        byte[] result = new byte[length];
        int written;
        // With no source array the starting byte comes from length minus position instead.
        if (source == null) {
            current = length + -position;
            written = 0;
        } else {
            written = 0;
        }
        while (true) {
            int next = written + 1;
            result[written] = (byte) current;
            position++;
            if (next == length) {
                // Uses the String(byte[], int hibyte) constructor, so each char is hibyte 0
                // combined with one byte, and no charset is involved.
                return new String(result, 0);
            }
            // Each further byte is the previous one minus the next source byte, read from index +
            // 5 onward.
            current += -source[position];
            written = next;
        }
    }

    /**
     * Decodes the fallback prefix. packedPositionForGroup(0) is 0, so the sign test gives 0 and
     * the offset is 14.
     */
    private static String defaultPrefix() {
        int step = callParity + 61;
        callCounter = step % 128;
        int parity = step % 2;
        // resolveSizeAndState(0, 0, 0) returns 0, so the prefix is 30 chars long.
        int length = View.resolveSizeAndState(0, 0, 0) + 30;
        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
        int offset = 14 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
        char key = (char) (KeyEvent.getDeadChar(0, 0) + 24309);
        Object[] out = new Object[1];
        decode(length, offset, key, out);
        String result = ((String) out[0]).intern();
        int nextStep = callParity + 103;
        callCounter = nextStep % 128;
        int nextParity = nextStep % 2;
        return result;
    }

    /**
     * Sets the seed and the table that every decode call reads. It is called from the static
     * initializer, so both are in place before first use.
     */
    static void initTables() {
        cipherSeed = -396852195642369103L;
        charTable = new char[]{};
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable leave a method that declares none; at
        // run time it is a plain rethrow.
        throw (T) thrown;
    }

    /**
     * Calls Object.hashCode directly, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
