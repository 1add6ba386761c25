/*
 * On each click it obtains a state array through reflection, compares one integer from each of its
 * first two entries, and forwards the click to the search callback of the host's listener once
 * they agree. The state lives in a static field of a class returned by ClassResolver, beside a
 * long timestamp field. When the timestamp is -1, or has fallen too far behind a clock method
 * called reflectively, the state is rebuilt from a token computed from this listener and stored
 * again with a fresh timestamp. Class and member names for these calls are assembled at run time
 * by three helpers from static tables. Checked exceptions leave unwrapped through a generic
 * rethrow.
 */
package o;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;

public final class SearchClickListener implements View.OnClickListener {
    /**
     * Table read by decodeString; its entries also serve as seeds at the call sites in onClick.
     */
    public static final byte[] keyBytes = {};
    public static final int KEY_SEED;
    /**
     * Table of step values consumed by decodeName.
     */
    private static byte[] nameBytes;
    public static final int CHAR_SEED;
    /**
     * Masked characters that decodeText unmasks and slices.
     */
    private static char[] charData;
    /**
     * Supplies the listener whose onSearchClicked ends a successful click.
     */
    private ActionHost host;

    static {
        KEY_SEED = 12;
        nameBytes = new byte[]{};
        CHAR_SEED = 80;
        charData = new char[]{};
    }

    // Builds a string from nameBytes, starting at the given seeds.
    private static void decodeName(short lengthSeed, int valueSeed, short indexSeed, Object[] out) {
        // The start index and output length are linear in the seeds; for example, indexSeed 1 and
        // lengthSeed 2 give index 4 and length 20.
        int index = 19 - indexSeed * 15;
        int length = lengthSeed * 2 + 16;
        byte[] data = nameBytes;
        // Each later byte is the previous one minus the next table step plus 2, starting from
        // valueSeed + 105.
        int value = valueSeed + 105;
        byte[] result = new byte[length];
        int last = length - 1;
        int pos;
        if (data == null) {
            index++;
            pos = 0;
            value = value - last + 2;
        } else {
            pos = 0;
        }
        while (true) {
            result[pos] = (byte) value;
            int next = pos + 1;
            // A byte is stored before the end test, so exactly length bytes are written and the
            // table is read length - 1 times.
            if (pos == last) {
                // This String constructor builds each char from the given high byte (0) and the
                // byte's low 8 bits, so every char falls in 0 to 255.
                out[0] = new String(result, 0);
                return;
            }
            byte step = data[index];
            index++;
            pos = next;
            value = value - step + 2;
        }
    }

    // Builds a string from a slice of charData, optionally reversed, rotated and shifted.
    private static void decodeText(boolean reverse, int[] keys, byte[] flags, Object[] out) {
        LoopCounter counter = new LoopCounter();
        // The keys array holds, in order, the start offset, the length, the shift and the
        // rotation.
        int start = keys[0];
        int length = keys[1];
        int shift = keys[2];
        int rotation = keys[3];
        char[] source = charData;
        if (source != null) {
            int sourceLength = source.length;
            char[] unmasked = new char[sourceLength];
            for (int i = 0; i < sourceLength; i++) {
                // XOR with a long and a cast back to char keeps only the low 16 bits, so only
                // those bits of the constant affect the result.
                unmasked[i] = (char) (int) (source[i] ^ 0x64036c2b21f5c258L);
            }
            source = unmasked;
        }
        char[] chars = new char[length];
        // This throws when start + length runs past the unmasked table.
        System.arraycopy(source, start, chars, 0, length);
        if (flags != null) {
            char[] decoded = new char[length];
            counter.index = 0;
            char previous = '\0';
            while (counter.index < length) {
                if (flags[counter.index] == 1) {
                    // Each char becomes twice the source char, plus 1 where its flag is 1, minus
                    // the previously decoded char. For example, sources 3 and 5 with flags 1 and 0
                    // give 7, then 10 - 7 = 3.
                    decoded[counter.index] = (char) ((chars[counter.index] << 1) + 1 - previous);
                } else {
                    decoded[counter.index] = (char) ((chars[counter.index] << 1) - previous);
                }
                previous = decoded[counter.index];
                counter.index++;
            }
            chars = decoded;
        }
        if (rotation > 0) {
            char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            // The first rotation chars move to the end, so length 5 with rotation 2 turns abcde
            // into cdeab.
            int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            counter.index = 0;
            while (counter.index < length) {
                reversed[counter.index] = chars[length - counter.index - 1];
                counter.index++;
            }
            chars = reversed;
        }
        // The steps always run in the order unmask, flag, rotate, reverse, shift, and changing
        // that order changes the result.
        if (shift > 0) {
            counter.index = 0;
            while (counter.index < length) {
                chars[counter.index] = (char) (chars[counter.index] - keys[2]);
                counter.index++;
            }
        }
        out[0] = new String(chars);
    }

