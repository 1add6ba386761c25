/*
 * A PDF action that moves to a page index, optionally carrying chained sub-actions, with a type
 * that is always GOTO. equals and the returned hash depend only on the page index. Before hashCode
 * returns, it runs a reflective check against static fields of a class loaded at run time. That
 * check reads a stored timestamp, and when the timestamp is unset or stale it recomputes a
 * checksum pair and writes back the pair and a new timestamp. It then compares the two values of
 * the pair. The private helpers turn char arrays and a byte table into the class, field and method
 * names the check uses. Every throwable leaves hashCode unchecked through sneakyThrow.
 */
package common;
import o.RuntimeClasses;
import o.ChecksumMismatch;
import o.DecodeState;
import o.PdfAction;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.List;

public final class GoToPageAction extends PdfAction {

    public static final int cipherKey = 190;
    public static final byte[] cipherBytes = {};

    /**
     * XORed with a fixed constant inside decodeToString, which makes it part of every decoded
     * char.
     */
    private static long cipherSeed = 2705186748664587999L;

    // Decodes a string by XOR-ing each char with its index times the key and with the seed.
    private static void decodeToString(int key, char[] input, Object[] output) {
        // DecodeState carries the key and a loop index that both passes share, and the index is
        // reset to 0 before each pass.
        DecodeState state = new DecodeState();
        state.key = key;

        // The first pass computes each value in 64 bits as the input char XOR (index * key) XOR
        // (seed XOR constant).
        long[] longData = new long[input.length];
        state.index = 0;
        while (state.index < input.length) {
            longData[state.index] = (input[state.index] ^
                    (long) state.index * state.key) ^
                    (cipherSeed ^ 0xD265AB9E52C8260L);
            state.index++;
        }

        // The second pass narrows each long to a char, which keeps only its low 16 bits.
        char[] charData = new char[input.length];
        state.index = 0;
        while (state.index < input.length) {
            charData[state.index] = (char) longData[state.index];
            state.index++;
        }

        // The method returns nothing, so the result is handed back through the first slot of the
        // caller's array.
        output[0] = new String(charData);
    }

    // Decodes a string from the byte table.
    private static String decryptString(byte start, byte offset, int extraLength) {
        byte[] table = cipherBytes;
        int firstValue = 119 - start * 5;
        // The result length is extraLength + 4 and table reads start at offset * 3 + 4. For
        // example, offset 1 with extraLength 1 gives a 5-byte result that starts reading at index
        // 7.
        int current = extraLength + 4;
        int tableIndex = offset * 3 + 4;
        byte[] result = new byte[current];
        decode: {
            int delta;
            int end;
            int position;
            if (table == null) {
                delta = tableIndex;
                end = current;
                position = 0;
            } else {
                position = 1;
                result[0] = (byte) firstValue;
                if (position == current) {
                    break decode;
                }
                delta = table[tableIndex];
                end = current;
                current = firstValue;
            }
            // Each step adds delta - 2 to the running value and stores its low byte. The next
            // delta then comes from the advanced table index until the result is full.
            while (true) {
                tableIndex++;
                current = current + delta - 2;
                result[position++] = (byte) current;
                if (position == end) {
                    break;
                }
                delta = table[tableIndex];
            }
        }
        // This String constructor uses 0 as the high byte, so each byte becomes the char with that
        // low byte.
        return new String(result, 0);
    }

    /**
     * The cast to T is erased, so any Throwable, checked ones included, leaves without a throws
     * clause. The return type lets callers write throw in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public GoToPageAction(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * The chained sub-actions are passed to the superclass, and the page index is stored here.
     */
    public GoToPageAction(int pageIndex, List<PdfAction> chainedSubActions) {
        super(chainedSubActions);
        this.pageIndex = pageIndex;
    }

    @Override
    public final ActionType getType() {
        return ActionType.GOTO;
    }

    /**
     * The page index.
     */
    public final int pageIndex;

