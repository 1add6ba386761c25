/*
 * Declares a provider of string maps whose shared INSTANCE comes from create(), which returns a
 * DefaultApplicationContextProvider built from a new builder's config. Before that, create()
 * builds an anonymous implementation whose getValues() reads a cached long stamp and an Object[]
 * from static fields of a reflectively resolved class. When the stamp is missing or old, it
 * recomputes the array through reflectively named helpers, then stores the array and a new stamp.
 * It then compares the first ints of values[1] and values[0]. Four private helpers build the
 * class, method and field names for those reflective calls from static byte and int tables.
 */
package o;

import android.content.Context;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Callers only read a map through getValues(); the interface keeps no state besides INSTANCE.
 */
public interface ApplicationContextProvider {
    /**
     * Initialised once when the interface is first loaded, so every caller shares the object
     * create() returns.
     */
    ApplicationContextProvider INSTANCE = create();

    static ApplicationContextProvider create() {
        // This anonymous instance is created and then discarded.
        new ApplicationContextProvider() {
            // Read by decodeA, and its entry 14 also supplies the seeds passed to decodeA.
            public static final byte[] encodedA = {};
            public static final int countB = 116;
            public static final int countC = 193;
            // Read by decodeD; entries 42, 76 and 83 supply the seeds for its calls.
            public static final byte[] encodedD = {};
            public static final int countE = 141;
            // Each entry is XORed with a 64-bit constant and truncated to int before use, and
            // indexes 0 to 17 are read, so it needs at least 18 entries.
            private static int[] keyWords = {};
            // Read by decodeInto; entries 7, 9, 25 and 32 supply the seeds for its calls.
            private static byte[] encodedC = {};

            // Builds a string from the bytes of encodedC.
            private static void decodeInto(short offset, byte lengthSeed, byte start, Object[] out) {
                // The length is lengthSeed*7+16, so a seed of 2 gives 30 chars. The first char is
                // start+97, and each later char is the previous value minus the next table byte
                // minus 4.
                int length = lengthSeed * 7 + 16;
                byte[] source = encodedC;
                int value = start + 97;
                int index = offset + 4;
                byte[] result = new byte[length];
                int pos;
                // A null table only changes the starting value; both branches begin writing at
                // position 0.
                if (source == null) {
                    pos = 0;
                    value = length - index - 4;
                } else {
                    pos = 0;
                }
                while (true) {
                    index++;
                    int next = pos + 1;
                    result[pos] = (byte) value;
                    if (next == length) {
                        // new String(byte[], int) uses the int as the high byte of every char, so
                        // with 0 each byte maps to a char in 0 to 255.
                        out[0] = new String(result, 0);
                        return;
                    }
                    // index is incremented before this read, so the first table byte used is
                    // source[offset+5].
                    byte delta = source[index];
                    pos = next;
                    value = value - delta - 4;
                }
            }

            // Builds a string from the bytes of encodedD.
            private static String decodeD(short start, short offset, short lengthSeed) {
                // A seed of 1 gives 56-25 = 31 chars and a seed of 0 gives 56; the first char is
                // 99-start*34, and each later char adds the next table byte plus 3.
                int length = 56 - lengthSeed * 25;
                int value = 99 - start * 34;
                int index = offset + 4;
                byte[] source = encodedD;
                byte[] result = new byte[length];
                int last = length - 1;
                int pos;
                if (source == null) {
                    value = value + last + 3;
                    pos = 0;
                } else {
                    pos = 0;
                }
                while (true) {
                    result[pos] = (byte) value;
                    // The loop stops right after writing position length-1, so a one-char result
                    // reads no table byte.
                    if (pos == last) {
                        return new String(result, 0);
                    }
                    index++;
                    pos++;
                    value = value + source[index] + 3;
                }
            }

            // Builds a string from the bytes of encodedA.
            private static String decodeA(short start, int lengthSeed, int offset) {
                // A seed of 1 gives 28-23 = 5 chars. The table is read from index 31-offset*27
                // onward, each byte being subtracted from the running value.
                int length = 28 - lengthSeed * 23;
                int value = 119 - start * 37;
                int index = 30 - offset * 27;
                byte[] source = encodedA;
                byte[] result = new byte[length];
                int pos;
                if (source == null) {
                    value = -value + index;
                    pos = 0;
                } else {
                    pos = 0;
                }
                while (true) {
                    index++;
                    int next = pos + 1;
                    result[pos] = (byte) value;
                    if (next == length) {
                        return new String(result, 0);
                    }
                    value = -source[index] + value;
                    pos = next;
                }
            }

            // Deciphers pairs of ints with the 16-round block cipher keyed by keyWords.
            private static void decodeBlock(int length, int[] blocks, Object[] out) {
                BlockCipherState state = new BlockCipherState();
                char[] chars = new char[4];
                // Each int yields two chars, so the buffer is twice blocks.length; the final
                // String keeps only the first length chars.
                char[] result = new char[blocks.length << 1];
                int[] keys = keyWords;
                // The keys are XOR-decoded into a new array, and the clone below gives this call
                // its own round keys, so any change mixKeys makes never reaches keyWords.
                if (keys != null) {
                    int count = keys.length;
                    int[] decoded = new int[count];
                    for (int k = 0; k < count; k++) {
                        decoded[k] = (int) (keys[k] ^ 0x3a8bd0f99a39e15fL);
                    }
                    keys = decoded;
                }
                int[] roundKeys = (int[]) keys.clone();
                state.index = 0;
                // Blocks are consumed two ints at a time, so the array must hold an even number of
                // ints.
                while (state.index < blocks.length) {
                    chars[0] = (char) (blocks[state.index] >> 16);
                    chars[1] = (char) blocks[state.index];
                    chars[2] = (char) (blocks[state.index + 1] >> 16);
                    chars[3] = (char) blocks[state.index + 1];
                    // Splitting into unsigned 16-bit chars and rejoining them rebuilds each int
                    // exactly.
                    state.left = (chars[0] << 16) + chars[1];
                    state.right = (chars[2] << 16) + chars[3];
                    // mixKeys runs on the round keys before and after every block, so key state
                    // carries over from one block to the next.
                    BlockCipherState.mixKeys(roundKeys);
                    // In each of 16 Feistel rounds, left is XORed with the round key, right with
                    // scramble(left), and then the halves swap. The swap after the loop undoes the
                    // last one before keys 16 and 17 are applied.
                    for (int round = 0; round < 16; round++) {
                        state.left ^= roundKeys[round];
                        state.right = BlockCipherState.scramble(state.left) ^ state.right;
                        int swap = state.left;
                        state.left = state.right;
                        state.right = swap;
                    }
                    int swap = state.left;
                    state.left = state.right;
                    state.right = swap;
                    state.right ^= roundKeys[16];
                    state.left ^= roundKeys[17];
                    int left = state.left;
                    int right = state.right;
                    chars[0] = (char) (state.left >>> 16);
                    chars[1] = (char) state.left;
                    chars[2] = (char) (state.right >>> 16);
                    chars[3] = (char) state.right;
                    BlockCipherState.mixKeys(roundKeys);
                    result[state.index << 1] = chars[0];
                    result[(state.index << 1) + 1] = chars[1];
                    result[(state.index << 1) + 2] = chars[2];
                    result[(state.index << 1) + 3] = chars[3];
                    state.index += 2;
                }
                // A length above twice blocks.length makes this constructor throw
                // StringIndexOutOfBoundsException.
                out[0] = new String(result, 0, length);
            }

            @Override
            public final Map<String, String> getValues() {
                // Every throwable leaves through rethrow, so callers get the original exception
                // type without a throws clause.
                try {
                    Object[] values;
                    lookup: {
                        cacheCheck: {
                            try {
                                Class holder = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getLongPressTimeout()
                                        >> 16) + 55580), 14 - ExpandableListView.getPackedPositionGroup(0L),
                                        132 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                                byte seed = (byte) encodedA[14];
                                // The stamp is a static long read through a field name built by
                                // decodeA; -1 means nothing is cached yet.
                                long stored = holder.getField(decodeA(seed, (byte) (seed - 1), (byte) encodedA[14])).getLong(null);
                                if (stored == -1L) {
                                    break cacheCheck;
                                }
                                int classLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 22;
                                int[] classBlocks = {};
                                Object[] className = new Object[1];
                                decodeBlock(classLength, classBlocks, className);
                                Class<?> owner = Class.forName((String) className[0]);
                                int methodLength = 15 - (ViewConfiguration.getLongPressTimeout() >> 16);
                                int[] methodBlocks = {};
                                Object[] methodName = new Object[1];
                                decodeBlock(methodLength, methodBlocks, methodName);
                                // The cache is kept only while stored+1910 is not below the value
                                // the reflective method returns. For example, stored 1000 and
                                // current 3000 give 2910 < 3000, so the array is recomputed.
                                if (stored + 1910L < ((Long) owner.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                    break cacheCheck;
                                }
                            } catch (Exception e) {
                                // Any reflection failure during the freshness check becomes a bare
                                // RuntimeException, so the original cause is not kept.
                                throw new RuntimeException();
                            }
                            // Reached only with a fresh stamp: the cached Object[] is read from a
                            // static field and the recomputation is skipped.
                            Class holder = (Class) ClassResolver.resolve((char) (55580
                                    - (ViewConfiguration.getPressedStateDuration() >> 16)),
                                    (byte) KeyEvent.getModifierMetaStateMask() + 15,
                                    View.combineMeasuredStates(0, 0) + 132);
                            byte[] source = encodedA;
                            byte seed = (byte) (source[14] - 1);
                            byte nextSeed = (byte) source[14];
                            values = (Object[]) holder.getField(decodeA(seed, nextSeed, (byte) (nextSeed - 1))).get(null);
                            break lookup;
                        }
                        // This path rebuilds the array after a missing or stale stamp.
                        int classLength = 26 - (ViewConfiguration.getEdgeSlop() >> 16);
                        int[] classBlocks = {};
                        Object[] className = new Object[1];
                        decodeBlock(classLength, classBlocks, className);
                        Class<?> owner = Class.forName((String) className[0]);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int methodLength = 19 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                        int[] methodBlocks = {};
                        Object[] methodName = new Object[1];
                        decodeBlock(methodLength, methodBlocks, methodName);
                        // A static no-argument method on the decoded class supplies the Context,
                        // and its application context replaces it when present.
                        Context context = (Context) owner.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        // Without a Context an empty map returns and the cached fields stay as
                        // they were.
                        if (context == null) {
                            return Collections.emptyMap();
                        }
                        int result;
                        try {
                            // This provider is the single Object argument to a helper that returns
                            // the int passed as the middle argument below.
                            Object[] args = {this};
                            byte seed = (byte) encodedC[25];
                            byte nextSeed = (byte) -encodedC[32];
                            Object[] helperName = new Object[1];
                            decodeInto((short) 36, seed, nextSeed, helperName);
                            Class<?> helper = Class.forName((String) helperName[0]);
                            byte helperSeed = (byte) encodedC[25];
                            Object[] helperMethod = new Object[1];
                            decodeInto((short) 21, helperSeed, (byte) (helperSeed | 8), helperMethod);
                            result = (Integer) helper.getMethod((String) helperMethod[0], Object.class).invoke(null, args);
                        } catch (Throwable th) {
                            // Method.invoke wraps exceptions from the called method, so the cause
                            // is rethrown when present to surface the helper's own exception.
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        try {
                            // The arguments are (context, result, 4), matching a decoded parameter
                            // class followed by int and int; the returned Object[] becomes values.
                            Object[] args = new Object[3];
                            args[2] = 4;
                            args[1] = result;
                            args[0] = context;
                            Class<?> helper = Class.forName(decodeD((byte) encodedD[76], (byte) encodedD[83], (byte) encodedD[76]));
                            String name = decodeD((byte) -encodedD[83], (byte) -encodedD[42], (byte) -encodedD[83]);
                            Class[] parameterTypes = new Class[3];
                            byte seed = (byte) encodedC[7];
                            byte nextSeed = (byte) encodedC[9];
                            byte helperSeed = (byte) encodedC[25];
                            Object[] typeName = new Object[1];
                            decodeInto(seed, nextSeed, helperSeed, typeName);
                            parameterTypes[0] = Class.forName((String) typeName[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            values = (Object[]) helper.getMethod(name, parameterTypes).invoke(null, args);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        // The array is written before the stamp, so a failure between the two
                        // leaves the old missing or stale stamp and the next call recomputes.
                        Class target = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getLongPressTimeout()
                                >> 16) + 55580), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 14,
                                131 - ImageFormat.getBitsPerPixel(0));
                        byte[] source = encodedA;
                        byte seed = (byte) (source[14] - 1);
                        byte nextSeed = (byte) source[14];
                        target.getField(decodeA(seed, nextSeed, (byte) (nextSeed - 1))).set(null, values);
                        long stamp;
                        try {
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int stampClassLength = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 21;
                            int[] stampClassBlocks = {};
                            Object[] stampClassName = new Object[1];
                            decodeBlock(stampClassLength, stampClassBlocks, stampClassName);
                            Class<?> stampOwner = Class.forName((String) stampClassName[0]);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            int stampMethodLength = 15 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                            int[] stampMethodBlocks = {};
                            Object[] stampMethodName = new Object[1];
                            decodeBlock(stampMethodLength, stampMethodBlocks, stampMethodName);
                            // The new stamp is the Long returned by a reflectively named static
                            // method.
                            stamp = ((Long) stampOwner.getDeclaredMethod((String) stampMethodName[0]).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long boxedStamp = stamp;
                        char marker = (char) (55580 - (ViewConfiguration.getPressedStateDuration() >> 16));
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Class stampHolder = (Class) ClassResolver.resolve(marker,
                                (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 13,
                                131 - TextUtils.lastIndexOf("", '0', 0, 0));
                        byte[] stampSource = encodedA;
                        byte stampSeed = (byte) stampSource[14];
                        stampHolder.getField(decodeA(stampSeed, (byte) (stampSeed - 1), (byte) stampSource[14])).set(null, boxedStamp);
                    }
                    // Both paths meet here; values must hold at least two int arrays, each with
                    // one or more elements.
                    int expected = ((int[]) values[1])[0];
                    int actual = ((int[]) values[0])[0];
                    // On a mismatch, the read and AudioAttributesCompatParcelizer helpers each
                    // receive the whole array. The RuntimeException then carries actual as its
                    // message.
                    if (actual != expected) {
                        List list = new ArrayList<>();
                        Object first;
                        try {
                            Object[] args = {values};
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            float minVolume = AudioTrack.getMinVolume();
                            first = ((Class) ClassResolver.resolve((char) ((scrollFriction > 0.0F
                                    ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                                    34 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    KeyEvent.keyCodeFromString("") + 1330)).getMethod("read", Object[].class)
                                    .invoke(null, args);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        list.add(first);
                        Object second;
                        try {
                            Object[] args = {values};
                            second = ((Class) ClassResolver.resolve((char) (ViewConfiguration.getLongPressTimeout()
                                    >> 16), 33 - MotionEvent.axisFromString(""),
                                    1330 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)))
                                    .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                        list.add(second);
                        throw new RuntimeException(String.valueOf(actual));
                    }
                    // Every successful return yields an empty map; all other outcomes throw.
                    return Collections.emptyMap();
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows any throwable without declaring it.
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // The unchecked cast lets a checked throwable pass as T. The RuntimeException
                // return type lets callers write throw rethrow(...).
                throw (T) thrown;
            }
        };
        // The anonymous object above is not returned; INSTANCE is built from the config of a new
        // builder.
        DefaultApplicationContextProvider.Builder builder = new DefaultApplicationContextProvider.Builder();
        return new DefaultApplicationContextProvider(builder.config);
    }

    Map<String, String> getValues();
}