    // Builds a string from keyBytes, starting at the given seeds.
    private static String decodeString(int indexSeed, byte lengthSeed, byte valueSeed) {
        // The output length is lengthSeed + 5, the first byte is 119 - valueSeed, and table
        // reading starts at index indexSeed * 3 + 4.
        int length = lengthSeed + 5;
        int first = 119 - valueSeed;
        int current = indexSeed * 3 + 4;
        byte[] key = keyBytes;
        byte[] result = new byte[length];
        done: {
            int step;
            int pos;
            int index;
            if (key == null) {
                step = length;
                pos = 0;
                index = current;
            } else {
                int slot = 0;
                pos = slot + 1;
                result[slot] = (byte) first;
                // A one-byte result is returned without reading the table.
                if (pos == length) {
                    break done;
                }
                step = key[current];
                index = current;
                current = first;
            }
            while (true) {
                index++;
                int slot = pos;
                // Each later byte is the previous one minus the step minus 1; for example, first
                // byte 100 with steps 2 and 3 gives 97, then 93.
                current = current + -step - 1;
                pos = slot + 1;
                result[slot] = (byte) current;
                if (pos == length) {
                    break;
                }
                step = key[index];
            }
        }
        return new String(result, 0);
    }

    public SearchClickListener(ActionHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // Any Throwable, checked ones included, leaves this method through rethrow unchanged.
        try {
            Object[] state;
            stored: {
                // The cached state is reused unless its stamp is unset or more than 2004 units old.
                refresh: {
                    try {
                        long stamp = ((Class) ClassResolver.resolve((char) (6360
                                - (ViewConfiguration.getScrollDefaultDelay() >> 16)), TextUtils.indexOf("", "", 0) + 28,
                                104 - ExpandableListView.getPackedPositionGroup(0L)))
                                .getField(decodeString((byte) keyBytes[14], (byte) keyBytes[2], (byte) -keyBytes[46])).getLong(null);
                        if (stamp == -1L) {
                            break refresh;
                        }
                        int[] clockKeys = {};
                        byte[] clockFlags = {};
                        Object[] clockClassName = new Object[1];
                        decodeText(true, clockKeys, clockFlags, clockClassName);
                        Class<?> clockClass = Class.forName((String) clockClassName[0]);
                        int[] methodKeys = {};
                        byte[] methodFlags = {};
                        Object[] methodName = new Object[1];
                        decodeText(false, methodKeys, methodFlags, methodName);
                        // The stamp and the clock result are compared in the clock's own units,
                        // and a stamp still within range falls through to reuse the stored state.
                        if (stamp + 2004L < ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class cachedClass = (Class) ClassResolver.resolve((char) (android.os.Process.getGidForName("")
                            + 6361), 28 - (ViewConfiguration.getWindowTouchSlop() >> 8), 104 - Color.alpha(0));
                    byte[] key = keyBytes;
                    byte first = (byte) -key[5];
                    // The reuse path reads the same static field, by the same seeds, that the
                    // rebuild path writes.
                    state = (Object[]) cachedClass.getField(decodeString(first, (byte) (first | 0x14), (byte) key[52])).get(null);
                    break stored;
                }
                int token;
                try {
                    // The token comes from a static method taking one Object, passed this
                    // listener, and its boxed result is unboxed to int.
                    Object[] tokenArgs = {this};
                    byte lengthSeed = (byte) (nameBytes[5] - 1);
                    byte valueSeed = (byte) nameBytes[5];
                    Object[] className = new Object[1];
                    decodeName(lengthSeed, valueSeed, (byte) (valueSeed - 1), className);
                    Class<?> tokenClass = Class.forName((String) className[0]);
                    byte methodSeed = (byte) (nameBytes[5] - 1);
                    byte methodIndex = (byte) nameBytes[5];
                    Object[] methodName = new Object[1];
                    decodeName(methodSeed, (byte) methodSeed, methodIndex, methodName);
                    token = (Integer) tokenClass.getMethod((String) methodName[0], Object.class).invoke(null, tokenArgs);
                } catch (Throwable e) {
                    // Reflective invocation wraps a failure in an exception whose cause is the
                    // real error, so the cause is rethrown when present.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] stateArgs = {token};
                    char resolverKey = (char) (Gravity.getAbsoluteGravity(0, 0) + 6360);
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // With a positive thread time and a positive scroll friction, the last two
                    // arguments are 29 - 1 = 28 and 105 - 1 = 104.
                    Class stateClass = (Class) ClassResolver.resolve(resolverKey,
                            29 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                            105 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                    byte nameSeed = (byte) keyBytes[29];
                    byte lengthSeed = (byte) keyBytes[14];
                    // A static method taking the int token produces the new state array.
                    state = (Object[]) stateClass.getMethod(decodeString(nameSeed, lengthSeed, (byte) lengthSeed), int.class).invoke(null, stateArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char resolverKey = (char) (ImageFormat.getBitsPerPixel(0) + 6361);
                long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                Class cacheClass = (Class) ClassResolver.resolve(resolverKey,
                        (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 28,
                        104 - Color.blue(0));
                byte[] key = keyBytes;
                byte first = (byte) -key[5];
                // The state is stored before the clock is read, so the stamp written afterwards
                // never predates it, and a failure in between leaves the old stamp in place.
                cacheClass.getField(decodeString(first, (byte) (first | 0x14), (byte) key[52])).set(null, state);
                long now;
                try {
                    int[] clockKeys = {};
                    byte[] clockFlags = {};
                    Object[] clockClassName = new Object[1];
                    decodeText(true, clockKeys, clockFlags, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    int[] methodKeys = {};
                    byte[] methodFlags = {};
                    Object[] methodName = new Object[1];
                    decodeText(false, methodKeys, methodFlags, methodName);
                    // The current time comes from the same reflective clock as the staleness
                    // check, so stamp and check share one unit.
                    now = ((Long) clockClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                Class stampClass = (Class) ClassResolver.resolve((char) (6360
                        - (ViewConfiguration.getFadingEdgeLength() >> 16)), 28 - Drawable.resolveOpacity(0, 0),
                        103 - TextUtils.lastIndexOf("", '0', 0, 0));
                byte[] stampKey = keyBytes;
                stampClass.getField(decodeString((byte) stampKey[14], (byte) stampKey[2], (byte) -stampKey[46])).set(null, stamp);
            }
            // The first two entries of the state must be int arrays whose first elements are
            // compared, and the third entry must be a String.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) state[2]);
                // (actual - 1) * actual is always even, so this divides by zero.
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
            }
            // This call is reached only when the two compared integers are equal.
            host.listener.onSearchClicked();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * T is inferred at the call site as an unchecked type and the cast is erased, so any Throwable
     * is thrown as it is. The RuntimeException return type only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
