/*
 * Shortens a stack trace by collapsing back-to-back repeats of the same run of frames. At most
 * limit copies of each repeated run are kept. getTrimmedStackTrace walks the frames once and
 * remembers where each frame last appeared. When a frame reappears and the frames since then
 * repeat exactly, the whole repeat is either copied or skipped as a block. Array types come from a
 * class name built from the static byte table, and any throwable raised is rethrown unchanged.
 */
package o;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

public final class StackTraceDeduper implements com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy {

    public static final int MAX_LIMIT = 85;

    /**
     * Copies of a repeated run kept in a row, the first copy included. The no-argument constructor
     * uses 1, which keeps only the first copy.
     */
    private final int limit;


    public StackTraceDeduper() {
        this(1);
    }

    public StackTraceDeduper(int limit) {
        this.limit = limit;
    }

    private static byte[] encoded = {88, -47, -115, -47, 11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -31, 21, 0, -6, 25, -28, 19, 0, 0, 34, -37, 9, -6, 10, -7, -4};

    // Decodes a name from the encoded table into out[0].
    private static void decode(int valueSeed, int indexSeed, byte lengthSeed, Object[] out) {
        // The three seeds are scaled into a starting table offset, a first output byte and an
        // output length. Each later byte is the previous one minus the next table entry plus 2.
        int index = 4 - indexSeed * 4;
        int value = 106 - valueSeed * 3;
        int length = 27 - lengthSeed * 3;
        byte[] data = encoded;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = index++ - value + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                // new String(bytes, 0) maps each byte to a char whose high byte is zero.
                out[0] = new String(result, 0);
                return;
            }
            byte delta = data[index];
            position++;
            index++;
            value = value - delta + 2;
        }
    }

    /**
     * Checks whether the span = current - previous frames starting at previous equal as many
     * frames starting at current, and returns false if the second run would pass the end. Example:
     * for A B C A B C D with previous 0 and current 3, span is 3, 3 + 3 = 6 is not above 7, and
     * both runs are A B C, so it returns true.
     */
    private static boolean match(StackTraceElement[] stackTrace, int previous, int current) {
        int span = current - previous;
        if (current + span > stackTrace.length) {
            return false;
        }
        for (int i = 0; i < span; i++) {
            if (!stackTrace[previous + i].equals(stackTrace[current + i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {
        try {
            int limit = this.limit;
            Map lastSeen = new HashMap<>();
            int length = stackTrace.length;
            // Both decode calls pass the same seed for all three parameters, so they build the
            // same class name.
            byte seed = encoded[16];
            byte seedCopy = seed;
            Object[] typeName = new Object[1];
            decode(seed, seedCopy, seedCopy, typeName);
            // The buffer is as long as the input because count never exceeds the number of frames
            // read.
            Object[] buffer = (Object[]) Array.newInstance(Class.forName((String) typeName[0]), length);
            int count = 0;
            int repeats = 1;
            int next;
            // Worked case with limit 1 for A B C A B C D. A, B and C are copied. At index 3, A was
            // last seen at 0 and match holds, but repeats is not below limit, so nothing is copied
            // and next becomes 3 + 3 - 1 = 5. The loop resumes at 6, copies D, and the result is A
            // B C D.
            for (int index = 0; index < stackTrace.length; index = next + 1) {
                StackTraceElement element = stackTrace[index];
                Number previous = (Integer) lastSeen.get(element);
                if (previous != null && match(stackTrace, previous.intValue(), index)) {
                    int span = index - previous.intValue();
                    // repeats counts copies of the current run already kept, including the first,
                    // and resets to 1 whenever a frame is copied on its own.
                    if (repeats < limit) {
                        System.arraycopy(stackTrace, index, buffer, count, span);
                        count += span;
                        repeats++;
                    }
                    span--;
                    next = span + index;
                } else {
                    buffer[count] = stackTrace[index];
                    count++;
                    next = index;
                    repeats = 1;
                }
                // Only the frame at index is recorded, so frames skipped inside a collapsed run
                // keep their older positions.
                lastSeen.put(element, index);
            }
            byte resultSeed = encoded[16];
            byte resultSeedCopy = resultSeed;
            Object[] resultTypeName = new Object[1];
            decode(resultSeed, resultSeedCopy, resultSeedCopy, resultTypeName);
            StackTraceElement[] trimmed = (StackTraceElement[]) Array.newInstance(Class.forName((String) resultTypeName[0]), count);
            System.arraycopy(buffer, 0, trimmed, 0, count);
            // When nothing was removed, the original array is returned instead of the copy.
            if (trimmed.length < stackTrace.length) {
                return trimmed;
            }
            return stackTrace;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows thrown as it is, checked or not, through an unchecked cast to the type parameter
     * that erasure leaves unchecked. The RuntimeException return type only lets callers write
     * throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
