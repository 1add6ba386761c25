/*
 * Turns a stateful generator function into an Observable. Each subscription creates its own state
 * from the supplier. It then calls the reduce function over and over with that state and an
 * emitter. Each call may emit at most one value and returns the next state. The loop stops when
 * the emitter terminates, the function throws or the subscription is disposed, and the last state
 * is then handed to the disposal consumer. ReduceObserver is both the emitter given to the
 * function and the disposable given to the downstream, and it shares its disposed, done and
 * emitting flags with the loop. Before forwarding a value, its onNext runs a reflective check on
 * two counters kept in static fields of resolved classes.
 */
package app;
import o.ClassResolver;
import o.DecodeCursor;

import android.content.Context;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import io.reactivex.Observable;
import io.reactivex.internal.disposables.EmptyDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Observable whose values come from repeated calls of a reduce function. All three collaborators
 * are kept for the life of the instance and reused for every subscription.
 */
public final class GenerateObservable<T, S> extends Observable<T> {

    /**
     * Supplies the initial state. It is called once per subscription, so subscribers never share a
     * state object.
     */
    private Callable<S> callable;
    /**
     * Takes the current state and the emitter, and returns the state for the next turn.
     */
    private ReduceFunction<S, ValueEmitter<T>, S> reducer;
    /**
     * Receives the last state once the generation loop ends for any reason.
     */
    private ValueConsumer<? super S> consumer;

    public GenerateObservable(Callable<S> stateSupplier, ReduceFunction<S,
            ValueEmitter<T>, S> generator,
                        ValueConsumer<? super S> disposeState) {
        callable = stateSupplier;
        reducer = generator;
        consumer = disposeState;

    }
    /**
     * Runs the whole generation loop synchronously on the subscribing thread and returns only
     * after the state has been handed to the consumer or the supplier has failed.
     */
    @Override
    public final void subscribeActual(ValueObserver<? super T> observer) {
        S state;

        try {
            // A supplier failure means no state exists, so there is nothing to hand to the
            // consumer later.
            state = callable.call();
        } catch (Throwable t) {
            // Fatal errors are rethrown. Any other error reaches the observer through
            // EmptyDisposable.error, which calls onSubscribe before onError so the usual signal
            // order holds.
            FatalErrors.throwIfFatal(t);
            EmptyDisposable.error(t, observer);
            return;
        }

        // onSubscribe must happen before the first generator call so the observer can hold the
        // disposable and dispose synchronously.
        ReduceObserver<T, S> gs = new ReduceObserver<T, S>(observer, reducer, consumer, state);
        observer.onSubscribe(gs);

        // The local s carries the state from here on. gs.state is never updated by the loop and is
        // only cleared when the loop ends.
        S s = gs.state;

        // The observer may dispose inside onSubscribe. In that case the generator is never called
        // and the initial state goes straight to the consumer.
        if (gs.disposed) {
            gs.state = null;
            try {
                // A failing consumer cannot be reported downstream after disposal, so the error
                // goes to ErrorPlugins unless it is fatal.
                gs.consumer.accept(s);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                ErrorPlugins.onError(ex);
            }
            return;
        }

        ReduceFunction<S, ? super ValueEmitter<T>, S> f = gs.reducer;

        // Each pass is one generator turn. The loop has no exit apart from disposal, a thrown
        // generator or a terminal signal.
        for (;;) {
            // Disposal from another thread is seen here at the start of a turn, so a turn already
            // running finishes before the state is released.
            if (gs.disposed) {
                gs.state = null;
                try {
                    gs.consumer.accept(s);
                } catch (Throwable ex) {
                    FatalErrors.throwIfFatal(ex);
                    ErrorPlugins.onError(ex);
                }
                return;
            }

            // Clearing the flag allows exactly one onNext per turn. A second onNext in the same
            // turn makes the emitter signal an IllegalStateException.
            gs.emitting = false;

            try {
                // Example: with a generator that emits its state and returns state plus one,
                // starting from 0, turn one emits 0 and returns 1, and turn two emits 1 and
                // returns 2.
                s = f.apply(s, gs);
            } catch (Throwable ex) {
                // When apply throws, s still holds the state passed into that turn, because the
                // assignment never happened. That is the state given to the consumer below.
                FatalErrors.throwIfFatal(ex);
                gs.state = null;
                gs.disposed = true;
                // If the generator terminated the emitter before throwing, the exception goes to
                // ErrorPlugins, so the downstream gets at most one terminal signal.
                if (gs.done) {
                    ErrorPlugins.onError(ex);
                } else {
                    gs.done = true;
                    gs.downstream.onError(ex);
                }

                try {
                    gs.consumer.accept(s);
                } catch (Throwable ex1) {
                    FatalErrors.throwIfFatal(ex1);
                    ErrorPlugins.onError(ex1);
                }
                return;
            }

            // done set during this turn means the generator called onComplete or onError. The
            // state it returned is final and is disposed without another turn.
            if (gs.done) {
                gs.disposed = true;
                gs.state = null;
                try {
                    gs.consumer.accept(s);
                } catch (Throwable ex) {
                    FatalErrors.throwIfFatal(ex);
                    ErrorPlugins.onError(ex);
                }
                return;
            }
        }
    }

