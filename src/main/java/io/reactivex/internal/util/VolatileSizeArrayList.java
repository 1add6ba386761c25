/*
 * Wraps an ArrayList and mirrors its size in the inherited AtomicInteger value. Each method that
 * can change the element count delegates to items and then lazySets the new size, so size and
 * isEmpty read only the atomic value while other queries go straight to items. Before printing,
 * toString runs a cached check: it reads a stamp and an Object[] from static fields of a class
 * returned by ClassResolver. It recomputes and stores both when the stamp is -1 or too old, and
 * throws if two int entries of the array differ. The private decode methods build the class,
 * method and field names this reflection needs.
 */
package io.reactivex.internal.util;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.concurrent.atomic.AtomicInteger;

import decoding.ClassResolver;
import decoding.DecodeState;

public final class VolatileSizeArrayList<T> extends AtomicInteger implements List<T>, RandomAccess {
    private static short[] encodedShorts;
    private static final long serialVersionUID = 3972397474470203923L;
    public static final byte[] encodedBytes = {};
    /**
     * Masked with 0x5d, this gives the start argument of decodeName for the stamp field name.
     */
    public static final int xorKey;
    private static byte[] secondaryBytes;
    public static final int lookupBase;
    /**
     * XORed with the long constant, its low 32 bits shift every table index used by decodeChars.
     */
    private static int writeKey;
    /**
     * XORed with the long constant, its low 32 bits are added to base to form the first char in
     * decodeChars.
     */
    private static int iconKey;
    private static byte[] customBytes;
    private static int readKey;
    /**
     * Holds the elements; the AtomicInteger value is only a copy of items.size() taken after each
     * count-changing call.
     */
    private ArrayList<T> items = new ArrayList<>();

    static {
        xorKey = 51;
        secondaryBytes = new byte[]{};
        lookupBase = 188;
        writeKey = -1604235424;
        iconKey = -274890291;
        customBytes = new byte[]{};
        readKey = 1813825743;
    }

    @Override
    public final int size() {
        // Reads the mirrored count rather than items.size(), so a reader on another thread sees
        // the count from the most recent lazySet.
        return get();
    }

    @Override
    public final boolean isEmpty() {
        return get() == 0;
    }

    @Override
    public final boolean contains(Object value) {
        return this.items.contains(value);
    }

    @Override
    public final Iterator<T> iterator() {
        return this.items.iterator();
    }

    @Override
    public final Object[] toArray() {
        return this.items.toArray();
    }

    @Override
    public final <E> E[] toArray(E[] array) {
        return this.items.toArray(array);
    }

    @Override
    public final boolean add(T value) {
        boolean result = this.items.add(value);
        // lazySet publishes the new size as an ordered store, which is cheaper than a full
        // volatile set. ArrayList.add always returns true, and the count is refreshed either way.
        lazySet(this.items.size());
        return result;
    }

    @Override
    public final boolean remove(Object value) {
        boolean result = this.items.remove(value);
        // Refreshed even when nothing was removed, which just stores the unchanged size again.
        lazySet(this.items.size());
        return result;
    }

    @Override
    public final boolean containsAll(Collection<?> collection) {
        return this.items.containsAll(collection);
    }

    @Override
    public final boolean addAll(Collection<? extends T> collection) {
        boolean result = this.items.addAll(collection);
        lazySet(this.items.size());
        return result;
    }

    @Override
    public final boolean addAll(int index, Collection<? extends T> collection) {
        boolean result = this.items.addAll(index, collection);
        lazySet(this.items.size());
        return result;
    }

    @Override
    public final boolean removeAll(Collection<?> collection) {
        boolean result = this.items.removeAll(collection);
        lazySet(this.items.size());
        return result;
    }

    @Override
    public final boolean retainAll(Collection<?> collection) {
        boolean result = this.items.retainAll(collection);
        lazySet(this.items.size());
        return result;
    }

    @Override
    public final void clear() {
        this.items.clear();
        lazySet(0);
    }

    @Override
    public final T get(int index) {
        return this.items.get(index);
    }

    @Override
    public final T set(int index, T value) {
        // Replacing an element leaves the count unchanged, so no lazySet follows.
        return this.items.set(index, value);
    }

    @Override
    public final void add(int index, T value) {
        this.items.add(index, value);
        lazySet(this.items.size());
    }

    @Override
    public final T remove(int index) {
        T value = this.items.remove(index);
        lazySet(this.items.size());
        return value;
    }

