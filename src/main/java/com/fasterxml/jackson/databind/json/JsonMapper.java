/*
 * JsonMapper specializes ObjectMapper around a JsonFactory and adds checks for JsonReadFeature and
 * JsonWriteFeature. Each feature is translated through mappedFeature() into the core parser or
 * generator feature before it is read or set. Builder edits the mapper it wraps, so builder() and
 * rebuild() each hand it a separate instance. rebuild() first runs a reflective check: it reads an
 * array and a long timestamp kept in static fields of resolved classes, recomputes the array
 * through reflective calls when the timestamp is unset or stale, and stores both back. It then
 * compares two ints from that array and throws on mismatch. The private decode helpers produce the
 * class, method and field names those reflective calls use.
 */
package com.fasterxml.jackson.databind.json;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.core.json.JsonWriteFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.cfg.MapperBuilder;
import com.fasterxml.jackson.databind.cfg.PackageVersion;

import java.util.ArrayList;
import java.util.List;

import guard.ClassResolver;
import guard.DecodeState;

/**
 * Specialized {@link ObjectMapper} implementation that is tuned
 * for JSON-backed data formats.
 *<p>
 * Instances are created using {@link #builder} or {@link #builder(JsonFactory)}
 * methods.
 */
public class JsonMapper
    extends ObjectMapper
{
    private static final long serialVersionUID = 1L;

    /*
    /**********************************************************************
    /* Life-cycle, construction
    /**********************************************************************
     */

    /**
     * Constructs instance with default settings.
     */
    public JsonMapper() {
        // Delegates with a fresh JsonFactory, so a default-constructed mapper shares no factory
        // with any other mapper.
        this(new JsonFactory());
    }

    /**
     * Constructs instance with specified {@link JsonFactory} for
     * construction of JSON content processors.
     */
    public JsonMapper(JsonFactory jf) {
        // ObjectMapper keeps this factory, and getFactory() later returns it through _jsonFactory.
        super(jf);
    }

    /**
     * Used only by copy(); ObjectMapper's copy constructor carries over the source mapper's
     * configuration.
     */
    protected JsonMapper(JsonMapper src) {
        super(src);
    }

    @Override
    public JsonMapper copy() {
        // Jackson's guard that fails when a subclass inherits copy() without overriding it, which
        // would otherwise return a plain JsonMapper and drop the subclass type.
        _checkInvalidCopy(JsonMapper.class);
        return new JsonMapper(this);
    }

    /**
     * Method for obtaining a {@link Builder} for creating a new
     * {@link JsonMapper} instance, starting with default settings.
     *
     * @return Builder instance for constructing {@link JsonMapper}
     */
    public static Builder builder() {
        // The Builder mutates this brand-new mapper directly, and building hands back that same
        // instance.
        return new Builder(new JsonMapper());
    }

    /**
     * Method for obtaining a {@link Builder} for creating a new
     * {@link JsonMapper} instance, starting with default settings but using
     * specified {@link JsonFactory}
     *
     * @param streamFactory {@link JsonFactory} (or sub-class) to use (will be "owned" by Mapper instance)
     *
     * @return Builder instance for constructing {@link JsonMapper}
     */
    public static Builder builder(JsonFactory streamFactory) {
        // Same as builder(), but the new mapper takes ownership of the caller's factory instead of
        // creating one.
        return new Builder(new JsonMapper(streamFactory));
    }

    // Runs a reflective integrity check (refreshing its cached values when stale)
    // before returning a builder over a copy of this mapper.
    public Builder rebuild() {
        // Everything is wrapped so that any Throwable, checked or not, leaves through sneakyThrow
        // unchanged.
        try {
            // Labels steer control flow. Breaking check skips the comparison and goes straight to
            // returning a builder. Breaking compare skips the recompute and uses the cached array.
            // Breaking refresh leaves the cache probe and falls into the recompute path at the
            // first statement after that block.
            check: {
                Object[] signatures;
                compare: {
                    refresh: {
                        try {
                            Class cacheClass = (Class) ClassResolver.resolve((char) ((byte) KeyEvent.getModifierMetaStateMask()
                                    + 55581), TextUtils.lastIndexOf("", '0', 0, 0) + 15,
                                    ExpandableListView.getPackedPositionChild(0L) + 133);
                            byte first = (byte) encodedBytesB[14];
                            byte second = (byte) first;
                            // Reads a static long field, looked up by a decoded name, from the
                            // resolved class; it holds when the cached array was last stored.
                            long cachedAt = cacheClass.getField(decodeStringA(first, second, (byte) (second - 1))).getLong(null);
                            // A value of -1 marks no stored timestamp, so the cache cannot be used
                            // and control drops into the recompute path.
                            if (cachedAt == -1L) {
                                break refresh;
                            }
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            // The comparison chain turns the float into a sign of -1, 0 or 1;
                            // complexToFraction(0, 0, 0) gives 0, so the key stays 1109.
                            int classKey = 1109 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                            char[] classEncoded = {};
                            Object[] classDecoded = new Object[1];
                            decodeName(classKey, classEncoded, classDecoded);
                            Class<?> timeClass = Class.forName((String) classDecoded[0]);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            // The same sign trick on a long can shift the key by at most one from
                            // 48271.
                            int methodKey = 48271 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                            char[] methodEncoded = {};
                            Object[] methodDecoded = new Object[1];
                            decodeName(methodKey, methodEncoded, methodDecoded);
                            // The cache counts as stale once the value returned by the resolved
                            // static no-arg method exceeds the stored timestamp by more than 2014.
                            // For example, a stored 10000 stays valid while the returned value is
                            // at most 12014.
                            if (cachedAt + 2014L < ((Long) timeClass.getDeclaredMethod((String) methodDecoded[0]).invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // Any reflective failure in the probe surfaces as a bare
                            // RuntimeException with no cause attached.
                            throw new RuntimeException();
                        }
                        // Cache-hit path: the resolver is called with arguments equal to those
                        // used for the timestamp class, and the Object[] in another static field
                        // is read instead of being recomputed.
                        Class cacheClass = (Class) ClassResolver.resolve((char) ((android.os.Process.myTid()
                                >> 22) + 55580), TextUtils.getCapsMode("", 0, 0) + 14,
                                132 - Drawable.resolveOpacity(0, 0));
                        byte[] nameBytes = encodedBytesB;
                        byte first = (byte) (nameBytes[14] - 1);
                        signatures = (Object[]) cacheClass.getField(decodeStringA(first, (byte) first, (byte) nameBytes[14])).get(null);
                        break compare;
                    }
                    // Recompute path, entered when the timestamp is -1 or stale.
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    int contextClassKey = 16034 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1);
                    char[] contextClassEncoded = {};
                    Object[] contextClassDecoded = new Object[1];
                    decodeName(contextClassKey, contextClassEncoded, contextClassDecoded);
                    Class<?> contextClass = Class.forName((String) contextClassDecoded[0]);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int contextMethodKey = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 40692;
                    char[] contextMethodEncoded = {};
                    Object[] contextMethodDecoded = new Object[1];
                    decodeName(contextMethodKey, contextMethodEncoded, contextMethodDecoded);
                    // A resolved static no-arg method supplies a Context, invoked with a null
                    // argument array.
                    Context context = (Context) contextClass.getMethod((String) contextMethodDecoded[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        // Narrowing to the application context means a short-lived Context from
                        // the call is not the one passed on below.
                        context = context.getApplicationContext();
                    }
                    // With no Context available, the check is skipped entirely and rebuild() still
                    // returns a builder.
                    if (context == null) {
                        break check;
                    }
                    int computedValue;
                    try {
                        // This mapper is the single argument to a resolved static method whose
                        // Integer result becomes the second argument of the next call.
                        Object[] args = {this};
                        byte first = (byte) encodedBytesC[9];
                        byte second = (byte) encodedBytesC[25];
                        Object[] decodedClass = new Object[1];
                        decodeStringC(first, second, (byte) second, decodedClass);
                        Class<?> helperClass = Class.forName((String) decodedClass[0]);
                        byte methodFirst = (byte) encodedBytesC[9];
                        byte methodSecond = (byte) -encodedBytesC[31];
                        byte methodThird = (byte) encodedBytesC[9];
                        Object[] decodedMethod = new Object[1];
                        decodeStringC(methodFirst, methodSecond, methodThird, decodedMethod);
                        computedValue = (Integer) helperClass.getMethod((String) decodedMethod[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps failures in InvocationTargetException; rethrowing the
                        // cause lets the original exception reach sneakyThrow instead of the
                        // wrapper.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The arguments are a Context, the computed int and the constant 4, in the
                        // same order as parameterTypes below: a decoded class, then int and int.
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = computedValue;
                        args[0] = context;
                        byte first = (byte) -encodedBytesA[17];
                        byte second = (byte) encodedBytesA[14];
                        Class<?> providerClass = Class.forName(decodeStringB(first, second, (byte) second));
                        byte methodFirst = (byte) encodedBytesA[14];
                        byte methodSecond = (byte) -encodedBytesA[17];
                        String methodName = decodeStringB(methodFirst, methodSecond, (byte) methodSecond);
                        Class[] parameterTypes = new Class[3];
                        byte typeFirst = (byte) encodedBytesC[25];
                        byte typeThird = (byte) -encodedBytesC[32];
                        Object[] decodedType = new Object[1];
                        decodeStringC(typeFirst, (byte) (typeFirst | 0x25), typeThird, decodedType);
                        parameterTypes[0] = Class.forName((String) decodedType[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        // The returned Object[] becomes the array that both the cache and the
                        // comparison use.
                        signatures = (Object[]) providerClass.getMethod(methodName, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class signatureCacheClass = (Class) ClassResolver.resolve((char) ((packedPositionForChild
                            < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 55581),
                            14 - View.combineMeasuredStates(0, 0),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 132);
                    byte[] nameBytes = encodedBytesB;
                    byte fieldFirst = (byte) (nameBytes[14] - 1);
                    // Stores the fresh array in the field that the cache-hit path reads, so later
                    // calls can skip this recompute.
                    signatureCacheClass.getField(decodeStringA(fieldFirst, (byte) fieldFirst, (byte) nameBytes[14])).set(null, signatures);
                    long now;
                    try {
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int timeClassKey = 1110 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                        char[] timeClassEncoded = {};
                        Object[] timeClassDecoded = new Object[1];
                        decodeName(timeClassKey, timeClassEncoded, timeClassDecoded);
                        Class<?> timeClass = Class.forName((String) timeClassDecoded[0]);
                        int timeMethodKey = 48271 - (android.os.Process.myPid() >> 22);
                        char[] timeMethodEncoded = {};
                        Object[] timeMethodDecoded = new Object[1];
                        decodeName(timeMethodKey, timeMethodEncoded, timeMethodDecoded);
                        // Obtains the current value from the same kind of static no-arg method
                        // that the staleness check compares against.
                        now = ((Long) timeClass.getDeclaredMethod((String) timeMethodDecoded[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    char resolverKey = (char) (TextUtils.indexOf("", '0', 0) + 55581);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class timeCacheClass = (Class) ClassResolver.resolve(resolverKey,
                            (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 14,
                            132 - View.MeasureSpec.getMode(0));
                    byte timeFirst = (byte) encodedBytesB[14];
                    byte timeSecond = (byte) timeFirst;
                    // Writes the timestamp into the long field read at the start of the probe, so
                    // a call within the next 2014 units takes the cache path.
                    timeCacheClass.getField(decodeStringA(timeFirst, timeSecond, (byte) (timeSecond - 1))).set(null, timestamp);
                }
                // The array must hold at least two elements, each an int[] of length one or more.
                // Otherwise a ClassCastException or ArrayIndexOutOfBoundsException propagates out
                // of rebuild().
                int expected = ((int[]) signatures[1])[0];
                int actual = ((int[]) signatures[0])[0];
                if (actual != expected) {
                    // On mismatch, two resolved static methods each receive the whole array. Their
                    // results are gathered into this list before the exception is thrown.
                    List reports = new ArrayList<>();
                    Object firstReport;
                    try {
                        Object[] args = {signatures};
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        firstReport = ((Class) ClassResolver.resolve((char) (1
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)),
                                TextUtils.indexOf("", "", 0) + 34, View.getDefaultSize(0, 0) + 1330))
                                .getMethod("read", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        // Unwrapping here follows the same rule as the earlier reflective calls:
                        // the target's own exception is what propagates.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] args = {signatures};
                        char reportKey = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                        int reportLength = 34 - Color.argb(0, 0, 0, 0);
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        // The second method is looked up by the literal name shown, on a class
                        // chosen by the resolver.
                        secondReport = ((Class) ClassResolver.resolve(reportKey, reportLength,
                                (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1329))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reports.add(secondReport);
                    // The message is the decimal form of the value read from the first element.
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // copy() means the returned builder configures a new mapper and leaves this one
            // untouched.
            return new Builder(copy());
        } catch (Throwable thrown) {
            // Rethrows the caught Throwable as-is; the throw keyword only satisfies the compiler,
            // since sneakyThrow never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    /*
    /**********************************************************************
    /* Versioned
    /**********************************************************************
     */

    @Override
    public Version version() {
        // Reports the databind module's PackageVersion, regardless of which JsonFactory this
        // mapper was built with.
        return PackageVersion.VERSION;
    }

    /*
    /**********************************************************************
    /* Extended API
    /**********************************************************************
     */

    /**
     * Accessor for getting underlying {@link JsonFactory} that this mapper uses
     * as the default factory to use for constructing JSON parsers and generators.
     *
     * @return {@link JsonFactory} that this mapper uses when it needs to construct Json parser and generators
     */
    @Override
    public JsonFactory getFactory() { return _jsonFactory; }

    /**
     * Method to check if the specified {@link JsonReadFeature} is enabled.
     *
     * @param f Feature to check state of
     *
     * @return {@code True} if specified feature is enabled; {@code False} if not.
     */
    public boolean isEnabled(JsonReadFeature f) {
        // mappedFeature() yields the matching core parser feature, so this reports that parser
        // feature's state in the mapper's configuration.
        return isEnabled(f.mappedFeature());
    }

    /**
     * Method to check if the specified {@link JsonWriteFeature} is enabled.
     *
     * @param f Feature to check state of
     *
     * @return {@code True} if specified feature is enabled; {@code False} if not.
     */
    public boolean isEnabled(JsonWriteFeature f) {
        // Same as the read variant, but resolved through the matching core generator feature.
        return isEnabled(f.mappedFeature());
    }

    /**
     * Each method changes the wrapped mapper in place and returns this same builder, so calls
     * chain and a later call overrides an earlier one for the same feature.
     */
    public static class Builder
        extends MapperBuilder<JsonMapper, Builder>
    {
        public Builder(JsonMapper m) {
            super(m);
        }

        public Builder enable(JsonReadFeature... features) {
            // An empty varargs call leaves the mapper unchanged; passing a null array throws
            // NullPointerException from the for-each loop.
            for (JsonReadFeature f : features) {
                _mapper.enable(f.mappedFeature());
            }
            return _this();
        }

        public Builder disable(JsonReadFeature... features) {
            for (JsonReadFeature f : features) {
                _mapper.disable(f.mappedFeature());
            }
            return _this();
        }

        public Builder configure(JsonReadFeature f, boolean state) {
            // A single-feature toggle that chooses enable or disable on the flag; it has the same
            // effect as calling the varargs methods with one feature.
            if (state) {
                _mapper.enable(f.mappedFeature());
            } else {
                _mapper.disable(f.mappedFeature());
            }
            return _this();
        }

        public Builder enable(JsonWriteFeature... features) {
            // Write features go through mappedFeature() to generator features on the same mapper,
            // just as read features do.
            for (JsonWriteFeature f : features) {
                _mapper.enable(f.mappedFeature());
            }
            return _this();
        }

        public Builder disable(JsonWriteFeature... features) {
            for (JsonWriteFeature f : features) {
                _mapper.disable(f.mappedFeature());
            }
            return _this();
        }

        public Builder configure(JsonWriteFeature f, boolean state) {
            if (state) {
                _mapper.enable(f.mappedFeature());
            } else {
                _mapper.disable(f.mappedFeature());
            }
            return _this();
        }
    }
    /**
     * encodedBytesA is the byte source for decodeStringB, encodedBytesB for decodeStringA and
     * encodedBytesC for decodeStringC.
     */
    public static final byte[] encodedBytesA = {};
    public static final int keyShiftA = 183;
    public static final byte[] encodedBytesB = {};
    public static final int keyShiftB = 108;
    private static byte[] encodedBytesC = {};
    public static final int keyOffsetC = 44;
    /**
     * XORed with a fixed mask inside decodeName to form the part of each char's key that does not
     * depend on position.
     */
    private static long keySeed = 6452998522185379517L;

    // Decodes the given chars with a position-dependent key and stores the string in out[0].
    private static void decodeName(int key, char[] encoded, Object[] out) {
        // Each output char is the input char XORed with index times key and with the seed mask,
        // then cut to 16 bits. At index 0 only the seed mask applies, and an empty input yields an
        // empty string.
        DecodeState state = new DecodeState();
        state.key = key;
        int length = encoded.length;
        long[] keystream = new long[length];
        state.index = 0;
        while (state.index < encoded.length) {
            keystream[state.index] = encoded[state.index]
                    ^ (long) state.index * state.key
                    ^ (keySeed ^ 0xd265ab9e52c8260L);
            state.index++;
        }
        char[] result = new char[length];
        state.index = 0;
        while (state.index < encoded.length) {
            result[state.index] = (char) (int) keystream[state.index];
            state.index++;
        }
        out[0] = new String(result);
    }

    private static String decodeStringA(int first, short second, byte third) {
        // The start index, output length and first byte are linear in the arguments. For example,
        // first = 1, second = 1 and third = 1 give value 82, index 4 and length 5.
        int index = 31 - second * 27;
        byte[] arr = encodedBytesB;
        int length = 28 - third * 23;
        int value = 119 - first * 37;
        byte[] name = new byte[length];
        int position = -1;
        int last = length - 1;
        if (arr == null) {
            value = -value + index++;
            position = -1;
        }
        while (true) {
            position++;
            // Each later byte is the previous value minus the next source byte, read forward from
            // the start index.
            name[position] = (byte) value;
            if (position == last) {
                // The hibyte constructor sets each char to the byte's low eight bits with a zero
                // high byte, so negative bytes become chars 128 to 255.
                return new String(name, 0);
            }
            byte next = arr[index];
            index++;
            value = -next + value;
        }
    }

    private static String decodeStringB(short first, int second, int third) {
        // Length is 31 - 3 * third, the first value is 29 * first + 82, and the start index is 30
        // - 27 * second. For example, arguments 1, 1, 1 give length 28, value 111 and index 3.
        int length = 31 - third * 3;
        int value = first * 29 + 82;
        byte[] arr = encodedBytesA;
        int index = 30 - second * 27;
        byte[] name = new byte[length];
        int last = length - 1;
        int position;
        if (arr == null) {
            value = index + last - 1;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            name[position] = (byte) value;
            if (position == last) {
                return new String(name, 0);
            }
            position++;
            index++;
            // The index advances before it is read, so the first byte consumed sits one past the
            // computed start, and each step adds that byte minus one.
            value = value + arr[index] - 1;
        }
    }

    // Decodes bytes from encodedBytesC and stores the string in out[0].
    private static void decodeStringC(short first, short second, byte third, Object[] out) {
        // Length is 23 - 7 * first, the first value is 106 - third, and the start index is 41 -
        // second. For example, arguments 1, 1, 1 give length 16, value 105 and index 40.
        int length = 23 - first * 7;
        int value = 106 - third;
        int index = 41 - second;
        byte[] arr = encodedBytesC;
        byte[] name = new byte[length];
        int last = length - 1;
        int position;
        if (arr == null) {
            int shifted = value - index;
            index++;
            value = shifted - 4;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            name[position] = (byte) value;
            if (position == last) {
                out[0] = new String(name, 0);
                return;
            }
            position++;
            byte next = arr[index];
            index++;
            // Each step subtracts the next source byte plus four from the running value, before
            // the low eight bits are stored.
            value = value - next - 4;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the call site infer T as an unchecked type, so a checked
        // Throwable is rethrown without a throws clause. The object thrown is the original one.
        throw (T) thrown;
    }
}
