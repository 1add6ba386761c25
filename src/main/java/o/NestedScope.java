/*
 * Keeps a chain of nested scopes and checks a pair of stored counters. The constructor makes the
 * new scope current in the shared holder PreferenceHost.current and records the scope it replaced
 * as its parent; close() puts that parent back, but only while this scope is still current. read()
 * reflectively loads an Object array from a static field. If a stored stamp is -1 or too old, it
 * first recomputes the array from the application context and stores both the array and a fresh
 * stamp. It then throws when the first ints of values[0] and values[1] differ, and otherwise
 * returns the source.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public final class NestedScope implements AnnotationProvider {


    /**
     * Its entries are iterated by the constructor and close(), but nothing reads them.
     */
    private final PreferenceHost preferences;
    private final EventSource source;
    /**
     * The scope that was current when this one was built, or null for the outermost one; close()
     * restores it.
     */
    private final AnnotationProvider parent;
    /**
     * Zero for an outermost scope and one more than the parent's depth otherwise, fixed at
     * construction.
     */
    private final int depth;
    /**
     * When true, close() calls source.read() before it unlinks the scope.
     */
    private final boolean closeSource;


    public static final int keyOffset = 218, keyShift = 143, keyFactor = 153;
    public static final byte[] emptyBytes = (new byte[]{}), keyBytes = (new byte[]{});

    
    /**
     * keyInt, keyLong and keyMask are XORed into every output char of decodeName, so changing any
     * of them changes every name it produces.
     */
    private static int keyInt = 1786885029;
    private static long keyLong = -3032941763795582601L;
    private static char keyMask = '\ub3a5';
    
    
    /**
     * The difference table that decodeEncodedName reads; read() takes its seeds from fixed indexes
     * in this same array.
     */
    private static byte[] encodedBytes = (new byte[]{});

    // Decodes a char array with a rolling key and stores the string in out[0].
    private static void decodeName(char[] encoded, char[] ivSeed, int ivOffset, char mask, char[] keySeed, Object[] out) {
        // Clones the key and IV seeds so the per-char updates below never change the caller's
        // arrays, and a seed can be reused between calls.
        DecodeState state = new DecodeState();
        char[] key = (char[]) keySeed.clone();
        char[] iv = (char[]) ivSeed.clone();
        key[0] = (char) (mask ^ key[0]);
        iv[2] += (char) ivOffset;
        int size = encoded.length;
        char[] result = new char[size];
        for (state.index = 0; state.index < size; state.index++) {
            // Each step reads key slot i%4 and IV slot (i+2)%4, then writes slot (i+3)%4 in both
            // arrays. It multiplies by 32718, keeps the remainder mod 65535 as the new key char
            // and the quotient as the new IV char, so each output depends on every earlier step.
            int ivSlot = (state.index + 2) % 4;
            int slot = (state.index + 3) % 4;
            state.value = (char) ((key[state.index % 4] * 32718 + iv[ivSlot]) % 65535);
            iv[slot] = (char) ((key[slot] * 32718 + iv[ivSlot]) / 65535);
            key[slot] = state.value;
            result[state.index] = (char) (int) (key[slot] ^ encoded[state.index] ^ (keyLong ^ 0x65656576a81b3a5L)
                    ^ (int) (keyInt ^ 0x65656576a81b3a5L) ^ (char) (int) (keyMask ^ 0x65656576a81b3a5L));
        }
        out[0] = new String(result);
    }

    // Builds a string from running differences taken out of keyBytes.
    private static String decodeFieldName(int offsetSeed, byte valueSeed, byte lengthSeed) {
        // The start index, length and first byte are linear in the seeds. For example, offsetSeed
        // 1, valueSeed 0 and lengthSeed 0 give index 3, length 28 and a first byte of 119.
        int index = 30 - offsetSeed * 27;
        final byte[] table = keyBytes;
        final int length = 28 - lengthSeed * 23;
        int value = 119 - valueSeed * 37;
        final byte[] result = new byte[length];
        final int last = length - 1;
        int position = 0;
        if (table == null) {
            position = 0;
            value = index + -value;
        }
        // Writes the current byte and then subtracts the next table entry, so the table holds the
        // differences between bytes that follow each other. The loop stops once length bytes are
        // written and decodes them with the platform default charset.
        while (true) {
            result[position] = (byte) value;
            if (position++ == last) {
                return new String(result, 0);
            }
            index++;
            value += -table[index];
        }
    }

    // Builds a string from running differences taken out of emptyBytes.
    private static String decodeTableName(short valueSeed, byte offsetSeed, short lengthSeed) {
        final byte[] data = emptyBytes;
        // For example, offsetSeed 1, valueSeed 1 and lengthSeed 1 give index 4, a first byte of 99
        // and a length of 56.
        int index = 59 - offsetSeed * 55;
        int value = valueSeed * 34 + 65;
        int length = lengthSeed * 25 + 31;
        final byte[] result = new byte[length];
        final int count = length - 1;
        int position = 0;
        if (data == null) {
            value = value + -count + 3;
            index++;
            position = 0;
        }
        // Each following byte is the previous byte minus data[index] plus 3, with the index moving
        // forward after the read.
        while (true) {
            result[position] = (byte) value;
            if (position++ == count) {
                return new String(result, 0);
            }
            value = value + -data[index] + 3;
            index++;
        }
    }

    // Builds a string from running differences taken out of encodedBytes and stores it in out[0].
    private static void decodeEncodedName(byte indexSeed, int valueSeed, byte lengthSeed, Object[] out) {
        // For example, indexSeed 0, valueSeed 0 and lengthSeed 0 start at index 41 with byte 97
        // and produce 16 bytes. Each following byte adds the next table entry and subtracts 4.
        int value = valueSeed + 97;
        int index = 41 - indexSeed;
        int length = lengthSeed * 7 + 16;
        final byte[] data = encodedBytes;
        final byte[] result = new byte[length];
        final int count = length - 1;
        int position = 0;
        if (data == null) {
            position = 0;
            value = index + count;
            index++;
            value -= 4;
        }
        while (true) {
            result[position] = (byte) value;
            if (position++ == count) {
                out[0] = new String(result, 0);
                return;
            }
            byte next = data[index];
            index++;
            value = value + next - 4;
        }
    }


    public NestedScope(PreferenceHost host, EventSource source, boolean closeSource) {
        // The parent is read before this scope is stored, so the parent can never be the new scope
        // itself.
        this.parent = PreferenceHost.current.get();
        PreferenceHost.current.set(this);
        this.depth = this.parent == null ? 0 : this.parent.getDepth() + 1;
        this.preferences = host;
        this.source = source;
        this.closeSource = closeSource;
        // Walks the host's entries without acting on them.
        for (Object entry : this.preferences.entries) {
        }
    }

    @Override
    public void close() {
        // The source is read before the scope is unlinked, so that read still runs while this
        // scope is current.
        if (this.closeSource) {
            this.source.read();
        }
        for (Object entry : this.preferences.entries) {
        }
        // If a scope built later is still current, closing this one out of order leaves the holder
        // alone and returns early.
        if (PreferenceHost.current.get() != this) {
            return;
        }
        PreferenceHost.current.set(this.parent);
        if (this.parent == null) {
            return;
        }
        for (Object entry : this.preferences.entries) {
        }
    }

    @Override
    public int getDepth() {
        return this.depth;
    }

    // Loads the stored counters (computing and storing them when missing or behind) and fails when they disagree.
    @Override
    public EventSource read() {
        try {
            Object[] values;
            // Falling out of the inner block through break reload skips the cached read and runs
            // the recompute path. break loaded skips that path and goes straight to the
            // comparison.
            loaded: {
                reload: {
                    try {
                        float minVolume = AudioTrack.getMinVolume();
                        // The sign of the platform value is folded into the lookup arguments, so
                        // the holder class depends only on these computed numbers.
                        char holderMask = (char) (55580 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                        int holderLength = 13 - TextUtils.indexOf("", '0', 0, 0);
                        float minVolumeAgain = AudioTrack.getMinVolume();
                        Class holderClass = (Class) ClassRegistry.lookup(holderMask, holderLength,
                                132 - (minVolumeAgain > 0.0F ? 1 : minVolumeAgain == 0.0F ? 0 : -1));
                        byte fieldSeed = (byte) keyBytes[14];
                        byte valueSeed = (byte) fieldSeed;
                        long stamp = holderClass.getField(decodeFieldName(fieldSeed, valueSeed, (byte) (valueSeed - 1))).getLong(null);
                        // A stamp of -1 means no usable cached array, so the values are
                        // recomputed.
                        if (stamp == -1L) {
                            break reload;
                        }
                        // The cache is reused while the reflected current value is at most stamp +
                        // 1965. With stamp 10000, a current value of 11965 reuses the cache and
                        // 11966 forces a recompute.
                        long limit = stamp + 1965L;
                        char[] classChars = {};
                        char[] classIv = {};
                        int classOffset = -1 - TextUtils.indexOf("", '0', 0, 0);
                        char classMask = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                        char[] classKey = {};
                        Object[] className = new Object[1];
                        decodeName(classChars, classIv, classOffset, classMask, classKey, className);
                        Class<?> currentClass = Class.forName((String) className[0]);
                        char[] methodChars = {};
                        char[] methodIv = {};
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int methodOffset = -2085149421 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                        char methodMask = (char) (6326 - AndroidCharacter.getMirror('0'));
                        char[] methodKey = {};
                        Object[] methodName = new Object[1];
                        decodeName(methodChars, methodIv, methodOffset, methodMask, methodKey, methodName);
                        if (limit < ((Long) currentClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break reload;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    float length = PointF.length(0.0F, 0.0F);
                    char cachedMask = (char) ((length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 55580);
                    int cachedLength = TextUtils.indexOf("", '0', 0) + 15;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Class cachedHolder = (Class) ClassRegistry.lookup(cachedMask, cachedLength,
                            (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 131);
                    byte[] table = keyBytes;
                    byte seed = (byte) (table[14] - 1);
                    // Reads the cached array from a static field whose name comes from seeds one
                    // lower than the ones used for the stamp field.
                    values = (Object[]) cachedHolder.getField(decodeFieldName(seed, (byte) seed, (byte) table[14])).get(null);
                    break loaded;
                }
                char[] contextChars = {};
                char[] contextIv = {};
                int contextOffset = ExpandableListView.getPackedPositionType(0L);
                char contextMask = (char) (6602 - TextUtils.getTrimmedLength(""));
                char[] contextKey = {};
                Object[] contextClassName = new Object[1];
                decodeName(contextChars, contextIv, contextOffset, contextMask, contextKey, contextClassName);
                Class<?> contextHolder = Class.forName((String) contextClassName[0]);
                char[] getterChars = {};
                char[] getterIv = {};
                int getterOffset = AndroidCharacter.getMirror('0') - 48;
                char getterMask = (char) (KeyEvent.normalizeMetaState(0) + 63773);
                char[] getterKey = {};
                Object[] getterName = new Object[1];
                decodeName(getterChars, getterIv, getterOffset, getterMask, getterKey, getterName);
                Context context = (Context) contextHolder.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                // The context returned by reflection is swapped for its application context when
                // it is not null.
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context nothing is computed or checked, and the source is returned at
                // once.
                if (context == null) {
                    return source;
                }
                int token;
                try {
                    // The scope itself is passed to a reflected static method that returns the int
                    // token used below.
                    Object[] tokenArgs = {this};
                    byte indexSeed = (byte) encodedBytes[25];
                    byte valueSeed = (byte) encodedBytes[32];
                    byte lengthSeed = (byte) encodedBytes[25];
                    Object[] tokenClassName = new Object[1];
                    decodeEncodedName(indexSeed, valueSeed, lengthSeed, tokenClassName);
                    Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
                    byte methodSeed = (byte) encodedBytes[31];
                    byte methodLength = (byte) encodedBytes[25];
                    Object[] tokenMethodName = new Object[1];
                    decodeEncodedName(methodSeed, (byte) (methodSeed & 0x38), methodLength, tokenMethodName);
                    token = (Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class).invoke(null, tokenArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The arguments are filled in the order context, token and then 4, matching
                    // the parameter types built below: the decoded class first, then int twice.
                    Object[] computeArgs = new Object[3];
                    computeArgs[2] = 4;
                    computeArgs[1] = token;
                    computeArgs[0] = context;
                    byte classSeed = (byte) emptyBytes[83];
                    byte classSeedCopy = (byte) classSeed;
                    Class<?> computeClass = Class.forName(decodeTableName(classSeed, classSeedCopy, (byte) classSeedCopy));
                    byte methodSeed = (byte) emptyBytes[76];
                    byte methodSeedCopy = (byte) methodSeed;
                    String computeMethod = decodeTableName(methodSeed, methodSeedCopy, (byte) methodSeedCopy);
                    Class[] parameterTypes = new Class[3];
                    byte typeValue = (byte) encodedBytes[25];
                    byte typeLength = (byte) encodedBytes[7];
                    Object[] typeName = new Object[1];
                    decodeEncodedName((byte) 37, typeValue, typeLength, typeName);
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    values = (Object[]) computeClass.getMethod(computeMethod, parameterTypes).invoke(null, computeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The new array is stored in the same static field the cached path reads, so later
                // calls within the window can reuse it.
                Class valuesHolder = (Class) ClassRegistry.lookup((char) (55580
                        - (ViewConfiguration.getMaximumFlingVelocity() >> 16)), 14 - View.MeasureSpec.getSize(0),
                        132 - TextUtils.getOffsetBefore("", 0));
                byte[] table = keyBytes;
                byte seed = (byte) (table[14] - 1);
                valuesHolder.getField(decodeFieldName(seed, (byte) seed, (byte) table[14])).set(null, values);
                long current;
                try {
                    char[] classChars = {};
                    char[] classIv = {};
                    int classOffset = Color.argb(0, 0, 0, 0);
                    char classMask = (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0));
                    char[] classKey = {};
                    Object[] className = new Object[1];
                    decodeName(classChars, classIv, classOffset, classMask, classKey, className);
                    Class<?> currentClass = Class.forName((String) className[0]);
                    char[] methodChars = {};
                    char[] methodIv = {};
                    int methodOffset = (ViewConfiguration.getMaximumFlingVelocity() >> 16) - 2085149422;
                    char methodMask = (char) (6277 - MotionEvent.axisFromString(""));
                    char[] methodKey = {};
                    Object[] methodName = new Object[1];
                    decodeName(methodChars, methodIv, methodOffset, methodMask, methodKey, methodName);
                    // This value is the current reading that the cached path compares against
                    // stamp + 1965.
                    current = ((Long) currentClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedCurrent = current;
                Class stampHolder = (Class) ClassRegistry.lookup((char) (55580
                        - (ViewConfiguration.getWindowTouchSlop() >> 8)), 14 - Color.alpha(0),
                        android.os.Process.getGidForName("") + 133);
                byte fieldSeed = (byte) keyBytes[14];
                byte valueSeed = (byte) fieldSeed;
                // Saves the reading as the new stamp in the same field the cached path reads,
                // which restarts the reuse window.
                stampHolder.getField(decodeFieldName(fieldSeed, valueSeed, (byte) (valueSeed - 1))).set(null, boxedCurrent);
            }
            // Both entries are int arrays, and only their first elements are compared.
            int expected = ((int[]) values[1])[0];
            int actual = ((int[]) values[0])[0];
            if (actual != expected) {
                List list = new ArrayList<>();
                Object first;
                try {
                    // On a mismatch, two reflected static methods each receive the values array,
                    // and their results are collected in the list before the exception is thrown.
                    Object[] args = {values};
                    first = ((Class) ClassRegistry.lookup((char) (ViewConfiguration.getKeyRepeatDelay()
                            >> 16), (android.os.Process.myTid() >> 22) + 34, Color.green(0) + 1330))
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
                    char mask = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                    int length = (ViewConfiguration.getFadingEdgeLength() >> 16) + 34;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    second = ((Class) ClassRegistry.lookup(mask, length,
                            (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1329))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(second);
                // The exception message is the decimal text of the actual value taken from
                // values[0].
                throw new RuntimeException(String.valueOf(actual));
            }
            return source;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The type parameter is erased, so the cast is unchecked and the compiler asks for no throws
     * clause. Any Throwable, checked or not, therefore propagates as is. The RuntimeException
     * return type lets callers write throw rethrowUnchecked(...), which keeps the compiler's flow
     * analysis satisfied, although nothing is ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable paramThrowable) throws T {
        throw ((T) paramThrowable);
    }

}