    @Override
    public final int indexOf(Object value) {
        return this.items.indexOf(value);
    }

    @Override
    public final int lastIndexOf(Object value) {
        return this.items.lastIndexOf(value);
    }

    @Override
    public final ListIterator<T> listIterator() {
        return this.items.listIterator();
    }

    @Override
    public final ListIterator<T> listIterator(int index) {
        return this.items.listIterator(index);
    }

    @Override
    public final List<T> subList(int fromIndex, int toIndex) {
        return this.items.subList(fromIndex, toIndex);
    }

    @Override
    public final boolean equals(Object other) {
        // Two instances compare by their backing lists. Any other object goes to ArrayList.equals,
        // which accepts any List with equal elements in the same order.
        if (other instanceof VolatileSizeArrayList) {
            return this.items.equals(((VolatileSizeArrayList) other).items);
        }
        return this.items.equals(other);
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final String toString() {
        try {
            Object[] values;
            stored: {
                refresh: {
                    try {
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        float zeroFloat = TypedValue.complexToFloat(0);
                        // Each sign test folds a platform value into -1, 0 or 1, so the resolve
                        // arguments stay within one of 6359, 27 and 104. The long read here is the
                        // stored stamp, and -1 means none has been recorded yet.
                        long stamp = ((Class) ClassResolver.resolve((char) ((threadTime
                                < -1L ? -1 : threadTime == -1L ? 0 : 1) + 6359),
                                (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 27,
                                104 - (zeroFloat > 0.0F ? 1 : zeroFloat == 0.0F ? 0 : -1)))
                                .getField(decodeName((byte) (xorKey & 0x5d), (byte) encodedBytes[4], (byte) encodedBytes[7])).getLong(null);
                        if (stamp == -1L) {
                            break refresh;
                        }
                        // The cached array stays valid until the clock read below passes stamp +
                        // 1977; after that, control breaks to the rebuild path.
                        long limit = stamp + 1977L;
                        int classOffset = 864188447 - (ViewConfiguration.getLongPressTimeout() >> 16);
                        int classBase = Color.argb(0, 0, 0, 0) + 2088679189;
                        byte classMask = (byte) Gravity.getAbsoluteGravity(0, 0);
                        short classShift = (short) (TextUtils.indexOf("", '0', 0) + 1);
                        int classLength = (ViewConfiguration.getTouchSlop() >> 8) - 79;
                        Object[] className = new Object[1];
                        decodeChars(classOffset, classBase, classMask, classShift, classLength, className);
                        Class<?> clockClass = Class.forName((String) className[0]);
                        int methodOffset = 864188469 - (android.os.Process.myTid() >> 22);
                        int methodBase = ExpandableListView.getPackedPositionType(0L) + 2088679193;
                        byte methodMask = (byte) (-1 - TextUtils.indexOf("", '0'));
                        short methodShift = (short) View.MeasureSpec.getMode(0);
                        int methodLength = -80 - TextUtils.indexOf("", '0', 0, 0);
                        Object[] methodName = new Object[1];
                        decodeChars(methodOffset, methodBase, methodMask, methodShift, methodLength, methodName);
                        if (limit < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure in the cache check is rethrown as a bare
                        // RuntimeException, without the original as its cause.
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassResolver.resolve((char) (6360
                            - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), View.resolveSizeAndState(0, 0, 0) + 28,
                            104 - View.MeasureSpec.makeMeasureSpec(0, 0));
                    byte[] data = encodedBytes;
                    byte nameStart = (byte) data[14];
                    // Cache hit: the Object[] is read from the static field and the rebuild steps
                    // are skipped.
                    values = (Object[]) holderClass.getField(decodeName(nameStart, (byte) (nameStart | 0xb), (byte) data[14])).get(null);
                    break stored;
                }
                int code;
                try {
                    Object[] arguments = {this};
                    byte classOffset = (byte) (secondaryBytes[5] + 1);
                    byte classLength = (byte) (secondaryBytes[5] + 1);
                    Object[] className = new Object[1];
                    decodeString(classOffset, (byte) (classOffset | 0xe), classLength, className);
                    Class<?> targetClass = Class.forName((String) className[0]);
                    byte methodOffset = (byte) -secondaryBytes[5];
                    byte methodStart = (byte) secondaryBytes[5];
                    Object[] methodName = new Object[1];
                    decodeString(methodOffset, methodStart, (byte) (methodStart + 1), methodName);
                    // Rebuild step one: a static method taking an Object is called with this list,
                    // and its Integer result becomes code.
                    code = (Integer) targetClass.getMethod((String) methodName[0], Object.class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] arguments = {code};
                    char key = (char) (6360 - KeyEvent.keyCodeFromString(""));
                    int size = (ViewConfiguration.getWindowTouchSlop() >> 8) + 28;
                    long realtime = SystemClock.elapsedRealtime();
                    Class holderClass = (Class) ClassResolver.resolve(key, size,
                            (realtime < 0L ? -1 : realtime == 0L ? 0 : 1) + 103);
                    byte nameStart = (byte) -encodedBytes[52];
                    byte nameOffset = (byte) encodedBytes[14];
                    // Rebuild step two: code is passed to a static method taking an int, and its
                    // Object[] result replaces values.
                    values = (Object[]) holderClass.getMethod(decodeName(nameStart, nameOffset, (byte) (nameOffset | 0x1d)), int.class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char key = (char) (6359 - TextUtils.lastIndexOf("", '0'));
                long threadTime = SystemClock.currentThreadTimeMillis();
                Class holderClass = (Class) ClassResolver.resolve(key,
                        (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) + 27,
                        KeyEvent.getDeadChar(0, 0) + 104);
                byte[] data = encodedBytes;
                byte nameStart = (byte) data[14];
                // Stores the new array in the same static field the cache-hit path reads, so later
                // calls can reuse it until the stamp ages.
                holderClass.getField(decodeName(nameStart, (byte) (nameStart | 0xb), (byte) data[14])).set(null, values);
                long now;
                try {
                    int classOffset = TextUtils.indexOf("", "", 0) + 864188447;
                    int classBase = TextUtils.indexOf("", '0') + 2088679190;
                    byte classMask = (byte) TextUtils.getOffsetAfter("", 0);
                    short classShift = (short) View.getDefaultSize(0, 0);
                    float zeroFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int classLength = -79 - (zeroFraction > 0.0F ? 1 : zeroFraction == 0.0F ? 0 : -1);
                    Object[] className = new Object[1];
                    decodeChars(classOffset, classBase, classMask, classShift, classLength, className);
                    Class<?> clockClass = Class.forName((String) className[0]);
                    float maxVolume = AudioTrack.getMaxVolume();
                    int methodOffset = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 864188468;
                    int methodBase = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 2088679193;
                    byte methodMask = (byte) Color.alpha(0);
                    short methodShift = (short) View.MeasureSpec.getSize(0);
                    int methodLength = (android.os.Process.myTid() >> 22) - 79;
                    Object[] methodName = new Object[1];
                    decodeChars(methodOffset, methodBase, methodMask, methodShift, methodLength, methodName);
                    // This fresh clock reading becomes the new stamp, boxed to Long because the
                    // field is set through reflection.
                    now = ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                long cpuTime = android.os.Process.getElapsedCpuTime();
                Class stampClass = (Class) ClassResolver.resolve((char) ((cpuTime < 0L ? -1
                        : cpuTime == 0L ? 0 : 1) + 6359), TextUtils.indexOf("", '0', 0, 0) + 29,
                        View.combineMeasuredStates(0, 0) + 104);
                byte stampStart = (byte) (xorKey & 0x5d);
                byte[] stampData = encodedBytes;
                stampClass.getField(decodeName(stampStart, (byte) stampData[4], (byte) stampData[7])).set(null, stamp);
            }
            // values must hold int[] entries at 0 and 1 and, on mismatch, a String at 2; any other
            // shape fails the casts with ClassCastException.
            int expected = ((int[]) values[1])[0];
            int actual = ((int[]) values[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) values[2]);
                // (actual - 1) * actual is a product of consecutive integers and so is always
                // even, even after int overflow. The divisor is therefore 0, so this line throws
                // ArithmeticException before makeText runs, and sneakyThrow passes it on.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
            }
            // Reached only when the two checked entries match; the text uses the backing list's
            // own format.
            return this.items.toString();
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Decodes an obfuscated string from customBytes or encodedShorts into out[0].
    private static void decodeChars(int offset, int base, byte mask, short shift, int lengthSeed, Object[] out) {
        DecodeState state = new DecodeState();
        StringBuilder builder = new StringBuilder();
        // The low 32 bits of readKey XORed with the long constant are added to lengthSeed. A
        // result of -1 means the real length is stored in the table at offset plus the write key.
        int length = lengthSeed + (int) (readKey ^ 0xb9d6480a6c1cc881L);
        int lengthStored;
        if (length == -1) {
            lengthStored = 1;
        } else {
            lengthStored = 0;
        }
        if (lengthStored != 0) {
            byte[] data = customBytes;
            if (data != null) {
                int size = data.length;
                byte[] decoded = new byte[size];
                for (int i = 0; i < size; i++) {
                    // This XORed copy is built only to test the data for null; the reads below XOR
                    // customBytes entries inline instead.
                    decoded[i] = (byte) (int) (data[i] ^ 0xb9d6480a6c1cc881L);
                }
                data = decoded;
            }
            if (data != null) {
                length = (byte) ((byte) (int) (customBytes[offset
                        + (int) (writeKey ^ 0xb9d6480a6c1cc881L)] ^ 0xb9d6480a6c1cc881L)
                        + (int) (readKey ^ 0xb9d6480a6c1cc881L));
            } else {
                length = (short) ((short) (int) (encodedShorts[offset + (int) (writeKey ^ 0xb9d6480a6c1cc881L)]
                        ^ 0xb9d6480a6c1cc881L) + (int) (readKey ^ 0xb9d6480a6c1cc881L));
            }
        }
        // A length of zero or below skips decoding and yields the empty string.
        if (length > 0) {
            // Reading starts at the last code of the string and walks backwards; lengthStored
            // moves the start one slot past the stored length entry.
            state.index = offset + length - 2 + (int) (writeKey ^ 0xb9d6480a6c1cc881L) + lengthStored;
            // The first char comes from base alone. Each later char is the previous one plus (code
            // + shift) XOR mask, so every char depends on all the chars before it.
            state.current = (char) (base + (int) (iconKey ^ 0xb9d6480a6c1cc881L));
            builder.append(state.current);
            state.previous = state.current;
            byte[] data = customBytes;
            if (data != null) {
                int size = data.length;
                byte[] decoded = new byte[size];
                for (int i = 0; i < size; i++) {
                    decoded[i] = (byte) (int) (data[i] ^ 0xb9d6480a6c1cc881L);
                }
                data = decoded;
            }
            int useBytes = data != null ? 1 : 0;
            state.count = 1;
            // Counts from 1 because the first char was appended from base before the loop.
            while (state.count < length) {
                if (useBytes != 0) {
                    byte encoded = (byte) (int) (customBytes[state.index--]
                            ^ 0xb9d6480a6c1cc881L);
                    state.current = (char) (state.previous + ((byte) (encoded + shift) ^ mask));
                } else {
                    short encoded = (short) (int) (encodedShorts[state.index--]
                            ^ 0xb9d6480a6c1cc881L);
                    state.current = (char) (state.previous + ((short) (encoded + shift) ^ mask));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.count++;
            }
        }
        out[0] = builder.toString();
    }

    // Decodes an obfuscated member name from encodedBytes.
    private static String decodeName(int start, int offset, int length) {
        byte[] data = encodedBytes;
        // Example: offset 1 and length 30 give a start index of 60 and four bytes. The first byte
        // is start + 65, and each next adds data[index] - 1, reading from index 61 onward.
        int index = 63 - offset * 3;
        int size = 34 - length;
        int value = start + 65;
        byte[] chars = new byte[size];
        int last = size - 1;
        int position;
        if (data == null) {
            value = last + value - 1;
            position = -1;
        } else {
            position = -1;
        }
        while (true) {
            position++;
            chars[position] = (byte) value;
            if (position == last) {
                return new String(chars, 0);
            }
            index++;
            value = value + data[index] - 1;
        }
    }

    // Decodes an obfuscated string from secondaryBytes into out[0].
    private static void decodeString(byte offset, short start, byte length, Object[] out) {
        // Unlike the other decoders, a larger length here gives a longer result: length 0 gives 16
        // bytes. The first byte is 106 - offset, and each next adds data[index] + 2, reading from
        // start + 5 onward.
        int size = length * 3 + 16;
        int index = start + 4;
        byte[] data = secondaryBytes;
        int value = 106 - offset;
        byte[] chars = new byte[size];
        int position;
        if (data == null) {
            value = index + size + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            chars[position] = (byte) value;
            position++;
            index++;
            if (position == size) {
                out[0] = new String(chars, 0);
                return;
            }
            value = value + data[index] + 2;
        }
    }

    /**
     * Rethrows any Throwable unchanged through an erased generic cast, so toString can let checked
     * exceptions from reflection escape without declaring them.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
