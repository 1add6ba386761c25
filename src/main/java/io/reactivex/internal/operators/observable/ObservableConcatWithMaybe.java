/*
 * Concatenates an Observable with a Maybe. Each item from the Observable is forwarded, and when
 * the Observable completes, the same observer subscribes to the Maybe. The Maybe's value, if any,
 * becomes the final item before downstream completion. One ConcatWithObserver serves as observer
 * of both sources and as the Disposable handed downstream: its AtomicReference slot holds the
 * active source's disposable, and its done flag separates the first phase from the second. Before
 * reporting disposal state, isDisposed runs a reflective consistency check whose result is cached
 * with a stamp.
 */
package io.reactivex.internal.operators.observable;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

import o.DecodeState;
import o.Disposable;
import o.DownstreamObserver;
import o.MaybeSource;
import o.MismatchReport;
import o.SuccessObserver;
import o.UpstreamObservable;
import o.WorkState;

/**
 * A new ConcatWithObserver is built per subscription, so the Maybe is subscribed once for each
 * downstream subscriber, and only after that subscriber's source completes.
 */
public final class ObservableConcatWithMaybe<T> extends UpstreamObservable<T, T> {
    private MaybeSource<? extends T> other;

    public ObservableConcatWithMaybe(Observable<T> source, MaybeSource<? extends T> other) {
        super(source);
        this.other = other;
    }

    @Override
    public final void subscribeActual(DownstreamObserver<? super T> observer) {
        // The Maybe is passed into the observer rather than subscribed here, because it must not
        // start until the Observable has completed.
        this.source.subscribe(new ConcatWithObserver<>(observer, this.other));
    }

