/*
 * Writes a ByteBuffer to a file, but first runs a reflective check whose outcome decides whether
 * the write happens. A cached Object[] and a long stamp live in static fields of a class reached
 * through ClassResolver. The cached array is reused while the stamp is set and recent enough;
 * otherwise it is rebuilt from the application Context and stored back together with a fresh
 * stamp. If the first ints of the array's first two elements differ, two hooks are invoked and a
 * RuntimeException is thrown instead of writing. Class and member names are produced at run time
 * by the private decoder methods.
 */
package app;
import o.CipherState;
import o.ClassResolver;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class BufferFileWriter implements FileEncoder {
    public static final int keyShift = 106;
    public static final byte[] keyBytes = {};
    public static final int keyMask = 177;
    public static final byte[] dataBytes = {};
    private static byte[] stringBytes = {};
    /**
     * Stored XOR-masked; decodeBlock unmasks a copy on every call and leaves this array unchanged.
     */
    private static int[] tableData = {};
    public static final int maskSeed = 59;

    @Override
    public final boolean encode(Object obj, File file, LoadOptions options) {
        return writeBuffer((ByteBuffer) obj, file);
    }

    private boolean writeBuffer(ByteBuffer buffer, File file) {
        try {
            boolean success = false;
            // The labelled blocks give three exits: break check skips the comparison and writes
            // directly, break compare goes straight to the comparison, and break refresh rebuilds
            // the cached values.
            check: {
                Object[] checkValues;
                compare: {
                    refresh: {
                        // The cached values are reused unless the stored stamp is unset or too old.
                        try {
                            float decimal = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                            Class<?> methodHolder = (Class<?>) ClassResolver.resolve((char) ((decimal > 0.0f ? 1 : decimal == 0.0f ? 0 : -1) + 55580), 13 - TextUtils.lastIndexOf("", '0', 0, 0), 132 - View.resolveSize(0, 0));
                            byte index = (byte) (keyBytes[14] - 1);
                            // Reads the stamp from the field that the refresh path sets after
                            // storing new values, since both names are decoded from the same
                            // arguments.
                            long cachedValue = methodHolder.getField(decodeStringA(index, (byte) index, (byte) keyBytes[14])).getLong(null);
                            // A stamp of -1 means nothing has been cached yet, so the values are
                            // rebuilt.
                            if (cachedValue == -1L) {
                                break refresh;
                            }
                            int actionPressed = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 22;
                            int[] sourceArray = {};
                            Object[] decodedOut = new Object[1];
                            decodeBlock(actionPressed, sourceArray, decodedOut);
                            Class<?> targetClass = Class.forName((String) decodedOut[0]);
                            int actionVal = MotionEvent.axisFromString("") + 16;
                            int[] srcArray = {};
                            Object[] decodedOut2 = new Object[1];
                            decodeBlock(actionVal, srcArray, decodedOut2);
                            // The cache goes stale once the current value passes the stamp by more
                            // than 1939; for example, stamp 1000 and current 3000 gives 2939 <
                            // 3000, so it refreshes.
                            if (cachedValue + 1939L < ((Long) targetClass.getDeclaredMethod((String) decodedOut2[0]).invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // Any reflection failure while reading the stamp stops the write.
                            throw new RuntimeException();
                        }
                        Class<?> valueHolder = (Class<?>) ClassResolver.resolve((char) (TextUtils.getCapsMode("", 0, 0) + 55580), TextUtils.indexOf("", '0', 0, 0) + 15, 132 - View.MeasureSpec.getMode(0));
                        byte fieldKey = (byte) keyBytes[14];
                        // Reuses the array from the field the refresh path writes, which has the
                        // same decoded name.
                        checkValues = (Object[]) valueHolder.getField(decodeStringA(fieldKey, fieldKey, (byte) (fieldKey - 1))).get(null);
                        break compare;
                    }
                    int classNameLength = 26 - (android.os.Process.getThreadPriority(0) + 20 >> 6);
                    int[] sourceArray = {};
                    Object[] decodedOut = new Object[1];
                    decodeBlock(classNameLength, sourceArray, decodedOut);
                    Class<?> targetClass = Class.forName((String) decodedOut[0]);
                    long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int methodNameLength = 19 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
                    int[] srcArray = {};
                    Object[] decodedOut2 = new Object[1];
                    decodeBlock(methodNameLength, srcArray, decodedOut2);
                    // Reflectively calls a decoded static method to get a Context, then narrows it
                    // to the application context.
                    Context context = (Context) targetClass.getMethod((String) decodedOut2[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // Without a Context no check can be built, so the buffer is written
                        // unchecked.
                        break check;
                    }
                    int checkKey;
                    try {
                        Object[] args = {this};
                        byte first = (byte) stringBytes[7];
                        byte second = (byte) stringBytes[32];
                        Object[] nameOut = new Object[1];
                        decodeStringC(first, (byte) (first | 0x24), second, nameOut);
                        Class<?> keyClass = Class.forName((String) nameOut[0]);
                        byte third = (byte) stringBytes[7];
                        byte fourth = (byte) stringBytes[35];
                        byte fifth = (byte) (maskSeed & 0xc);
                        Object[] methodOut = new Object[1];
                        decodeStringC(third, fourth, fifth, methodOut);
                        // The integer key comes from a decoded static method that receives this
                        // writer as its only argument.
                        checkKey = (Integer) keyClass.getMethod((String) methodOut[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = checkKey;
                        args[0] = context;
                        Class<?> factoryClass = Class.forName(decodeStringB((byte) dataBytes[8], (byte) -dataBytes[5], (byte) dataBytes[8]));
                        String methodName = decodeStringB((byte) -dataBytes[5], (byte) dataBytes[8], (byte) -dataBytes[5]);
                        Class[] parameterTypes = new Class[3];
                        byte typeKey = (byte) stringBytes[25];
                        Object[] typeOut = new Object[1];
                        decodeStringC(typeKey, typeKey, typeKey, typeOut);
                        parameterTypes[0] = Class.forName((String) typeOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        // The values array comes from a decoded factory taking the Context, the
                        // key and the constant 4.
                        checkValues = (Object[]) factoryClass.getMethod(methodName, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class<?> valueHolder = (Class<?>) ClassResolver.resolve((char) (55580 - (ViewConfiguration.getScrollDefaultDelay() >> 16)), 14 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), 132 - View.MeasureSpec.getSize(0));
                    byte fieldKey = (byte) keyBytes[14];
                    // Stores the new array first, so the stamp written below never describes an
                    // older array.
                    valueHolder.getField(decodeStringA(fieldKey, fieldKey, (byte) (fieldKey - 1))).set(null, checkValues);
                    long refreshedValue;
                    try {
                        int lookupLength = (ViewConfiguration.getWindowTouchSlop() >> 8) + 22;
                        int[] lookupSource = {};
                        Object[] lookupOut = new Object[1];
                        decodeBlock(lookupLength, lookupSource, lookupOut);
                        Class<?> lookupClass = Class.forName((String) lookupOut[0]);
                        int getterLength = ExpandableListView.getPackedPositionType(0L) + 15;
                        int[] getterSource = {};
                        Object[] getterOut = new Object[1];
                        decodeBlock(getterLength, getterSource, getterOut);
                        // The fresh stamp comes from the same kind of decoded static getter that
                        // the staleness test reads.
                        refreshedValue = ((Long) lookupClass.getDeclaredMethod((String) getterOut[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long boxedValue = refreshedValue;
                    Class<?> stampHolder = (Class<?>) ClassResolver.resolve((char) (TextUtils.indexOf("", '0', 0) + 55581), 14 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), android.os.Process.getGidForName("") + 133);
                    byte stampKey = (byte) (keyBytes[14] - 1);
                    // Writing the stamp last makes later calls reuse the stored array until it
                    // goes stale.
                    stampHolder.getField(decodeStringA(stampKey, (byte) stampKey, (byte) keyBytes[14])).set(null, boxedValue);
                }
                // Both elements must be int arrays with at least one entry, or this fails with a
                // cast or index error.
                int expected = ((int[]) checkValues[1])[0];
                int actual = ((int[]) checkValues[0])[0];
                // On a mismatch both hooks receive the values array, and the write is abandoned by
                // throwing with the actual value as the message.
                if (actual != expected) {
                    List results = new ArrayList<>();
                    Object holder;
                    try {
                        Object[] args = {checkValues};
                        holder = ((Class) ClassResolver.resolve((char) (android.os.Process.myTid() >> 22), android.os.Process.getGidForName("") + 35, View.resolveSize(0, 0) + 1330)).getMethod("read", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(holder);
                    Object holder1;
                    try {
                        Object[] args = {checkValues};
                        holder1 = ((Class) ClassResolver.resolve((char) TextUtils.indexOf("", ""), 34 - ExpandableListView.getPackedPositionType(0L), 1330 - (ViewConfiguration.getJumpTapTimeout() >> 16))).getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(holder1);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            try {
                // Reached only when the check matched or was skipped for want of a Context.
                ByteBufferFiles.writeToFile(buffer, file);
                success = true;
            } catch (IOException e) {
                // A failed write is reported through the return value.
            }
            return success;
        } catch (Throwable thrown) {
            // Rethrows checked throwables from the reflective calls without wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Deciphers sourceArray two ints at a time and returns the first id chars as a String in
     * decodedOut[0]. Each pair of ints is split into 16-bit halves and run through a 16-round
     * Feistel loop keyed by the unmasked table, and the table is shuffled before and after each
     * block.
     */
    private static void decodeBlock(int id, int[] sourceArray, Object[] decodedOut) {
        CipherState gblState = new CipherState();
        char[] gblDigits = new char[4];
        char[] gblCombined = new char[sourceArray.length << 1];
        int[] gblMaskedTable = tableData;
        // Each entry is XORed with the low 32 bits of the 64-bit constant, and the result goes
        // into a new array.
        if (gblMaskedTable != null) {
            int[] maskedTable2 = new int[gblMaskedTable.length];
            for (int maskedTableIndex = 0; maskedTableIndex < maskedTable2.length; maskedTableIndex++) {
                maskedTable2[maskedTableIndex] = (int) (gblMaskedTable[maskedTableIndex] ^ 0x3a8bd0f99a39e15fL);
            }
            gblMaskedTable = maskedTable2;
        }
        // Cloning lets the shuffles change a working copy while the decoded table stays as it is.
        int[] gblExpandedTable = gblMaskedTable.clone();
        gblState.position = 0;
        // Needs an even length, because each step reads position and position + 1.
        while (gblState.position < sourceArray.length) {
            gblDigits[0] = (char) (sourceArray[gblState.position] >> 16);
            gblDigits[1] = (char) sourceArray[gblState.position];
            gblDigits[2] = (char) (sourceArray[gblState.position + 1] >> 16);
            gblDigits[3] = (char) sourceArray[gblState.position + 1];
            gblState.left = (gblDigits[0] << 16) + gblDigits[1];
            gblState.right = (gblDigits[2] << 16) + gblDigits[3];
            CipherState.shuffle(gblExpandedTable);
            // Each round XORs left with the next table entry, mixes it into right, then swaps the
            // halves.
            for (int gblLoopIndex = 0; gblLoopIndex < 16; gblLoopIndex++) {
                gblState.left ^= gblExpandedTable[gblLoopIndex];
                gblState.right = CipherState.mix(gblState.left) ^ gblState.right;
                int gblSwapTraverse = gblState.left;
                gblState.left = gblState.right;
                gblState.right = gblSwapTraverse;
            }
            // The final swap undoes the last round's swap before entries 16 and 17 whiten the
            // halves, so the table needs at least 18 entries.
            int gblSwapped = gblState.left;
            gblState.left = gblState.right;
            gblState.right = gblSwapped;
            gblState.right ^= gblExpandedTable[16];
            gblState.left ^= gblExpandedTable[17];
            int gblOutHigh = gblState.left;
            int gblOutLow = gblState.right;
            gblDigits[0] = (char) (gblState.left >>> 16);
            gblDigits[1] = (char) gblState.left;
            gblDigits[2] = (char) (gblState.right >>> 16);
            gblDigits[3] = (char) gblState.right;
            CipherState.shuffle(gblExpandedTable);
            // Each input int yields two chars, so output index is position * 2 and a pair fills
            // four slots.
            gblCombined[gblState.position << 1] = gblDigits[0];
            gblCombined[(gblState.position << 1) + 1] = gblDigits[1];
            gblCombined[(gblState.position << 1) + 2] = gblDigits[2];
            gblCombined[(gblState.position << 1) + 3] = gblDigits[3];
            gblState.position += 2;
        }
        // The id argument must not exceed twice the source length.
        decodedOut[0] = new String(gblCombined, 0, id);
    }

    /**
     * Builds a string from keyBytes with a running difference. The length is 28 - shift * 23
     * (shift 1 gives 5), the first char is key * 37 + 82 truncated to a byte, and the read index
     * starts at 31 - mask * 27. Each later char is the previous value minus the next source byte.
     */
    private static String decodeStringA(int key, int shift, int mask) {
        byte[] source = keyBytes;
        int length = 28 - shift * 23;
        int index = key * 37 + 82;
        int data = 31 - mask * 27;
        byte[] output = new byte[length];
        int lastIndex = length - 1;
        int gblCharIndex = 0;
        if (source == null) {
            index = -index + data++;
        }
        while (true) {
            output[gblCharIndex] = (byte) index;
            if (gblCharIndex == lastIndex) {
                // The String(byte[], int) constructor puts a zero high byte on each byte, so every
                // char is the byte's low eight bits.
                return new String(output, 0);
            }
            gblCharIndex++;
            byte next = source[data];
            data++;
            index = -next + index;
        }
    }

    /**
     * Like decodeStringA but over dataBytes: the length is 88 - mask * 68, the first char is 99 -
     * key * 26 and the read index starts at 90 - shift * 87. Each later char subtracts the source
     * byte and 3.
     */
    private static String decodeStringB(int key, short shift, int mask) {
        int length = 88 - mask * 68;
        int data = 90 - shift * 87;
        int index = 99 - key * 26;
        byte[] source = dataBytes;
        byte[] output = new byte[length];
        int lastIndex = length - 1;
        int gblCharIndex = 0;
        if (source == null) {
            index = lastIndex + -index - 3;
        }
        while (true) {
            // The index is advanced before the first read, so the first byte used sits one past
            // the start value.
            data++;
            output[gblCharIndex] = (byte) index;
            if (gblCharIndex == lastIndex) {
                return new String(output, 0);
            }
            index = index + -source[data] - 3;
            gblCharIndex++;
        }
    }

    /**
     * Writes its result to decodedOut[0]. The length is 23 - shift * 7 (shift 2 gives 9), the
     * first char is mask + 97, reading starts at offset + 4, and each later char adds the next
     * byte from stringBytes minus 4.
     */
    private static void decodeStringC(short shift, short offset, int mask, Object[] decodedOut) {
        byte[] source = stringBytes;
        int outputLength = 23 - shift * 7;
        int data = offset + 4;
        int keyCode = mask + 97;
        byte[] output = new byte[outputLength];
        int lastIndex = outputLength - 1;
        int gblCharIndex = 0;
        if (source == null) {
            keyCode = data++ + keyCode - 4;
        }
        while (true) {
            output[gblCharIndex] = (byte) keyCode;
            if (gblCharIndex == lastIndex) {
                decodedOut[0] = new String(output, 0);
                return;
            }
            gblCharIndex++;
            byte next = source[data];
            data++;
            keyCode = keyCode + next - 4;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
