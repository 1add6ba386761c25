/*
 * Extends the app's image request builder so that each option, load and copy method delegates to
 * the superclass and casts the result back to this type. thumbnail and copy first run a reflective
 * consistency check before they delegate. That check reads a holder field holding two int arrays.
 * It reloads that field through reflectively resolved static methods when a stored timestamp is -1
 * or older than a fixed window, then stores both the new arrays and a fresh timestamp. If the
 * first elements of the two arrays differ, the call throws instead of delegating. The decodeChars,
 * decodeMemberName, decodeReflectName and decodeName helpers produce the names for the reflective
 * lookups, and sneakyThrow rethrows anything caught unchanged.
 */
package app;
import o.CharDecoder;
import o.ClassResolver;
import o.MismatchReport;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import java.util.ArrayList;
import java.util.List;

public final class AppImageRequest<TranscodeType> extends ImageRequestBuilder implements Cloneable {
    /**
     * Byte table indexed by decodeReflectName; thumbnail also reads its element 6 directly to
     * derive the start and key arguments for the loader class and method names.
     */
    public static final byte[] reflectTable = {};
    public static final int reflectTableKey;
    /**
     * Table walked by decodeMemberName; both check methods index it directly to build the
     * arguments that name the holder's timestamp and values fields, so those indexes must stay
     * within its length.
     */
    public static final byte[] memberTable;
    public static final int memberTableKey;
    /**
     * Table walked by decodeName and read directly for the start, length and key arguments of the
     * instance-key and parameter-type lookups.
     */
    private static byte[] nameTable;
    public static final int nameTableKey;
    /**
     * XORed with a fixed constant inside decodeChars to give both the unpack key and the
     * per-character mask multiplier; it is not final, so reassigning it changes every decoded
     * name.
     */
    private static long keyMask = -58855586817209126L;

    static {
        reflectTableKey = 203;
        memberTable = new byte[]{};
        memberTableKey = 178;
        nameTable = new byte[]{};
        nameTableKey = 240;
    }