    /**
     * Extending AtomicReference stores the current upstream disposable in the observer itself, so
     * dispose reaches whichever source is active at that moment.
     */
    static final class ConcatWithObserver<T> extends AtomicReference<Disposable>
            implements DownstreamObserver<T>, SuccessObserver<T>, Disposable {
        private static final long serialVersionUID = -1953724749712440952L;
        public static final byte[] NAME_TABLE = {};
        public static final int NAME_SEED;
        private static byte[] classNameTable;
        public static final int CLASS_SEED;
        private static long charKey;
        /**
         * False while the Observable runs and set on its first onComplete; a later onComplete can
         * then only come from an empty Maybe.
         */
        private boolean done;
        private DownstreamObserver<? super T> downstream;
        /**
         * Held only until the switch, then cleared so the Maybe is not referenced after it has
         * been subscribed.
         */
        private MaybeSource<? extends T> other;

        static {
            NAME_SEED = 149;
            classNameTable = new byte[]{};
            CLASS_SEED = 136;
            charKey = -1542072328125515246L;
        }

        ConcatWithObserver(DownstreamObserver<? super T> actual, MaybeSource<? extends T> other) {
            this.downstream = actual;
            this.other = other;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // Nothing is forwarded unless the helper call returns true. Downstream receives
            // onSubscribe only in the first phase, because done is already true when the Maybe
            // later calls this method.
            if (DisposableHelper.RemoteActionCompatParcelizer(this, disposable)) {
                if (!this.done) {
                    this.downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public final void onNext(T t) {
            this.downstream.onNext(t);
        }

        @Override
        public final void onSuccess(T t) {
            // A Maybe success ends the concatenation, so its value is emitted as the last onNext
            // and followed directly by onComplete.
            this.downstream.onNext(t);
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable e) {
            // An error from either source ends the stream at once; the Maybe is never subscribed
            // if the Observable fails.
            this.downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            // In the second phase this signal means the Maybe completed empty, so downstream
            // completes with no extra item.
            if (this.done) {
                this.downstream.onComplete();
                return;
            }
            // Set before subscribing, so the Maybe's onSubscribe does not repeat
            // downstream.onSubscribe and its onComplete is treated as final.
            this.done = true;
            DisposableHelper.AudioAttributesCompatParcelizer(this, null);
            MaybeSource<? extends T> source = this.other;
            // Clearing the field before subscribing drops the reference; passing this routes the
            // Maybe's signals back into this same observer.
            this.other = null;
            source.subscribe(this);
        }

        @Override
        public final void dispose() {
            // Disposes whatever disposable the slot currently holds, which is the Observable's in
            // the first phase and the Maybe's in the second.
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            try {
                Object[] checksums;
                resolved: {
                    byte fieldSeed;
                    refresh: {
                        try {
                            // reuse the cached values unless the stored stamp is unset or expired
                            Class holderClass = (Class) WorkState.resolveClass((char) (6360
                                    - Color.alpha(0)), 27 - android.os.Process.getGidForName(""),
                                    104 - ExpandableListView.getPackedPositionType(0L));
                            fieldSeed = (byte) 54;
                            // A static long field of the resolved holder class holds the stamp of
                            // the last cached result, and -1 means nothing is cached yet.
                            long lastStamp = holderClass.getField(decodeName(fieldSeed, (byte) -NAME_TABLE[6], (byte) NAME_TABLE[22])).getLong(null);
                            if (lastStamp == -1L) {
                                break refresh;
                            }
                            int classKey = TextUtils.indexOf("", '0') + 28070;
                            char[] classChars = {};
                            Object[] className = new Object[1];
                            decodeChars(classKey, classChars, className);
                            Class<?> stampClass = Class.forName((String) className[0]);
                            int methodKey = 55691 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                            char[] methodChars = {};
                            Object[] methodName = new Object[1];
                            decodeChars(methodKey, methodChars, methodName);
                            // Cached values are kept while the current reading is at most
                            // lastStamp plus 1864. For example, a stamp of 1000 stays valid until
                            // a reading above 2864 forces a recomputation.
                            if (lastStamp + 1864L < ((Long) stampClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // Any reflection failure while testing the cache becomes a bare
                            // RuntimeException, and the original cause is not attached.
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) WorkState.resolveClass((char) (ExpandableListView.getPackedPositionGroup(0L)
                                + 6360), 28 - Color.blue(0), 104 - Color.blue(0));
                        byte[] table = NAME_TABLE;
                        byte nameSeed = (byte) -table[16];
                        byte nameLength = (byte) table[35];
                        // On the fast path, the cached array is read from a static field and
                        // control jumps straight to the comparison.
                        checksums = (Object[]) holderClass.getField(decodeName(nameSeed, nameLength, (byte) nameLength)).get(null);
                        break resolved;
                    }
                    int contextClassKey = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 3659;
                    char[] contextClassChars = {};
                    Object[] contextClassName = new Object[1];
                    decodeChars(contextClassKey, contextClassChars, contextClassName);
                    Class<?> contextSource = Class.forName((String) contextClassName[0]);
                    int contextMethodKey = TextUtils.getCapsMode("", 0, 0) + 47777;
                    char[] contextMethodChars = {};
                    Object[] contextMethodName = new Object[1];
                    decodeChars(contextMethodKey, contextMethodChars, contextMethodName);
                    // A no-argument static method found by reflection supplies a Context, and its
                    // application context is used when present.
                    Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // Without a Context, the check is skipped, nothing is cached, and the
                        // plain disposal state is returned.
                        return DisposableHelper.isDisposed((Disposable) get());
                    }
                    int intValue;
                    try {
                        Object[] lookupArgs = {this};
                        byte classSeed = (byte) (classNameTable[5] - 1);
                        byte classLength = (byte) classSeed;
                        Object[] lookupClassName = new Object[1];
                        decodeBytes(classSeed, classLength, (byte) (classLength | 0xe), lookupClassName);
                        Class<?> lookupClass = Class.forName((String) lookupClassName[0]);
                        byte methodSeed = (byte) (classNameTable[5] - 1);
                        byte methodLength = (byte) classNameTable[5];
                        Object[] lookupMethodName = new Object[1];
                        decodeBytes(methodSeed, methodLength, (byte) -methodLength, lookupMethodName);
                        // An int is derived from this observer through a reflectively found static
                        // method that takes an Object; it feeds the computation below.
                        intValue = (Integer) lookupClass.getMethod((String) lookupMethodName[0], Object.class).invoke(null, lookupArgs);
                    } catch (Throwable e) {
                        // Reflection wraps exceptions thrown by the invoked method, so the cause
                        // is unwrapped to rethrow the original throwable.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] computeArgs = new Object[2];
                        computeArgs[1] = intValue;
                        computeArgs[0] = context;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class holderClass = (Class) WorkState.resolveClass((char) (6360
                                - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                                (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 27,
                                TextUtils.lastIndexOf("", '0', 0) + 105);
                        byte nameSeed = (byte) NAME_TABLE[35];
                        // The Context and that int go to a static method taking (Context, int),
                        // whose returned array must hold int arrays in its first two entries.
                        checksums = (Object[]) holderClass.getMethod(decodeName(nameSeed, (byte) (nameSeed | 0x1b), (byte) NAME_TABLE[7]), Context.class,
                                int.class).invoke(null, computeArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // cache the freshly computed values and the current stamp
                    char storeSeed = (char) (-16770856 - Color.rgb(0, 0, 0));
                    int storeLength = (ViewConfiguration.getFadingEdgeLength() >> 16) + 28;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class storeClass = (Class) WorkState.resolveClass(storeSeed, storeLength,
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 103);
                    byte[] table = NAME_TABLE;
                    byte nameSeed = (byte) -table[16];
                    byte nameLength = (byte) table[35];
                    // The field is named with the same seed and table indexes as the fast-path
                    // read, so the next call inside the window finds this array.
                    storeClass.getField(decodeName(nameSeed, nameLength, (byte) nameLength)).set(null, checksums);
                    long longValue;
                    try {
                        int stampClassKey = 28069 - View.resolveSize(0, 0);
                        char[] stampClassChars = {};
                        Object[] stampClassName = new Object[1];
                        decodeChars(stampClassKey, stampClassChars, stampClassName);
                        Class<?> stampClass = Class.forName((String) stampClassName[0]);
                        int stampMethodKey = 55691 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                        char[] stampMethodChars = {};
                        Object[] stampMethodName = new Object[1];
                        decodeChars(stampMethodKey, stampMethodChars, stampMethodName);
                        longValue = ((Long) stampClass.getDeclaredMethod((String) stampMethodName[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = longValue;
                    Class stampHolder = (Class) WorkState.resolveClass((char) (TextUtils.indexOf("", '0')
                            + 6361), (ViewConfiguration.getWindowTouchSlop() >> 8) + 28, Color.alpha(0) + 104);
                    byte[] stampTable = NAME_TABLE;
                    // The stamp is written with the same fieldSeed and indexes used to read
                    // lastStamp, which restarts the reuse window from this reading.
                    stampHolder.getField(decodeName(fieldSeed, (byte) -stampTable[6], (byte) stampTable[22])).set(null, stamp);
                }
                // Entry 1 supplies the expected value and entry 0 the actual one, each taken as
                // the first element of its int array.
                int expected = ((int[]) checksums[1])[0];
                int actual = ((int[]) checksums[0])[0];
                // On a mismatch, a MismatchReport is built from both values and 512, and the call
                // throws with the actual value as message instead of returning the disposal state.
                if (actual != expected) {
                    new MismatchReport(actual, expected, 512);
                    throw new RuntimeException(String.valueOf(actual));
                }
                return DisposableHelper.isDisposed((Disposable) get());
            } catch (Throwable undeclared) {
                // Any throwable, including checked ones from reflection, leaves isDisposed
                // unchanged through rethrow.
                throw rethrow(undeclared);
            }
        }

        // decodes the given chars with the key into a string stored in out[0]
        private static void decodeChars(int key, char[] chars, Object[] out) {
            DecodeState state = new DecodeState();
            state.key = key;
            int length = chars.length;
            long[] mixed = new long[length];
            state.index = 0;
            while (state.index < chars.length) {
                // Each char is XORed with its index times the key and with a constant mixed from
                // charKey, so equal chars at different positions yield different values.
                mixed[state.index] = chars[state.index]
                        ^ (long) state.index * state.key
                        ^ (charKey ^ 0xd265ab9e52c8260L);
                state.index++;
            }
            char[] decoded = new char[length];
            state.index = 0;
            while (state.index < chars.length) {
                // Casting the mixed long through int to char keeps only its low 16 bits.
                decoded[state.index] = (char) (int) mixed[state.index];
                state.index++;
            }
            // An empty char array yields an empty string in out[0].
            out[0] = new String(decoded);
        }

        // builds a string from NAME_TABLE, starting at the given offset
        private static String decodeName(short seed, byte length, byte offset) {
            // The result has length plus 4 bytes. The first byte is seed plus 65, and each later
            // byte is the previous one minus a table entry plus 2, with reading starting at offset
            // plus 4. For example, seed 0 gives 65 first, and a table entry of 3 makes the next
            // byte 64.
            int index = offset + 4;
            byte[] table = NAME_TABLE;
            int value = seed + 65;
            int size = length + 4;
            byte[] result = new byte[size];
            int last = size - 1;
            int pos;
            if (table == null) {
                int next = index;
                next++;
                value = value + -index + 2;
                index = next;
                pos = 0;
            } else {
                pos = 0;
            }
            while (true) {
                result[pos] = (byte) value;
                if (pos == last) {
                    // The deprecated String(byte[], int) constructor with high byte 0 maps each
                    // byte straight to a char in the range 0 to 255.
                    return new String(result, 0);
                }
                pos++;
                byte delta = table[index];
                index++;
                value = value + -delta + 2;
            }
        }

        // builds a string from classNameTable into out[0]
        private static void decodeBytes(short seed, short base, int offset, Object[] out) {
            int index = offset + 4;
            byte[] table = classNameTable;
            // The output length is seed times 3 plus 16 and the first byte is 106 minus base. For
            // example, seed 0 and base 6 give 16 bytes starting at 100.
            int size = seed * 3 + 16;
            int value = 106 - base;
            byte[] result = new byte[size];
            int pos;
            if (table == null) {
                value = index - size + 2;
                pos = 0;
            } else {
                pos = 0;
            }
            while (true) {
                // The index is advanced before the table is read, so the first entry used is at
                // offset plus 5, one past where decodeName starts.
                index++;
                int next = pos + 1;
                result[pos] = (byte) value;
                if (next == size) {
                    out[0] = new String(result, 0);
                    return;
                }
                byte delta = table[index];
                pos = next;
                value = value - delta + 2;
            }
        }

        /**
         * The unchecked cast to T lets checked throwables pass without a throws clause. The method
         * never returns, and callers write throw before it only so the compiler sees the path end.
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