    /**
     * Only the page index is compared, and chained sub-actions are ignored.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof GoToPageAction)) return false;

        GoToPageAction action = (GoToPageAction) o;

        return pageIndex == action.pageIndex;
    }

    @Override
    public final int hashCode() {
        try {
            Object[] checksums;
            // integrity check: reuse the stored checksum pair unless its timestamp is unset or stale
            cached: {
                byte timeFieldStart;
                byte timeFieldOffset;
                byte timeFieldLength;
                recompute: {
                    try {
                        long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        Class stateClass = (Class) RuntimeClasses.load((char) (-1
                                - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)),
                                3 - TextUtils.getOffsetBefore("", 0), (ViewConfiguration.getEdgeSlop() >> 16) + 66);
                        // These three bytes are declared outside the try because the write at the
                        // end of the recompute path reuses them to name the same timestamp field.
                        timeFieldStart = (byte) 1;
                        timeFieldOffset = (byte) (timeFieldStart - 1);
                        timeFieldLength = (byte) timeFieldOffset;
                        long storedTime = stateClass.getField(decryptString(timeFieldStart, timeFieldOffset,
                                timeFieldLength)).getLong(null);
                        // A stored value of -1 means no timestamp has been written yet, so the
                        // pair is recomputed.
                        if (storedTime == -1L) {
                            break recompute;
                        }
                        // Both the class name and the method name of the time source are decoded
                        // at run time. The method is then invoked reflectively as a static
                        // no-argument method that returns a Long.
                        int classKey = Color.green(0) + 26927;
                        char[] encodedClassName = {};
                        Object[] className = new Object[1];
                        decodeToString(classKey, encodedClassName, className);
                        Class<?> timeSource = Class.forName((String) className[0]);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int methodKey = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 14280;
                        char[] encodedMethodName = {};
                        Object[] methodName = new Object[1];
                        decodeToString(methodKey, encodedMethodName, methodName);
                        // The timestamp is stale when it plus 1986 is below the current value. For
                        // example, stored 10000 against current 12000 gives 11986 < 12000, so the
                        // pair is recomputed, while against current 11000 the cached pair is kept.
                        if (storedTime + 1986L < ((Long) timeSource.getDeclaredMethod((String) methodName[0])
                                .invoke(null)).longValue()) {
                            break recompute;
                        }
                    } catch (Exception e) {
                        // Any failure while reading or comparing becomes a bare RuntimeException,
                        // and the original cause is dropped.
                        throw new RuntimeException();
                    }
                    // The timestamp is fresh here, so the cached pair is read from its static
                    // field and the recompute block is skipped.
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    Class stateClass = (Class) RuntimeClasses.load((char) (1
                            - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1)), TextUtils.indexOf("", "") + 3,
                            66 - TextUtils.indexOf("", "", 0, 0));
                    byte checksumFieldStart = (byte) 0;
                    byte checksumFieldOffset = (byte) (checksumFieldStart + 1);
                    checksums = (Object[]) stateClass.getField(decryptString(checksumFieldStart, checksumFieldOffset,
                            (byte) checksumFieldOffset)).get(null);
                    break cached;
                }
                Object checksumSource;
                try {
                    checksumSource = ((Class) RuntimeClasses.load((char) ((ViewConfiguration.getTapTimeout()
                            >> 16) + 24192), Color.green(0) + 16,
                            146 - (ViewConfiguration.getScrollDefaultDelay() >> 16)))
                            .getDeclaredConstructor((Class[]) null).newInstance((Object[]) null);
                } catch (Throwable e) {
                    // Reflection wraps exceptions thrown by the constructor, so their cause is
                    // rethrown when present, and otherwise the caught throwable itself.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                byte checksumFieldStart;
                byte checksumFieldOffset;
                byte checksumFieldLength;
                int checksum;
                try {
                    Object[] args = {checksumSource};
                    Class stateClass = (Class) RuntimeClasses.load((char) TextUtils.getTrimmedLength(""),
                            View.MeasureSpec.getMode(0) + 3, 66 - Color.alpha(0));
                    checksumFieldStart = (byte) 0;
                    checksumFieldOffset = (byte) (checksumFieldStart + 1);
                    checksumFieldLength = (byte) checksumFieldOffset;
                    // A static method is invoked with the new instance as its single argument, and
                    // its Integer result becomes the checksum.
                    checksum = (Integer) stateClass.getMethod(decryptString(checksumFieldStart, checksumFieldOffset,
                            checksumFieldLength),
                            (Class) RuntimeClasses.load((char) (48827 - AndroidCharacter.getMirror('0')),
                            (android.os.Process.getThreadPriority(0) + 20 >> 6) + 35,
                            68 - ImageFormat.getBitsPerPixel(0))).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // In the stored pair, slot 0 holds 0 and slot 1 holds the computed checksum, each
                // in a one-element int array. The pair is written to a static field so that calls
                // inside the freshness window reuse it.
                checksums = new Object[]{new int[1], new int[1]};
                ((int[]) checksums[0])[0] = 0;
                ((int[]) checksums[1])[0] = checksum;
                ((Class) RuntimeClasses.load((char) (ViewConfiguration.getEdgeSlop() >> 16),
                        TextUtils.indexOf("", "", 0, 0) + 3, TextUtils.indexOf("", '0', 0) + 67))
                        .getField(decryptString(checksumFieldStart, checksumFieldOffset, checksumFieldLength))
                        .set(null, checksums);
                long now;
                try {
                    int classKey = 26927 - Color.green(0);
                    char[] encodedClassName = {};
                    Object[] className = new Object[1];
                    decodeToString(classKey, encodedClassName, className);
                    Class<?> timeSource = Class.forName((String) className[0]);
                    long cpuTime = android.os.Process.getElapsedCpuTime();
                    int methodKey = (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 14280;
                    char[] encodedMethodName = {};
                    Object[] methodName = new Object[1];
                    decodeToString(methodKey, encodedMethodName, methodName);
                    // The current value comes from the same reflective time source that the
                    // staleness test uses.
                    now = ((Long) timeSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // The value is boxed because Field.set takes an Object, and it is stored under the
                // same timestamp field name that was read at the start.
                Long timestamp = now;
                ((Class) RuntimeClasses.load((char) (ViewConfiguration.getLongPressTimeout()
                        >> 16), 3 - (ViewConfiguration.getKeyRepeatDelay() >> 16), TextUtils.indexOf("", '0') + 67))
                        .getField(decryptString(timeFieldStart, timeFieldOffset, timeFieldLength))
                        .set(null, timestamp);
            }
            // Slot 1 is the expected value and slot 0 the actual value, whether the pair was
            // cached or just recomputed.
            int expected = ((int[]) checksums[1])[0];
            int actual = ((int[]) checksums[0])[0];
            if (actual != expected) {
                new ChecksumMismatch(actual, expected, 4096);
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
            }
            // When nothing has thrown, the hash is just the page index, so two actions with equal
            // pages hash alike.
            return pageIndex;
        } catch (Throwable undeclared) {
            // Checked throwables also escape unchanged, even though hashCode declares none.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public final String toString() {
        // The text reads GoToAction{pageIndex=N}, which does not match the class name.
        return com.pspdfkit.internal.v.a("GoToAction{pageIndex=").append(pageIndex).append('}')
                .toString();
    }
}
