/*
 * MiniInAppNotification extends InAppNotification with an optional title and two color ints, built
 * either from a decide JSON object or from a Parcel. writeToParcel writes the superclass fields
 * first and then these three, in the order the Parcel constructor reads them back. CREATOR
 * rebuilds instances from a Parcel. Its newArray goes through createArray, which keeps a state
 * array and a timestamp in static fields of classes obtained from ClassResolver. createArray
 * rebuilds that state when it is missing or past a fixed window, and throws when two ints inside
 * it differ. The class and method names used for reflection come from decoding helpers that read
 * the static tables.
 */
package com.mixpanel.android.mpmetrics;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.DecoderState;

import org.json.JSONException;
import org.json.JSONObject;

public class MiniInAppNotification extends InAppNotification {

    /**
     * Null when the JSON had no title or an explicit JSON null; consumers must handle a missing
     * title.
     */
    public final String title;
    /**
     * Raw ints copied from JSON or the Parcel with no range check shown.
     */
    public final int imageTintColor;
    public final int borderColor;

    /**
     * Must read in exactly the order writeToParcel writes: superclass fields, then title,
     * imageTintColor, borderColor; changing one side without the other shifts every later read.
     */
    public MiniInAppNotification(Parcel in) {
        super(in);
        title = in.readString();
        imageTintColor = in.readInt();
        borderColor = in.readInt();
    }