    /**
     * Package-private, so instances come from code in this package; all four arguments pass to
     * ImageRequestBuilder unchanged.
     */
    AppImageRequest(Glide glide, ImageRequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    /**
     * Like most overrides here, it delegates and casts back to AppImageRequest so chained calls
     * keep this type; the cast throws ClassCastException if the superclass ever returns another
     * builder type.
     */
    @Override
    public final ImageRequestBuilder listener(ImageRequestListener transcodeType) {
        return (AppImageRequest) super.listener(transcodeType);
    }

    @Override
    public final ImageRequestBuilder addListener(ImageRequestListener transcodeType) {
        return (AppImageRequest) super.addListener(transcodeType);
    }

    @Override
    public final ImageRequestBuilder applyRequestOptions(GlideImageRequest glideImageRequest) {
        return (AppImageRequest) super.applyRequestOptions(glideImageRequest);
    }

    /**
     * Goes through applyRequestOptions rather than the superclass apply, so both entry points
     * share one code path.
     */
    @Override
    public final GlideImageRequest apply(GlideImageRequest glideImageRequest) {
        return (AppImageRequest) super.applyRequestOptions(glideImageRequest);
    }

    // Compares the two cached check values, reloading them when missing or expired, before delegating.
    @Override
    public final ImageRequestBuilder thumbnail(ImageRequestBuilder request) {
        // The whole body sits in one catch of Throwable, so the reflective calls and the rethrown
        // causes can escape through sneakyThrow without a throws clause.
        try {
            Object[] values;
            // values is assigned on every path that reaches the comparison: either by the cache
            // read, which breaks out of resolved, or by the reload, which runs to the end of this
            // block.
            resolved: {
                // Leaving this block with break refresh falls into the reload code below; reaching
                // its end instead reads the cached values and jumps to the comparison.
                refresh: {
                    try {
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // Reads the stored timestamp from a static long field of a resolved class;
                        // with positive uptime the resolve arguments come to 55580, 14 and 132,
                        // since getMirror leaves '0' unchanged.
                        long timestamp = ((Class) ClassResolver.resolve((char) (55581
                                - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                                15 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                180 - AndroidCharacter.getMirror('0')))
                                .getField(decodeMemberName((byte) memberTable[71], (byte) memberTable[17], (byte) (memberTable[12] - 1))).getLong(null);
                        // A stored -1 skips the expiry test and goes straight to the reload path.
                        if (timestamp == -1L) {
                            break refresh;
                        }
                        // getMode(0) is 0, so this variant is 1; under normal readings every other
                        // decodeChars variant in both check methods also comes to 1.
                        int timeClassVariant = View.MeasureSpec.getMode(0) + 1;
                        char[] timeClassChars = {};
                        Object[] timeClassOut = new Object[1];
                        decodeChars(timeClassVariant, timeClassChars, timeClassOut);
                        Class<?> timeClass = Class.forName((String) timeClassOut[0]);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        // The sign of the thread CPU time measured against -1, which is 1 for any
                        // non-negative reading.
                        int timeMethodVariant = currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1;
                        char[] timeMethodChars = {};
                        Object[] timeMethodOut = new Object[1];
                        decodeChars(timeMethodVariant, timeMethodChars, timeMethodOut);
                        // Expiry test: the cache is stale once the decoded static method returns
                        // more than timestamp + 1874; for a stored 10000, a reading of 11875
                        // reloads while 11874 keeps the cache.
                        if (timestamp + 1874L < ((Long) timeClass.getDeclaredMethod((String) timeMethodOut[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure in the read aborts the call with a
                        // RuntimeException that carries neither a message nor a cause.
                        throw new RuntimeException();
                    }
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    float complexToFloat = TypedValue.complexToFloat(0);
                    // Cache hit: given a positive zoom timeout and uptime, this resolves the
                    // holder with the same argument triple as the timestamp read and reads its
                    // values field as an Object array.
                    Class holderClass = (Class) ClassResolver.resolve((char) ((zoomControlsTimeout < 0L
                            ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 55579),
                            15 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                            132 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                    byte[] table = memberTable;
                    values = (Object[]) holderClass.getField(decodeMemberName((byte) table[20], (byte) 26, (byte) table[9])).get(null);
                    break resolved;
                }
                // Reload path; resolveOpacity(0, 0) returns 0 because both opacities match, so the
                // variant is 1.
                int contextClassVariant = 1 - Drawable.resolveOpacity(0, 0);
                char[] contextClassChars = {};
                Object[] contextClassOut = new Object[1];
                decodeChars(contextClassVariant, contextClassChars, contextClassOut);
                Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                int contextMethodVariant = 1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                char[] contextMethodChars = {};
                Object[] contextMethodOut = new Object[1];
                decodeChars(contextMethodVariant, contextMethodChars, contextMethodOut);
                // Invokes a decoded static no-argument method and treats its result as a Context;
                // the application context is taken when one is present.
                Context context = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // With no context from either call, the check is skipped entirely and thumbnail
                // delegates at once, leaving the cache and timestamp untouched.
                if (context == null) {
                    return (AppImageRequest) super.thumbnail(request);
                }
                int instanceKey;
                try {
                    // Computes an int key for this builder through a decoded static method that
                    // takes one Object; the key becomes the loader's second argument.
                    Object[] keyArgs = {this};
                    byte keyClassStart = (byte) (nameTable[0] + 1);
                    byte keyClassLength = (byte) nameTable[25];
                    Object[] keyClassOut = new Object[1];
                    decodeName(keyClassStart, keyClassLength, (byte) keyClassLength, keyClassOut);
                    Class<?> keyClass = Class.forName((String) keyClassOut[0]);
                    byte keyMethodLength = (byte) nameTable[25];
                    byte keyMethodKey = (byte) nameTable[9];
                    Object[] keyMethodOut = new Object[1];
                    decodeName(21, keyMethodLength, keyMethodKey, keyMethodOut);
                    instanceKey = (Integer) keyClass.getMethod((String) keyMethodOut[0], Object.class).invoke(null, keyArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The arguments line up with parameterTypes: the context, the instance key and
                    // the constant 4, matching a decoded class followed by two ints.
                    Object[] loadArgs = new Object[3];
                    loadArgs[2] = 4;
                    loadArgs[1] = instanceKey;
                    loadArgs[0] = context;
                    byte loaderClassStart = (byte) reflectTable[6];
                    byte loaderClassKey = (byte) -loaderClassStart;
                    // The loader class and method names both come from decodeReflectName, keyed
                    // off reflectTable[6], so changing that byte changes both lookups.
                    Class<?> loaderClass = Class.forName(decodeReflectName(loaderClassStart, loaderClassKey, (byte) (loaderClassKey + 1)));
                    byte loaderMethodStart = (byte) (reflectTable[6] - 1);
                    String loaderMethod = decodeReflectName(loaderMethodStart, (byte) (loaderMethodStart | 0xe), (byte) reflectTable[6]);
                    Class[] parameterTypes = new Class[3];
                    byte parameterStart = (byte) nameTable[7];
                    byte parameterLength = (byte) nameTable[9];
                    byte parameterKey = (byte) -nameTable[32];
                    Object[] parameterOut = new Object[1];
                    decodeName(parameterStart, parameterLength, parameterKey, parameterOut);
                    // The first parameter type is a class named by decodeName, so getMethod
                    // matches only a loader whose first parameter has exactly that declared type.
                    parameterTypes[0] = Class.forName((String) parameterOut[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    // The loader's Object array replaces the cached values; it is published to the
                    // holder field before the timestamp, and the final comparison reads this fresh
                    // copy.
                    values = (Object[]) loaderClass.getMethod(loaderMethod, parameterTypes).invoke(null, loadArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // lastIndexOf on an empty string is -1, so the key is 55580; with short double-tap
                // timeouts and positive uptime, this resolves the same holder the cache-hit path
                // reads.
                char holderKey = (char) (55579 - TextUtils.lastIndexOf("", '0'));
                int holderLength = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 14;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                Class holderClass = (Class) ClassResolver.resolve(holderKey, holderLength,
                        (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 131);
                byte[] table = memberTable;
                // Stores the new values in the same field the cache-hit path reads, named by
                // identical decodeMemberName arguments.
                holderClass.getField(decodeMemberName((byte) table[20], (byte) 26, (byte) table[9])).set(null, values);
                long currentTime;
                try {
                    // indexOf of an empty string at 0 returns 0, so the variant is 1, as in the
                    // expiry test.
                    int timeClassVariant = 1 - TextUtils.indexOf("", "", 0);
                    char[] timeClassChars = {};
                    Object[] timeClassOut = new Object[1];
                    decodeChars(timeClassVariant, timeClassChars, timeClassOut);
                    Class<?> timeClass = Class.forName((String) timeClassOut[0]);
                    int timeMethodVariant = View.resolveSizeAndState(0, 0, 0) + 1;
                    char[] timeMethodChars = {};
                    Object[] timeMethodOut = new Object[1];
                    decodeChars(timeMethodVariant, timeMethodChars, timeMethodOut);
                    // Takes a fresh reading from the same decoded static method the expiry test
                    // calls, so the next check within 1874 units uses the cache.
                    currentTime = ((Long) timeClass.getDeclaredMethod((String) timeMethodOut[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = currentTime;
                // argb(0, 0, 0, 0) is 0 and indexOf("", '0') is -1, giving 55580 and 14, so the
                // timestamp lands in the field read at the top of this method.
                char timestampKey = (char) (55580 - Color.argb(0, 0, 0, 0));
                int timestampLength = TextUtils.indexOf("", '0') + 15;
                long elapsedRealtimeNanos1 = SystemClock.elapsedRealtimeNanos();
                Class timestampClass = (Class) ClassResolver.resolve(timestampKey, timestampLength,
                        133 - (elapsedRealtimeNanos1 < 0L ? -1 : elapsedRealtimeNanos1 == 0L ? 0 : 1));
                byte[] timestampTable = memberTable;
                // Written after the values, so the timestamp is only refreshed once new values are
                // in place.
                timestampClass.getField(decodeMemberName((byte) timestampTable[71], (byte) timestampTable[17], (byte) (timestampTable[12] - 1))).set(null, timestamp);
            }
            // Both entries of values must be int arrays; index 1 holds the expected value and
            // index 0 the actual one, and only their first elements are compared.
            int expected = ((int[]) values[1])[0];
            int actual = ((int[]) values[0])[0];
            if (actual != expected) {
                // On a mismatch, two static methods of a resolved class each receive the whole
                // values array, and their results are gathered before the call throws.
                List results = new ArrayList<>();
                Object firstResult;
                try {
                    Object[] resultArgs = {values};
                    // pid >> 22 and tid >> 22 are 0 for ids below 2^22, and getDeadChar(0, 0) is
                    // 0, so this resolves with 0, 34 and 1330.
                    firstResult = ((Class) ClassResolver.resolve((char) (android.os.Process.myPid()
                            >> 22), KeyEvent.getDeadChar(0, 0) + 34, (android.os.Process.myTid() >> 22) + 1330))
                            .getMethod("read", Object[].class).invoke(null, resultArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(firstResult);
                Object secondResult;
                try {
                    Object[] resultArgs = {values};
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    // Same triple as the previous lookup: the sign 1 minus 1 gives 0, red(0) is 0,
                    // and the fling velocity shifted right by 16 is 0 for small values.
                    secondResult = ((Class) ClassResolver.resolve((char) ((elapsedRealtimeNanos < 0L ? -1
                            : elapsedRealtimeNanos == 0L ? 0 : 1) - 1), 34 - Color.red(0),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 1330))
                            .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, resultArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(secondResult);
                // The message is the actual value in decimal, for example "42" when values[0][0]
                // is 42.
                throw new RuntimeException(String.valueOf(actual));
            }
            // The values match, so the thumbnail request is delegated unchanged.
            return (AppImageRequest) super.thumbnail(request);
        } catch (Throwable thrown) {
            // Rethrows anything caught, checked or not, as itself; the throw keyword only
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each load overload delegates to the matching superclass overload and narrows the result, so
     * the argument's static type picks which one runs.
     */
    @Override
    public final ImageRequestBuilder load(Object obj) {
        return (AppImageRequest) super.load(obj);
    }

    @Override
    public final ImageRequestBuilder load(String str) {
        return (AppImageRequest) super.load(str);
    }

    @Override
    public final ImageRequestBuilder load(Uri uri) {
        return (AppImageRequest) super.load(uri);
    }

    /**
     * A plain copy without the check that copy performs.
     */
    @Override
    public final ImageRequestBuilder copyRequest() {
        return (AppImageRequest) super.copyRequest();
    }

    /**
     * From here the transformation and option overrides all follow one pattern: call the
     * superclass, then cast to AppImageRequest, declared as GlideImageRequest.
     */
    @Override
    public final GlideImageRequest circleCrop() {
        return (AppImageRequest) super.circleCrop();
    }

    @Override
    public final GlideImageRequest dontAnimate() {
        return (AppImageRequest) super.dontAnimate();
    }

    @Override
    public final GlideImageRequest dontTransform() {
        return (AppImageRequest) super.dontTransform();
    }

    @Override
    public final GlideImageRequest format(DecodeFormat decodeFormat) {
        return (AppImageRequest) super.format(decodeFormat);
    }

    @Override
    public final GlideImageRequest placeholder(int resourceId) {
        return (AppImageRequest) super.placeholder(resourceId);
    }

    @Override
    public final GlideImageRequest overrideSize(int width, int height) {
        return (AppImageRequest) super.overrideSize(width, height);
    }

    @Override
    public final GlideImageRequest centerInside() {
        return (AppImageRequest) super.centerInside();
    }

    @Override
    public final GlideImageRequest centerCrop() {
        return (AppImageRequest) super.centerCrop();
    }

    @Override
    public final GlideImageRequest fitCenter() {
        return (AppImageRequest) super.fitCenter();
    }

    @Override
    public final GlideImageRequest disallowHardwareConfig() {
        return (AppImageRequest) super.disallowHardwareConfig();
    }

    @Override
    public final GlideImageRequest decodeAs(Class cls) {
        return (AppImageRequest) super.decodeAs(cls);
    }

    @Override
    public final GlideImageRequest cacheStrategy(ImageCacheStrategy cacheStrategy) {
        return (AppImageRequest) super.cacheStrategy(cacheStrategy);
    }

    @Override
    public final GlideImageRequest downsample(DownsampleStrategy strategy) {
        return (AppImageRequest) super.downsample(strategy);
    }

    @Override
    public final GlideImageRequest priority(Priority priority) {
        return (AppImageRequest) super.priority(priority);
    }

    @Override
    public final GlideImageRequest setOption(ImageOption option, Object value) {
        return (AppImageRequest) super.setOption(option, value);
    }

    @Override
    public final GlideImageRequest transform(ImageTransformation transformation) {
        return (AppImageRequest) super.transform(transformation);
    }

    @Override
    public final GlideImageRequest sizeMultiplier(float multiplier) {
        return (AppImageRequest) super.sizeMultiplier(multiplier);
    }

    @Override
    public final GlideImageRequest skipMemoryCache(boolean skip) {
        return (AppImageRequest) super.skipMemoryCache(skip);
    }

    @Override
    public final GlideImageRequest signature(ImageSignature signature) {
        return (AppImageRequest) super.signature(signature);
    }

    @Override
    public final GlideImageRequest useAnimationPool(boolean enabled) {
        return (AppImageRequest) super.useAnimationPool(enabled);
    }

    /**
     * Unpacks chars with a key derived from keyMask, then treats the first four decoded chars as a
     * repeating key and returns the rest as the string.
     */
    private static void decodeChars(int variant, char[] chars, Object[] out) {
        CharDecoder decoder = new CharDecoder();
        char[] decoded = CharDecoder.unpack(keyMask ^ 0x32060c121826974fL, chars, variant);
        // The index starts at 4 so the key chars themselves are left as they are; offset counts
        // from 0 at the first payload char.
        decoder.index = 4;
        while (decoder.index < decoded.length) {
            decoder.offset = decoder.index - 4;
            // Each payload char is XORed with key char index % 4 and with offset times the derived
            // key, keeping the low 16 bits; at index 6 that means key char 2 and offset 2.
            decoded[decoder.index] = (char) (int) (decoded[decoder.index] ^ decoded[decoder.index % 4]
                    ^ decoder.offset * (keyMask ^ 0x32060c121826974fL));
            decoder.index++;
        }
        // Drops the four key chars; with fewer than four decoded chars the length is negative and
        // the String constructor throws.
        out[0] = new String(decoded, 4, decoded.length - 4);
    }

    // Builds a name from memberTable, each byte derived from the previous one.
    private static String decodeMemberName(int start, int lengthKey, byte valueKey) {
        // lengthKey 28 yields 3 bytes; a lengthKey of 31 or more throws, because the first byte
        // then has nowhere to go.
        int length = 31 - lengthKey;
        int value = 119 - valueKey;
        // The index is incremented before the first table read, so the first delta comes from
        // table[57 - start].
        int index = 56 - start;
        byte[] table = memberTable;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            value = last + -index + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            // Stores the low 8 bits of value; the hibyte-0 String constructor maps each byte to a
            // char from 0 to 255.
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            position++;
            // The next byte is the previous one minus the table byte plus 2; with value 100 and a
            // table byte of 4, the next char is 98.
            value = value + -table[index] + 2;
        }
    }

    // Builds a name from reflectTable, each byte derived from the previous one.
    private static String decodeReflectName(short valueKey, short start, byte lengthKey) {
        // Unlike decodeMemberName, start is used as given: the index begins at start + 4 and the
        // first delta is read from table[start + 5].
        int index = start + 4;
        // The first char is valueKey * 38 + 73 truncated to a byte, and the length grows in steps
        // of four, so lengthKey 1 gives 20 chars.
        int value = valueKey * 38 + 73;
        int length = lengthKey * 4 + 16;
        byte[] table = reflectTable;
        byte[] result = new byte[length];
        int position;
        if (table == null) {
            value = index + -length;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            int next = position + 1;
            result[position] = (byte) value;
            if (next == length) {
                return new String(result, 0);
            }
            byte delta = table[index];
            position = next;
            // Each next value subtracts the table byte; the int may drift past byte range, but
            // only its low 8 bits are ever stored.
            value += -delta;
        }
    }

    // Builds a name from nameTable, each byte derived from the previous one.
    private static void decodeName(int start, short lengthKey, int valueKey, Object[] out) {
        // The first byte is 106 - valueKey and the length is lengthKey * 7 + 16, so lengthKey 0
        // gives 16 bytes and 2 gives 30.
        int value = 106 - valueKey;
        byte[] table = nameTable;
        // The index advances after each write, so the first delta is read from table[start + 5].
        int index = start + 4;
        int length = lengthKey * 7 + 16;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        if (table == null) {
            int lastCopy;
            last = lastCopy = last;
            value = index - lastCopy - 4;
        }
        while (true) {
            position++;
            result[position] = (byte) value;
            index++;
            if (position == last) {
                // The name is returned through out[0], as in decodeChars, rather than as a return
                // value.
                out[0] = new String(result, 0);
                return;
            }
            // Each step subtracts the table byte and 4; from value 100 with a table byte of 3, the
            // next char is 93.
            value = value - table[index] - 4;
        }
    }

    // Compares the two cached check values, reloading them when missing or expired, before copying.
    @Override
    public final GlideImageRequest copy() {
        // Same check as thumbnail with its own constants: a holder resolved with 6360, 28 and 104,
        // a 1891-unit window, a two-argument loader, and a MismatchReport on a mismatch.
        try {
            Object[] values;
            resolved: {
                refresh: {
                    try {
                        // Color.rgb(0, 0, 0) is 0xFF000000, or -16777216, so adding 16777244 gives
                        // 28; getDefaultSize(0, 0) is 0, giving 104, and a drawing cache below
                        // 2^24 bytes gives 6360.
                        Class holderClass = (Class) ClassResolver.resolve((char) (6360
                                - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
                                Color.rgb(0, 0, 0) + 16777244, View.getDefaultSize(0, 0) + 104);
                        // The timestamp field name reuses memberTable[9] as both start and length
                        // key, with that byte OR 0x36 as the value key; the store at the end must
                        // match this.
                        byte first = (byte) memberTable[9];
                        byte second = (byte) first;
                        long timestamp = holderClass.getField(decodeMemberName(first, second, (byte) (second | 0x36))).getLong(null);
                        if (timestamp == -1L) {
                            break refresh;
                        }
                        int timeClassVariant = Color.red(0) + 1;
                        char[] timeClassChars = {};
                        Object[] timeClassOut = new Object[1];
                        decodeChars(timeClassVariant, timeClassChars, timeClassOut);
                        Class<?> timeClass = Class.forName((String) timeClassOut[0]);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int timeMethodVariant = globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1;
                        char[] timeMethodChars = {};
                        Object[] timeMethodOut = new Object[1];
                        decodeChars(timeMethodVariant, timeMethodChars, timeMethodOut);
                        // Stale once the decoded method returns more than timestamp + 1891; this
                        // method reads a different holder than thumbnail, so each keeps its own
                        // cache and timestamp.
                        if (timestamp + 1891L < ((Long) timeClass.getDeclaredMethod((String) timeMethodOut[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getMaximumDrawingCacheSize()
                            >> 24) + 6360), TextUtils.getCapsMode("", 0, 0) + 28, 104 - KeyEvent.keyCodeFromString(""));
                    byte[] table = memberTable;
                    // The cache hit reads the values field named by table bytes 32 and 54 and by
                    // byte 18 plus 1, the same name the reload stores into.
                    values = (Object[]) holderClass.getField(decodeMemberName((byte) table[32], (byte) table[54], (byte) (table[18] + 1))).get(null);
                    break resolved;
                }
                int contextClassVariant = 1 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                char[] contextClassChars = {};
                Object[] contextClassOut = new Object[1];
                decodeChars(contextClassVariant, contextClassChars, contextClassOut);
                Class<?> contextClass = Class.forName((String) contextClassOut[0]);
                int contextMethodVariant = 1 - TextUtils.getOffsetBefore("", 0);
                char[] contextMethodChars = {};
                Object[] contextMethodOut = new Object[1];
                decodeChars(contextMethodVariant, contextMethodChars, contextMethodOut);
                Context context = (Context) contextClass.getMethod((String) contextMethodOut[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // No context means no check, and the copy is returned straight from copyRequest.
                if (context == null) {
                    return (AppImageRequest) super.copyRequest();
                }
                int instanceKey;
                try {
                    Object[] keyArgs = {this};
                    byte keyClassStart = (byte) (nameTable[0] + 1);
                    byte keyClassLength = (byte) nameTable[25];
                    Object[] keyClassOut = new Object[1];
                    decodeName(keyClassStart, keyClassLength, (byte) keyClassLength, keyClassOut);
                    Class<?> keyClass = Class.forName((String) keyClassOut[0]);
                    byte keyMethodLength = (byte) nameTable[25];
                    byte keyMethodKey = (byte) nameTable[9];
                    Object[] keyMethodOut = new Object[1];
                    // The same instance-key lookup as thumbnail, using identical nameTable
                    // arguments.
                    decodeName(21, keyMethodLength, keyMethodKey, keyMethodOut);
                    instanceKey = (Integer) keyClass.getMethod((String) keyMethodOut[0], Object.class).invoke(null, keyArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] loadArgs = new Object[2];
                    loadArgs[1] = instanceKey;
                    loadArgs[0] = context;
                    // Unlike thumbnail, the loader sits on the resolved holder class itself and
                    // takes (Context, int) with no third argument; getGidForName("") and
                    // getBitsPerPixel(0) both give -1, making the triple 6360, 28, 104.
                    values = (Object[]) ((Class) ClassResolver.resolve((char) (android.os.Process.getGidForName("")
                            + 6361), TextUtils.indexOf("", '0', 0) + 29, ImageFormat.getBitsPerPixel(0) + 105))
                            .getMethod(decodeMemberName((byte) 53, (byte) 27, (byte) memberTable[30]), Context.class, int.class)
                            .invoke(null, loadArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Shifting the key-repeat and jump-tap timeouts right by 16 yields 0 for timeouts
                // under 65536, so this resolves the same holder as the reads.
                Class storeClass = (Class) ClassResolver.resolve((char) (6360
                        - TextUtils.getCapsMode("", 0, 0)), 28 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        104 - (ViewConfiguration.getJumpTapTimeout() >> 16));
                byte[] table = memberTable;
                storeClass.getField(decodeMemberName((byte) table[32], (byte) table[54], (byte) (table[18] + 1))).set(null, values);
                long currentTime;
                try {
                    int timeClassVariant = 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    char[] timeClassChars = {};
                    Object[] timeClassOut = new Object[1];
                    decodeChars(timeClassVariant, timeClassChars, timeClassOut);
                    Class<?> timeClass = Class.forName((String) timeClassOut[0]);
                    int timeMethodVariant = 1 - View.resolveSizeAndState(0, 0, 0);
                    char[] timeMethodChars = {};
                    Object[] timeMethodOut = new Object[1];
                    decodeChars(timeMethodVariant, timeMethodChars, timeMethodOut);
                    currentTime = ((Long) timeClass.getDeclaredMethod((String) timeMethodOut[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed so Field.set can store it into the long field; reflection unboxes it on
                // assignment.
                Long timestamp = currentTime;
                Class timestampClass = (Class) ClassResolver.resolve((char) (6360
                        - TextUtils.getOffsetAfter("", 0)), KeyEvent.keyCodeFromString("") + 28,
                        103 - TextUtils.lastIndexOf("", '0'));
                byte first = (byte) memberTable[9];
                byte second = (byte) first;
                // The timestamp is written last, with the same name arguments the expiry read
                // used.
                timestampClass.getField(decodeMemberName(first, second, (byte) (second | 0x36))).set(null, timestamp);
            }
            int expected = ((int[]) values[1])[0];
            int actual = ((int[]) values[0])[0];
            if (actual != expected) {
                // A MismatchReport is constructed from actual, expected and 4, then the call
                // throws with the actual value as its message.
                new MismatchReport(actual, expected, 4);
                throw new RuntimeException(String.valueOf(actual));
            }
            // The values match, so the copy comes from copyRequest rather than from a superclass
            // copy.
            return (AppImageRequest) super.copyRequest();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns copyRequest directly, skipping the check that copy runs, and never itself throws
     * CloneNotSupportedException.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (AppImageRequest) super.copyRequest();
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked throwables pass the compiler;
     * the cast is erased, so the original object propagates unchanged and the method never
     * returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