    /**
     * Per-subscription emitter and disposable. Its flags are written by the emitter methods the
     * generator calls and read by the loop between turns.
     */
    static final class ReduceObserver<T, S>
            implements ValueEmitter<T>, DisposableHandle {

        /**
         * Receives every signal forwarded by the emitter methods.
         */
        final ValueObserver<? super T> downstream;
        final ReduceFunction<S, ? super ValueEmitter<T>, S> reducer;
        final ValueConsumer<? super S> consumer;

        /**
         * Holds the initial state until subscribeActual reads it. Afterwards it is only set to
         * null when the loop ends.
         */
        S state;

        /**
         * Volatile so that dispose called from another thread is seen by the loop, which checks it
         * at the start of each turn.
         */
        volatile boolean disposed;

        /**
         * Set by the first terminal signal. Any later onError goes to ErrorPlugins, and later
         * onNext or onComplete calls are ignored.
         */
        boolean done;
        /**
         * True once onNext has forwarded a value in the current turn. The loop resets it before
         * each generator call.
         */
        boolean emitting;

        public static final int KEY_E = 170;
        public static final byte[] ENCODED_DATA_D = {};
        public static final int KEY_B = 202;
        private static byte[] encodedData = {};
        public static final int MAX_STATE = 148;
        /**
         * decodeString tries the byte-array branch first, then the char-array branch, and falls
         * back to the int array. With useByteArray true, the byte-array branch is the one taken.
         */
        private static boolean useByteArray = true;
        private static char[] keyChars = new char[]{};
        private static boolean useCharArray = true;
        private static int key = 277481682;
        public static final byte[] ENCODED_DATA_A = {};

        // Decodes an obfuscated string from one of the index arrays into resultOut[0].
        private static void decodeString(int tag, byte[] byteData, char[] charData, int[] intData, Object[] resultOut) {
            // Result characters are produced in reverse order of the input. For an input of length
            // 3, result[0] comes from element 2 and result[2] from element 0.
            int len;
            DecodeCursor cursor = new DecodeCursor();
            char[] localCharData;
            // The key table is rebuilt on every call: each stored char is XORed with the long
            // constant and truncated back to a char.
            if (keyChars != null) {
                len = keyChars.length;
                localCharData = new char[len];
                for (int i = 0; i < len; i++) {
                    localCharData[i] = (char) (int) (keyChars[i] ^ 0xd25b1611108a08deL);
                }
            } else {
                localCharData = keyChars;
            }
            // Only the low 32 bits of the XOR of the same constant with key survive the int cast.
            // That value is subtracted from every looked-up char.
            int localKey = (int) (0xd25b1611108a08deL ^ key);
            if (useByteArray) {
                cursor.length = byteData.length;
                char[] result = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    // Each input byte plus tag gives an index into the key table. The char
                    // branches subtract the tag instead of adding it.
                    result[cursor.index] = (char) (localCharData[byteData[(cursor.length - 1) - cursor.index] + tag] - localKey);
                    cursor.index++;
                }
                resultOut[0] = new String(result);
                return;
            } else if (useCharArray) {
                cursor.length = charData.length;
                char[] result = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    result[cursor.index] = (char) (localCharData[charData[(cursor.length - 1) - cursor.index] - tag] - localKey);
                    cursor.index++;
                }
                resultOut[0] = new String(result);
                return;
            } else {
                cursor.length = intData.length;
                char[] result = new char[cursor.length];
                cursor.index = 0;
                while (cursor.index < cursor.length) {
                    result[cursor.index] = (char) (localCharData[intData[(cursor.length - 1) - cursor.index] - tag] - localKey);
                    cursor.index++;
                }
                resultOut[0] = new String(result);
                return;
            }
        }

        /**
         * Stores the collaborators and the initial state. subscribeActual reads all of them back
         * through these fields.
         */
        ReduceObserver(ValueObserver<? super T> actual, ReduceFunction<S, ? super ValueEmitter<T>, S> generator, ValueConsumer<? super S> disposeState, S initialState) {
            this.downstream = actual;
            this.reducer = generator;
            this.consumer = disposeState;
            this.state = initialState;
        }

        /**
         * Only raises the flag. Releasing the state is left to the generation loop, which notices
         * the flag on its next turn.
         */
        @Override
        public void dispose() {
            this.disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return this.disposed;
        }

        /**
         * The check block runs before any value is considered, so a failed check throws even when
         * the emitter is already done.
         */
        @Override
        public void onNext(T t) {
            try {
                // Integrity check: values are cached in fields of resolved classes and refreshed when stale;
                // a mismatch between the two stored counters aborts with a RuntimeException.
                check: {
                    Object[] counters;
                    compare: {
                        reload: {
                            try {
                                // Reads a long stamp from a static field of a class found by
                                // ClassResolver. The field name is rebuilt by decodeA from seeds
                                // taken from ENCODED_DATA_A.
                                Class stampHolder = (Class) ClassResolver.resolve((char) (AndroidCharacter.getMirror('0')
                                        + 55532), 14 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                                        132 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                                byte stampSeed = (byte) ENCODED_DATA_A[14];
                                byte stampValueSeed = (byte) stampSeed;
                                long stamp = stampHolder.getField(decodeA(stampSeed, stampValueSeed, (byte) (stampValueSeed - 1))).getLong(null);
                                // A stamp of -1 means nothing is cached yet, so control jumps to
                                // the refresh path after the reload block.
                                if (stamp == -1L) {
                                    break reload;
                                }
                                int sourceTag = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 127;
                                byte[] sourceData = {};
                                Object[] sourceName = new Object[1];
                                decodeString(sourceTag, sourceData, null, null, sourceName);
                                Class<?> sourceClass = Class.forName((String) sourceName[0]);
                                int readerTag = 127 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                                byte[] readerData = {};
                                Object[] readerName = new Object[1];
                                decodeString(readerTag, readerData, null, null, readerName);
                                // The cache is refreshed when the stamp is more than 2042 below
                                // the value the reflected static method returns. Example: with
                                // stamp 1000 and a returned value of 3500, 3042 < 3500 and a
                                // refresh happens. With 3000 returned, the cached counters are
                                // used.
                                if (stamp + 2042L < ((Long) sourceClass.getDeclaredMethod((String) readerName[0]).invoke(null)).longValue()) {
                                    break reload;
                                }
                            } catch (Exception e) {
                                // Any reflective failure becomes a RuntimeException without a
                                // cause or message.
                                throw new RuntimeException();
                            }
                            // Cached path: the counters array is read from a static field and the
                            // refresh code is skipped.
                            Class cacheHolder = (Class) ClassResolver.resolve((char) (TextUtils.indexOf("",
                                    "", 0) + 55580), View.resolveSize(0, 0) + 14,
                                    132 - (ViewConfiguration.getTouchSlop() >> 8));
                            byte[] cacheSeeds = ENCODED_DATA_A;
                            byte cacheSeed = (byte) (cacheSeeds[14] - 1);
                            counters = (Object[]) cacheHolder.getField(decodeA(cacheSeed, (byte) cacheSeed, (byte) cacheSeeds[14])).get(null);
                            break compare;
                        }
                        // Refresh path: a Context is obtained by calling a static no-argument
                        // method on a class whose name is rebuilt by decodeString.
                        int ownerTag = (ViewConfiguration.getWindowTouchSlop() >> 8) + 127;
                        byte[] ownerData = {};
                        Object[] ownerName = new Object[1];
                        decodeString(ownerTag, ownerData, null, null, ownerName);
                        Class<?> ownerClass = Class.forName((String) ownerName[0]);
                        float minVolume = AudioTrack.getMinVolume();
                        // The sign of the minimum volume picks the tag. A minimum of 0.0 gives
                        // 127, a positive value gives 126 and a negative one gives 128.
                        int getterTag = 127 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        byte[] getterData = {};
                        Object[] getterName = new Object[1];
                        decodeString(getterTag, getterData, null, null, getterName);
                        // invoke with a null receiver calls the method as a static method. A
                        // non-null result is swapped for its application context.
                        Context context = (Context) ownerClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        // Without a Context the comparison is skipped entirely and the value goes
                        // straight to the emission logic below.
                        if (context == null) {
                            break check;
                        }
                        int checkValue;
                        try {
                            Object[] helperArgs = {this};
                            byte helperSeed = (byte) encodedData[25];
                            byte helperLengthSeed = (byte) encodedData[9];
                            byte helperOffsetSeed = (byte) encodedData[25];
                            Object[] helperClassName = new Object[1];
                            decodeWithEncodedData(helperSeed, helperLengthSeed, helperOffsetSeed, helperClassName);
                            Class<?> helperClass = Class.forName((String) helperClassName[0]);
                            byte helperMethodSeed = (byte) encodedData[9];
                            byte helperMethodOffsetSeed = (byte) -encodedData[31];
                            Object[] helperMethodName = new Object[1];
                            decodeWithEncodedData(helperMethodSeed, (byte) helperMethodSeed, helperMethodOffsetSeed, helperMethodName);
                            // The helper receives this emitter as its only argument, and its
                            // Integer result is passed on to the counter factory.
                            checkValue = (Integer) helperClass.getMethod((String) helperMethodName[0], Object.class).invoke(null, helperArgs);
                        } catch (Throwable ex) {
                            // Method.invoke wraps exceptions in InvocationTargetException, so the
                            // cause is rethrown when present to surface the original failure.
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                        try {
                            // The arguments are the Context, the helper's value and the constant
                            // 4. They match the parameter types built below: one class resolved by
                            // name, then int and int.
                            Object[] counterArgs = new Object[3];
                            counterArgs[2] = 4;
                            counterArgs[1] = checkValue;
                            counterArgs[0] = context;
                            byte factorySeed = (byte) ENCODED_DATA_D[24];
                            byte factoryValueSeed = (byte) factorySeed;
                            Class<?> factoryClass = Class.forName(decodeD(factorySeed, factoryValueSeed, (byte) factoryValueSeed));
                            byte factoryMethodSeed = (byte) ENCODED_DATA_D[20];
                            byte factoryMethodValueSeed = (byte) factoryMethodSeed;
                            String factoryMethod = decodeD(factoryMethodSeed, factoryMethodValueSeed, (byte) factoryMethodValueSeed);
                            Class[] parameterTypes = new Class[3];
                            byte typeSeed = (byte) -encodedData[32];
                            byte typeLengthSeed = (byte) encodedData[25];
                            Object[] typeName = new Object[1];
                            decodeWithEncodedData(typeSeed, typeLengthSeed, (byte) (typeLengthSeed | 0x25), typeName);
                            parameterTypes[0] = Class.forName((String) typeName[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            // The factory result must be an Object array whose first two elements
                            // are int arrays, as the comparison below reads them that way.
                            counters = (Object[]) factoryClass.getMethod(factoryMethod, parameterTypes).invoke(null, counterArgs);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                        char targetKey = (char) (55579 - TextUtils.indexOf("", '0', 0, 0));
                        int targetLength = (android.os.Process.myPid() >> 22) + 14;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // The sign of uptime feeds the resolver: a positive uptime gives 132 as
                        // the third argument.
                        Class cacheTarget = (Class) ClassResolver.resolve(targetKey, targetLength,
                                133 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                        byte[] targetSeeds = ENCODED_DATA_A;
                        byte targetSeed = (byte) (targetSeeds[14] - 1);
                        // Uses the same seed pattern as the cached-counter read above, so the
                        // fresh counters go into the field that later calls read on the cached
                        // path.
                        cacheTarget.getField(decodeA(targetSeed, (byte) targetSeed, (byte) targetSeeds[14])).set(null, counters);
                        long currentStamp;
                        try {
                            int refreshSourceTag = TextUtils.indexOf("", '0') + 128;
                            byte[] refreshSourceData = {};
                            Object[] refreshSourceName = new Object[1];
                            decodeString(refreshSourceTag, refreshSourceData, null, null, refreshSourceName);
                            Class<?> refreshSourceClass = Class.forName((String) refreshSourceName[0]);
                            int refreshReaderTag = 126 - android.os.Process.getGidForName("");
                            byte[] refreshReaderData = {};
                            Object[] refreshReaderName = new Object[1];
                            decodeString(refreshReaderTag, refreshReaderData, null, null, refreshReaderName);
                            // Reads a new stamp from a reflected static method and stores it
                            // below, so following calls take the cached path until the stamp falls
                            // more than 2042 behind again.
                            currentStamp = ((Long) refreshSourceClass.getDeclaredMethod((String) refreshReaderName[0]).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long newStamp = currentStamp;
                        Class stampTarget = (Class) ClassResolver.resolve((char) ((ViewConfiguration.getScrollBarFadeDuration()
                                >> 16) + 55580), TextUtils.lastIndexOf("", '0', 0) + 15,
                                131 - TextUtils.indexOf("", '0', 0));
                        byte stampTargetSeed = (byte) ENCODED_DATA_A[14];
                        byte stampTargetValueSeed = (byte) stampTargetSeed;
                        stampTarget.getField(decodeA(stampTargetSeed, stampTargetValueSeed, (byte) (stampTargetValueSeed - 1))).set(null, newStamp);
                    }
                    // Element 0 of counters[1] is the expected value and element 0 of counters[0]
                    // the actual one. Any difference aborts the emission.
                    int expected = ((int[]) counters[1])[0];
                    int actual = ((int[]) counters[0])[0];
                    if (actual != expected) {
                        List reports = new ArrayList<>();
                        Object firstReport;
                        try {
                            Object[] reportArgs = {counters};
                            char reportKey = (char) (-1 - TextUtils.indexOf("", '0', 0));
                            long threadTime = SystemClock.currentThreadTimeMillis();
                            long threadTime1 = SystemClock.currentThreadTimeMillis();
                            // With a thread time of -1 or more, the comparisons give 1, so the
                            // resolver gets 34 and 1330.
                            firstReport = ((Class) ClassResolver.resolve(reportKey,
                                    35 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                                    (threadTime1 < -1L ? -1 : threadTime1 == -1L ? 0 : 1)
                                    + 1329)).getMethod("read", Object[].class).invoke(null, reportArgs);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                        reports.add(firstReport);
                        Object secondReport;
                        try {
                            Object[] reportArgs = {counters};
                            secondReport = ((Class) ClassResolver.resolve((char) (TextUtils.indexOf("",
                                    '0', 0, 0) + 1), TextUtils.getOffsetBefore("", 0) + 34,
                                    1330 - View.resolveSize(0, 0)))
                                    .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, reportArgs);
                        } catch (Throwable ex) {
                            Throwable cause = ex.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw ex;
                        }
                        reports.add(secondReport);
                        // Exceptions from the two reflective calls above propagate before this
                        // one. Otherwise the RuntimeException carries the actual counter value as
                        // its message.
                        throw new RuntimeException(String.valueOf(actual));
                    }
                }
                // After a terminal signal, any further value is dropped without error.
                if (!this.done) {
                    if (!this.emitting) {
                        // A null value terminates the stream with a NullPointerException through
                        // onError instead of being forwarded.
                        if (t == null) {
                            NullPointerException cause = new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources.");
                            if (!this.done) {
                                this.done = true;
                                this.downstream.onError(cause);
                                return;
                            }
                            ErrorPlugins.onError(cause);
                            return;
                        }
                        // The flag is raised before forwarding, so a reentrant onNext from the
                        // downstream during the same turn is also treated as a second emission.
                        this.emitting = true;
                        this.downstream.onNext(t);
                        return;
                    } else if (!this.done) {
                        // A second value in one turn terminates the stream instead of being
                        // delivered.
                        IllegalStateException cause2 = new IllegalStateException("onNext already called in this generate turn");
                        if (!this.done) {
                            this.done = true;
                            this.downstream.onError(cause2);
                            return;
                        }
                        ErrorPlugins.onError(cause2);
                        return;
                    } else {
                        return;
                    }
                }
            } catch (Throwable throwable) {
                // Rethrows checked and unchecked throwables unchanged, without wrapping, through
                // the unchecked cast in sneakyThrow.
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public void onError(Throwable t) {
            if (this.done) {
                ErrorPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable e) throws T {
            throw (T) e;
        }

        // Decodes an obfuscated string from ENCODED_DATA_A using the given seeds.
        private static String decodeA(short lengthSeed, short valueSeed, byte offsetSeed) {
            // Output length is lengthSeed * 23 + 5, and the first byte is 119 - valueSeed * 37.
            // Example: a lengthSeed of 0 gives 5 bytes.
            int value = 119 - valueSeed * 37;
            byte[] source = ENCODED_DATA_A;
            // running starts as the length, is used as the loop limit, and then becomes the byte
            // value carried from one position to the next.
            int running = lengthSeed * 23 + 5;
            int offset = offsetSeed * 27 + 4;
            byte[] bArr = new byte[running];
            decode: {
                int limit;
                int delta;
                int pos;
                if (source == null) {
                    limit = running;
                    delta = offset;
                    pos = 0;
                } else {
                    int first = 0;
                    pos = first + 1;
                    bArr[first] = (byte) value;
                    if (pos == running) {
                        break decode;
                    }
                    // Each later byte is the previous byte minus the next table entry, starting at
                    // offset offsetSeed * 27 + 4.
                    delta = source[offset];
                    limit = running;
                    running = value;
                }
                while (true) {
                    offset++;
                    int current = pos;
                    running += -delta;
                    pos = current + 1;
                    bArr[current] = (byte) running;
                    if (pos == limit) {
                        break;
                    }
                    delta = source[offset];
                }
            }
            // The hibyte constructor turns each byte into a char with zero as its high eight bits.
            return new String(bArr, 0);
        }

        // Decodes an obfuscated string from ENCODED_DATA_D using the given seeds.
        private static String decodeD(byte lengthSeed, byte valueSeed, short offsetSeed) {
            // Output length is lengthSeed * 12 + 31, and the first byte is valueSeed * 46 + 65.
            // Example: seeds of 0 give 31 bytes starting with 65.
            int offset = 45 - offsetSeed * 42;
            int value = valueSeed * 46 + 65;
            int length = lengthSeed * 12 + 31;
            byte[] source = ENCODED_DATA_D;
            byte[] bArr = new byte[length];
            int pos;
            if (source == null) {
                pos = 0;
                value = offset + length - 13;
            } else {
                pos = 0;
            }
            while (true) {
                int next = pos + 1;
                bArr[pos] = (byte) value;
                if (next == length) {
                    return new String(bArr, 0);
                }
                offset++;
                byte delta = source[offset];
                pos = next;
                // Each step adds the next table entry and subtracts 13. Reading starts one past 45
                // - offsetSeed * 42.
                value = value + delta - 13;
            }
        }

        // Decodes an obfuscated string from encodedData using the given seeds into resultOut[0].
        private static void decodeWithEncodedData(int valueSeed, int lengthSeed, short offsetSeed, Object[] resultOut) {
            // Output length is 23 - lengthSeed * 7, so a lengthSeed of 2 gives 9 bytes. The first
            // byte is 106 - valueSeed.
            int length = 23 - lengthSeed * 7;
            int offset = 40 - offsetSeed;
            byte[] source = encodedData;
            int value = 106 - valueSeed;
            byte[] bArr = new byte[length];
            int last = length - 1;
            int pos;
            if (source == null) {
                value = last - offset - 4;
                pos = 0;
            } else {
                pos = 0;
            }
            while (true) {
                bArr[pos] = (byte) value;
                if (pos == last) {
                    resultOut[0] = new String(bArr, 0);
                    return;
                }
                offset++;
                pos++;
                // Each later byte is the previous one minus the next entry of encodedData minus 4.
                // Reading starts one past 40 - offsetSeed.
                value = value - source[offset] - 4;
            }
        }
    }
}