    /* package */ MiniInAppNotification(JSONObject obj) throws BadDecideObjectException {
        super(obj);
        try {
            final String title;
            // Checking isNull as well as has keeps an explicit JSON null from coming back through
            // getString as the literal text "null".
            if (obj.has("") && !obj.isNull("")) {
                title = obj.getString("");
            } else {
                title = null;
            }
            this.title = title;
            // getInt throws when the key is absent, so both colors are required while the title is
            // optional.
            imageTintColor =  obj.getInt("image_tint_color");
            borderColor = obj.getInt("border_color");
        } catch (final JSONException e) {
            throw new BadDecideObjectException("Notification JSON was unexpected or bad", e);
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Superclass data goes first so the Parcel constructor's super(in) consumes it before the
        // subclass reads its own three values.
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeInt(imageTintColor);
        dest.writeInt(borderColor);
    }

    @Override
    public final Type getType() {
        // A fixed type lets callers pick the mini presentation without an instanceof check.
        return Type.MINI;
    }

    /**
     * Parcelable contract object the platform uses to recreate notifications and arrays of them
     * from a Parcel.
     */
    public static final Parcelable.Creator<MiniInAppNotification> CREATOR = new Parcelable.Creator<MiniInAppNotification>() {
        // Tables and keys read by decodeInto, decodeA, decodeB and decodeClassNames; readPos,
        // writePos and xorKey are each XORed with a 64-bit constant before use.
        private static short[] shortTable;
        public static final byte[] dataBytes = {};
        public static final int keyA;
        public static final byte[] keyBytes;
        public static final int keyB;
        private static byte[] classNameBytes;
        public static final int keyC;
        private static int readPos;
        private static int writePos;
        private static byte[] encodedBytes;
        private static int xorKey;

        static {
            keyA = 108;
            keyBytes = new byte[]{};
            keyB = 164;
            classNameBytes = new byte[]{};
            keyC = 97;
            readPos = 1849755003;
            writePos = -1928179356;
            encodedBytes = new byte[]{};
            xorKey = 1813825700;
        }

        @Override
        public final MiniInAppNotification createFromParcel(Parcel in) {
            // Delegates directly to the Parcel constructor, so the read order there governs.
            return new MiniInAppNotification(in);
        }

        @Override
        public final MiniInAppNotification[] newArray(int size) {
            // newArray cannot declare checked exceptions, so anything createArray throws is
            // rethrown unchanged through sneakyThrow.
            try {
                return createArray(size);
            } catch (Throwable t) {
                throw sneakyThrow(t);
            }
        }

        // Rethrows any throwable unchanged without wrapping it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            // The cast to T is erased at runtime, so the original throwable propagates as-is; the
            // RuntimeException return type lets callers write "throw sneakyThrow(t)" so the
            // compiler sees that the path ends.
            throw (T) t;
        }

        // Allocates the array after checking a state stored on a resolved holder class;
        // the state is rebuilt and stored again when missing or expired.
        private static MiniInAppNotification[] createArray(int length) throws Throwable {
            // "break refresh" jumps to the rebuild code after the refresh block, and "break
            // loaded" skips the rebuild and goes straight to the int comparison; state is assigned
            // on both paths before that comparison.
            Object[] state;
            loaded: {
                refresh: {
                    try {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // Each resolve argument is a fixed number adjusted by a platform-derived
                        // term; for example, with a positive elapsedRealtime the sign term is 1,
                        // so the char becomes 55580, the same base the later resolve calls start
                        // from.
                        Class holderClass = (Class) ClassResolver.resolve((char) ((elapsedRealtime < 0L
                                ? -1 : elapsedRealtime == 0L ? 0 : 1) + 55579),
                                14 - (ViewConfiguration.getPressedStateDuration() >> 16),
                                KeyEvent.getDeadChar(0, 0) + 132);
                        byte seed = (byte) (keyBytes[14] + 1);
                        long timestamp = holderClass.getField(decodeA(seed, (byte) seed, (byte) -keyBytes[14])).getLong(null);
                        // A stored value of -1 marks "no timestamp yet" and forces a rebuild.
                        if (timestamp == -1L) {
                            break refresh;
                        }
                        // The cached state counts as fresh for 1864 units past the stored
                        // timestamp; a clock value above that, read from a reflectively invoked
                        // static method, also triggers a rebuild.
                        long expiry = timestamp + 1864L;
                        int clockStart = -39702011 - android.os.Process.getGidForName("");
                        int clockFirst = 519136892 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        float maxVolume = AudioTrack.getMaxVolume();
                        byte clockMask = (byte) ((maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1);
                        short clockAddend = (short) (72 - KeyEvent.keyCodeFromString(""));
                        int clockCount = (ViewConfiguration.getEdgeSlop() >> 16) - 15;
                        Object[] clockClassName = new Object[1];
                        decodeInto(clockStart, clockFirst, clockMask, clockAddend, clockCount, clockClassName);
                        Class<?> clockClass = Class.forName((String) clockClassName[0]);
                        int timeStart = Color.alpha(0) - 39701989;
                        int timeFirst = (android.os.Process.myPid() >> 22) + 519136896;
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        byte timeMask = (byte) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        short timeAddend = (short) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)
                                + 109);
                        int timeCount = View.MeasureSpec.getSize(0) - 22;
                        Object[] timeMethodName = new Object[1];
                        decodeInto(timeStart, timeFirst, timeMask, timeAddend, timeCount, timeMethodName);
                        if (expiry < ((Long) clockClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Fresh path: the state array is read back from a static field of the resolved
                    // holder class instead of being rebuilt.
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class holderClass = (Class) ClassResolver.resolve((char) (55580
                            - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                            14 - (android.os.Process.myPid() >> 22), Drawable.resolveOpacity(0, 0) + 132);
                    byte seed = (byte) -keyBytes[14];
                    byte size = (byte) seed;
                    state = (Object[]) holderClass.getField(decodeA(seed, size, (byte) (size - 1))).get(null);
                    break loaded;
                }
                // Rebuild path: a static method on a decoded provider class supplies a Context,
                // which is needed by the factory call below.
                long uptimeMillis = SystemClock.uptimeMillis();
                int providerStart = (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 39701976;
                int providerFirst = 519136892 - KeyEvent.normalizeMetaState(0);
                float maxVolume = AudioTrack.getMaxVolume();
                byte providerMask = (byte) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                short providerAddend = (short) (-79 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                int providerCount = -11 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                Object[] providerClassName = new Object[1];
                decodeInto(providerStart, providerFirst, providerMask, providerAddend, providerCount, providerClassName);
                Class<?> providerClass = Class.forName((String) providerClassName[0]);
                float pointLength = PointF.length(0.0F, 0.0F);
                int contextStart = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) - 39701950;
                int contextFirst = 519136894 - Drawable.resolveOpacity(0, 0);
                byte contextMask = (byte) KeyEvent.getDeadChar(0, 0);
                short contextAddend = (short) (3 - (ViewConfiguration.getTouchSlop() >> 8));
                int contextCount = -20 - TextUtils.lastIndexOf("", '0');
                Object[] contextMethodName = new Object[1];
                decodeInto(contextStart, contextFirst, contextMask, contextAddend, contextCount, contextMethodName);
                Context context = (Context) providerClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    // Switching to the application context keeps the stored state from depending
                    // on a shorter-lived context.
                    context = context.getApplicationContext();
                }
                // Without a context, the array is returned directly; nothing is stored and the int
                // comparison is skipped, so the next call tries the rebuild again.
                if (context == null) {
                    return new MiniInAppNotification[length];
                }
                try {
                    // Arguments must line up with parameterTypes: the context, the requested
                    // length, and the constant 4, both ints matching int.class for getMethod to
                    // find the method.
                    Object[] args = new Object[3];
                    args[2] = 4;
                    args[1] = length;
                    args[0] = context;
                    Class<?> factoryClass = Class.forName(decodeB((byte) -dataBytes[24], (byte) dataBytes[20], (byte) -dataBytes[24]));
                    String factoryMethod = decodeB((byte) dataBytes[20], (byte) -dataBytes[24], (byte) dataBytes[20]);
                    Class[] parameterTypes = new Class[3];
                    Object[] contextClassName = new Object[1];
                    decodeClassNames(contextClassName);
                    parameterTypes[0] = Class.forName((String) contextClassName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    state = (Object[]) factoryClass.getMethod(factoryMethod, parameterTypes).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char holderKey = (char) (55580 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                float pointLength2 = PointF.length(0.0F, 0.0F);
                Class stateHolder = (Class) ClassResolver.resolve(holderKey,
                        14 - (pointLength2 > 0.0F ? 1 : pointLength2 == 0.0F ? 0 : -1),
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 132);
                byte stateSeed = (byte) -keyBytes[14];
                byte stateSize = (byte) stateSeed;
                // The new state is stored before the timestamp; if reading the clock fails at this
                // point, the state is already replaced but the old timestamp stays, so a later
                // call will still take the rebuild path.
                stateHolder.getField(decodeA(stateSeed, stateSize, (byte) (stateSize - 1))).set(null, state);
                long now;
                try {
                    int nowClassStart = (ViewConfiguration.getScrollBarFadeDuration() >> 16) - 39702010;
                    int nowClassFirst = ImageFormat.getBitsPerPixel(0) + 519136893;
                    byte nowClassMask = (byte) Color.argb(0, 0, 0, 0);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    short nowClassAddend = (short) (73 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1));
                    int nowClassCount = -15 - Color.argb(0, 0, 0, 0);
                    Object[] nowClassName = new Object[1];
                    decodeInto(nowClassStart, nowClassFirst, nowClassMask, nowClassAddend, nowClassCount, nowClassName);
                    Class<?> nowClass = Class.forName((String) nowClassName[0]);
                    int nowMethodStart = AndroidCharacter.getMirror('0') - 39702037;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    int nowMethodFirst = 519136896 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                    byte nowMethodMask = (byte) (ViewConfiguration.getJumpTapTimeout() >> 16);
                    short nowMethodAddend = (short) (TextUtils.lastIndexOf("", '0', 0, 0) + 109);
                    int nowMethodCount = -22 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    Object[] nowMethodName = new Object[1];
                    decodeInto(nowMethodStart, nowMethodFirst, nowMethodMask, nowMethodAddend, nowMethodCount, nowMethodName);
                    // The current clock value comes from a static method named by decodeInto and
                    // becomes the new stored timestamp.
                    now = ((Long) nowClass.getDeclaredMethod((String) nowMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                Class timestampHolder = (Class) ClassResolver.resolve((char) (55580
                        - (ViewConfiguration.getPressedStateDuration() >> 16)), TextUtils.indexOf("", '0', 0, 0) + 15,
                        132 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                byte[] table = keyBytes;
                byte timestampSeed = (byte) (table[14] + 1);
                // Writing the timestamp last means the freshness window starts only once the state
                // is in place.
                timestampHolder.getField(decodeA(timestampSeed, (byte) timestampSeed, (byte) -table[14])).set(null, timestamp);
            }
            // Both state[0] and state[1] must be int arrays with at least one element; only their
            // first elements are compared.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            // On a mismatch, two static methods on another resolved class each receive the state
            // array, and a RuntimeException carrying the actual value as its message is then
            // thrown instead of returning an array.
            if (actual != expected) {
                List reports = new ArrayList<>();
                Object firstReport;
                try {
                    Object[] arguments = {state};
                    firstReport = ((Class) ClassResolver.resolve((char) (-1
                            - TextUtils.indexOf("", '0', 0, 0)), KeyEvent.normalizeMetaState(0) + 34,
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 1330))
                            .getMethod("read", Object[].class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(firstReport);
                Object secondReport;
                try {
                    Object[] arguments = {state};
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    secondReport = ((Class) ClassResolver.resolve((char) (-1
                            - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                            34 - View.MeasureSpec.getSize(0), TextUtils.lastIndexOf("", '0', 0, 0) + 1331))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(secondReport);
                throw new RuntimeException(String.valueOf(actual));
            }
            // Reached only when the two ints match; a negative length raises
            // NegativeArraySizeException here.
            return new MiniInAppNotification[length];
        }

        // Decodes a string from the encoded tables into out[0]
        private static void decodeInto(int start, int firstChar, byte mask, short addend, int count, Object[] out) {
            DecoderState state = new DecoderState();
            StringBuilder sb = new StringBuilder();
            // Casting the XORed long to int keeps only its low 32 bits, so only those bits of the
            // 64-bit constant affect the result.
            int total = count + (int) (xorKey ^ 0xb9d6480a6c1cc881L);
            int fromTable;
            if (total == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            // The decoded copy only decides whether encodedBytes exists; the reads below still XOR
            // entries of encodedBytes directly, and shortTable is used when encodedBytes is null.
            if (fromTable != 0) {
                byte[] table = encodedBytes;
                if (table != null) {
                    int tableLength = table.length;
                    byte[] decoded = new byte[tableLength];
                    for (int i = 0; i < tableLength; i++) {
                        decoded[i] = (byte) (int) (table[i] ^ 0xb9d6480a6c1cc881L);
                    }
                    table = decoded;
                }
                if (table != null) {
                    total = (byte) ((byte) (int) (encodedBytes[start + (int) (readPos ^ 0xb9d6480a6c1cc881L)]
                            ^ 0xb9d6480a6c1cc881L) + (int) (xorKey ^ 0xb9d6480a6c1cc881L));
                } else {
                    total = (short) ((short) (int) (shortTable[start + (int) (readPos ^ 0xb9d6480a6c1cc881L)]
                            ^ 0xb9d6480a6c1cc881L) + (int) (xorKey ^ 0xb9d6480a6c1cc881L));
                }
            }
            if (total > 0) {
                // The index starts at the far end of the run and is decremented after each read,
                // so the characters are built from the table in reverse order.
                state.index = start + total - 2 + (int) (readPos ^ 0xb9d6480a6c1cc881L) + fromTable;
                state.current = (char) (firstChar + (int) (writePos ^ 0xb9d6480a6c1cc881L));
                sb.append(state.current);
                state.previous = state.current;
                byte[] table = encodedBytes;
                if (table != null) {
                    int tableLength = table.length;
                    byte[] decoded = new byte[tableLength];
                    for (int i = 0; i < tableLength; i++) {
                        decoded[i] = (byte) (int) (table[i] ^ 0xb9d6480a6c1cc881L);
                    }
                    table = decoded;
                }
                // Byte entries go through byte arithmetic and short entries through short
                // arithmetic, so overflow wraps at different widths in the two branches.
                int useBytes = table != null ? 1 : 0;
                state.count = 1;
                while (state.count < total) {
                    if (useBytes != 0) {
                        byte encoded = (byte) (int) (encodedBytes[state.index--]
                                ^ 0xb9d6480a6c1cc881L);
                        state.current = (char) (state.previous + ((byte) (encoded + addend) ^ mask));
                    } else {
                        short encoded = (short) (int) (shortTable[state.index--]
                                ^ 0xb9d6480a6c1cc881L);
                        state.current = (char) (state.previous + ((short) (encoded + addend) ^ mask));
                    }
                    sb.append(state.current);
                    state.previous = state.current;
                    state.count++;
                }
            }
            out[0] = sb.toString();
        }

        // Builds a string of 28 - size * 23 bytes; for example, size 1 gives 5 bytes. The first
        // byte is seed * 37 + 82, and each next byte adds keyBytes[index] to the running value,
        // starting at index 31 - offset * 27.
        private static String decodeA(int seed, int size, int offset) {
            int value = seed * 37 + 82;
            int index = 31 - offset * 27;
            int length = 28 - size * 23;
            byte[] field = keyBytes;
            byte[] out = new byte[length];
            int position = -1;
            int last = length - 1;
            if (field == null) {
                index++;
                value += last;
                position = -1;
            }
            while (true) {
                position++;
                out[position] = (byte) value;
                if (position == last) {
                    // The hibyte constructor with 0 maps each byte to a char whose high byte is
                    // zero, so negative bytes become chars 128 to 255.
                    return new String(out, 0);
                }
                byte b = field[index];
                index++;
                value = b + value;
            }
        }

        // Builds a string of 43 - size * 12 bytes that starts from seed * 46 + 65; each next value
        // subtracts dataBytes[index] and 13 from the previous one.
        private static String decodeB(short seed, int size, byte offset) {
            int index = 45 - offset * 42;
            byte[] field = dataBytes;
            int value = seed * 46 + 65;
            int length = 43 - size * 12;
            byte[] out = new byte[length];
            int position = -1;
            int last = length - 1;
            if (field == null) {
                value = last + -index - 13;
                position = -1;
            }
            while (true) {
                position++;
                out[position] = (byte) value;
                // The index advances before the next read, so the first table entry used is at 46
                // - offset * 42.
                index++;
                if (position == last) {
                    return new String(out, 0);
                }
                value = value + -field[index] - 13;
            }
        }

        // Produces a fixed 23-character string in args[0], starting from 97 and subtracting
        // classNameBytes[index] plus 8 for each next character, from index 4 onward; createArray
        // loads the result as the factory's first parameter type.
        private static void decodeClassNames(Object[] args) {
            byte[] field = classNameBytes;
            byte[] out = new byte[23];
            int value = 97;
            int index = 4;
            int position = -1;
            if (field == null) {
                value = index - value - 8;
                index = 4 + 1;
                position = -1;
            }
            while (true) {
                position++;
                out[position] = (byte) value;
                // Position 22 is the last slot of the 23-byte buffer, which ends the loop before
                // any read past the needed table entries.
                if (position == 22) {
                    args[0] = new String(out, 0);
                    return;
                }
                value = value - field[index] - 8;
                index++;
            }
        }
    };
}
