/*
 * A Java proxy that owns a nonzero native handle and forwards apply() to native code. Before
 * destroy() releases the handle, it checks that two stored integers match. These checksums and
 * their timestamp live in static fields of a class that is loaded at runtime. They are reused
 * while the timestamp is recent and recomputed from the application context otherwise. The names
 * of every class, field and method used for this are rebuilt at runtime by three decoders from
 * static tables. An atomic flag lets the native release run at most once, whether it comes from an
 * explicit destroy() or from finalize().
 */
package com.pspdfkit.instant.internal.jni;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.concurrent.atomic.AtomicBoolean;

import o.EncryptedClassLoader;
import o.IntegrityViolation;
import o.LoopState;

public abstract class NativeServerChangeApplicator {
    public abstract NativeServerChangeApplicatorChanges apply();

    public static final class CppProxy extends NativeServerChangeApplicator {
        /**
         * Masked characters that decodeString slices and unmasks; the static initializer fills it
         * through initEncodedChars, which must run before any decodeString call.
         */
        private static char[] encodedChars;

        /**
         * Difference bytes walked by decodeName; destroy also reads single entries from it to
         * build decodeName's first two arguments.
         */
        public static final byte[] BYTE_TABLE = {};

        public static final int BYTE_SEED;

        /**
         * Difference bytes walked by decodeClassName; entry 5 also supplies the keys passed to
         * that decoder in destroy.
         */
        private static byte[] classNameTable;

        public static final int CHECK_SEED;

        /**
         * Starts false and is set by getAndSet in destroy, so at most one caller reaches
         * nativeDestroy.
         */
        private final AtomicBoolean destroyed;

        /**
         * Handle passed to every native call; the constructor guarantees it is not zero.
         */
        private final long nativeRef;

        static {
            BYTE_SEED = 216;
            classNameTable = new byte[]{};
            CHECK_SEED = 123;
            initEncodedChars();
        }

        /**
         * Rejects a zero handle up front, so the native methods are never called with a null
         * reference.
         */
        private CppProxy(long nativeRef) {
            this.destroyed = new AtomicBoolean(false);
            if (nativeRef != 0)
                this.nativeRef = nativeRef;
            else
                throw new RuntimeException("nativeRef is zero");
        }

        // Verifies the stored integrity checksums before the native object is released.
        public final void destroy() {
            // Every Throwable from the checks below, checked ones included, leaves through
            // sneakyThrow unchanged and undeclared.
            try {
                verification: {
                    Object[] checksums;
                    compare: {
                        byte timestampKey;
                        refresh: {
                            try {
                                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                // With positive clock readings and small pid and view
                                // configuration values, these arguments come to 6360, 28 and 104,
                                // the same triple the other four loads in this method produce.
                                Class holderClass = (Class) EncryptedClassLoader.loadClass((char) ((elapsedCpuTime
                                        < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 6359),
                                        (android.os.Process.myPid() >> 22) + 28, 104 - View.MeasureSpec.getSize(0));
                                byte first = (byte) BYTE_TABLE[35];
                                byte start = (byte) BYTE_TABLE[18];
                                timestampKey = (byte) 26;
                                long lastCheck = holderClass.getField(decodeName(first, start, timestampKey)).getLong(null);
                                // A stored -1 means nothing is cached, so control leaves the
                                // refresh block and recomputes the checksums.
                                if (lastCheck == -1L) {
                                    break refresh;
                                }
                                int[] timeSourceParams = {};
                                byte[] timeSourceBits = {};
                                Object[] timeSourceClassName = new Object[1];
                                decodeString(true, timeSourceParams, timeSourceBits, timeSourceClassName);
                                Class<?> timeSourceClass = Class.forName((String) timeSourceClassName[0]);
                                int[] timeMethodParams = {};
                                byte[] timeMethodBits = {};
                                Object[] timeMethodName = new Object[1];
                                decodeString(false, timeMethodParams, timeMethodBits, timeMethodName);
                                // Cached checksums are reused only while the current time source
                                // value is at most 2040 past the stored one; beyond that the
                                // refresh block is left and they are recomputed.
                                if (lastCheck + 2040L < ((Long) timeSourceClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue()) {
                                    break refresh;
                                }
                            } catch (Exception e) {
                                // Any reflection failure here is replaced by a RuntimeException
                                // with no message and no cause.
                                throw new RuntimeException();
                            }
                            Class cachedHolder = (Class) EncryptedClassLoader.loadClass((char) (6360
                                    - TextUtils.indexOf("", "", 0, 0)),
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 28,
                                    104 - (ViewConfiguration.getTapTimeout() >> 16));
                            byte[] cachedTable = BYTE_TABLE;
                            checksums = (Object[]) cachedHolder.getField(decodeName((byte) cachedTable[37], (byte) cachedTable[7], (byte) 27)).get(null);
                            break compare;
                        }
                        // No recent checksums: recompute them from the application context.
                        int[] providerParams = {};
                        byte[] providerBits = {};
                        Object[] providerClassName = new Object[1];
                        decodeString(true, providerParams, providerBits, providerClassName);
                        Class<?> providerClass = Class.forName((String) providerClassName[0]);
                        int[] contextMethodParams = {};
                        byte[] contextMethodBits = {};
                        Object[] contextMethodName = new Object[1];
                        decodeString(true, contextMethodParams, contextMethodBits, contextMethodName);
                        // Calls a static no-argument method through reflection (null receiver) to
                        // obtain a Context, which is then narrowed to the application context.
                        Context context = (Context) providerClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        // Without a context, no checksums can be computed, so the comparison is
                        // skipped and the method goes straight to the native release.
                        if (context == null) {
                            break verification;
                        }
                        int signatureKey;
                        try {
                            // The proxy instance itself is the single argument to the decoded
                            // static method, whose int result keys the checksum computation.
                            Object[] keyArgs = {this};
                            byte lengthKey = (byte) (classNameTable[5] - 1);
                            byte base = (byte) classNameTable[5];
                            Object[] keyClassName = new Object[1];
                            decodeClassName(lengthKey, base, (byte) (base - 1), keyClassName);
                            Class<?> keyClass = Class.forName((String) keyClassName[0]);
                            byte methodLengthKey = (byte) (classNameTable[5] - 1);
                            byte methodStart = (byte) classNameTable[5];
                            Object[] keyMethodName = new Object[1];
                            decodeClassName(methodLengthKey, (byte) methodLengthKey, methodStart, keyMethodName);
                            signatureKey = (Integer) keyClass.getMethod((String) keyMethodName[0], Object.class).invoke(null, keyArgs);
                        } catch (Throwable e) {
                            // Reflection wraps failures of the invoked method; rethrowing the
                            // cause passes the original error on, while a throwable without a
                            // cause is rethrown as is.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            Object[] computeArgs = new Object[2];
                            computeArgs[1] = signatureKey;
                            computeArgs[0] = context;
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class computeHolder = (Class) EncryptedClassLoader.loadClass((char) (6361
                                    - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)), Color.green(0) + 28,
                                    104 - (ViewConfiguration.getWindowTouchSlop() >> 8));
                            // Both decodeName position arguments come from the same BYTE_TABLE
                            // entry.
                            byte first = (byte) (BYTE_SEED >>> 2);
                            byte start = (byte) BYTE_TABLE[35];
                            checksums = (Object[]) computeHolder.getMethod(decodeName(first, start, (byte) start), Context.class, int.class)
                                    .invoke(null, computeArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        char loaderKey = (char) (6360 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        Class storeHolder = (Class) EncryptedClassLoader.loadClass(loaderKey,
                                (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1) + 27, Color.blue(0) + 104);
                        byte[] storeTable = BYTE_TABLE;
                        storeHolder.getField(decodeName((byte) storeTable[37], (byte) storeTable[7], (byte) 27)).set(null, checksums);
                        long now;
                        try {
                            int[] timeSourceParams = {};
                            byte[] timeSourceBits = {};
                            Object[] timeSourceClassName = new Object[1];
                            decodeString(true, timeSourceParams, timeSourceBits, timeSourceClassName);
                            Class<?> timeSourceClass = Class.forName((String) timeSourceClassName[0]);
                            int[] timeMethodParams = {};
                            byte[] timeMethodBits = {};
                            Object[] timeMethodName = new Object[1];
                            decodeString(false, timeMethodParams, timeMethodBits, timeMethodName);
                            now = ((Long) timeSourceClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long timestamp = now;
                        Class timestampHolder = (Class) EncryptedClassLoader.loadClass((char) (6360
                                - TextUtils.indexOf("", "", 0, 0)), 28 - ExpandableListView.getPackedPositionGroup(0L),
                                ImageFormat.getBitsPerPixel(0) + 105);
                        byte[] timestampTable = BYTE_TABLE;
                        timestampHolder.getField(decodeName((byte) timestampTable[35], (byte) timestampTable[18], timestampKey)).set(null, timestamp);
                    }
                    // Each checksum entry is an int array, and only its first element is compared:
                    // index 1 holds the expected value and index 0 the actual one.
                    int expected = ((int[]) checksums[1])[0];
                    int actual = ((int[]) checksums[0])[0];
                    if (actual != expected) {
                        // The IntegrityViolation object is only constructed; the exception
                        // actually thrown is a RuntimeException whose message is the actual value,
                        // and nativeDestroy is not reached.
                        new IntegrityViolation(actual, expected, 512);
                        throw new RuntimeException(String.valueOf(actual));
                    }
                }
                // getAndSet turns the flag and the test into one atomic step, so concurrent
                // destroy calls, or destroy followed by finalize, release the handle once.
                if (!this.destroyed.getAndSet(true)) {
                    this.nativeDestroy(this.nativeRef);
                }
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Override
        protected final void finalize() throws Throwable {
            // Runs the full verification and release during garbage collection when destroy was
            // not called explicitly; if it was, only the checks run again.
            this.destroy();
            super.finalize();
        }

        @Override
        public final NativeServerChangeApplicatorChanges apply() {
            // Forwards the call straight to native code using the stored handle.
            return this.native_apply(this.nativeRef);
        }

        // Decodes a string from the masked character table.
        private static void decodeString(boolean reverse, int[] params, byte[] bits, Object[] out) {
            LoopState state = new LoopState();
            // params must hold at least four entries (offset, length, shift, rotation), and offset
            // plus length must lie within encodedChars.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] chars = NativeServerChangeApplicator.CppProxy.encodedChars;
            if (chars != null) {
                int count = chars.length;
                char[] unmasked = new char[count];
                for (int index = 0; index < count; index++) {
                    // Each character is widened to long, XORed and cast back, so only the low 16
                    // bits of the constant affect the result.
                    unmasked[index] = (char) (int) (chars[index] ^ 0x64036c2b21f5c258L);
                }
                chars = unmasked;
            }
            char[] result = new char[length];
            System.arraycopy(chars, offset, result, 0, length);
            if (bits != null) {
                char[] expanded = new char[length];
                state.index = 0;
                char previous = '\0';
                while (state.index < length) {
                    if (bits[state.index] == 1) {
                        // Each output is twice the input, plus the flag bit, minus the previous
                        // output; for inputs 3 and 5 with bits 1 and 0, the outputs are 6+1-0=7
                        // and then 10-7=3.
                        expanded[state.index] = (char) ((result[state.index] << 1) + 1 - previous);
                    } else {
                        expanded[state.index] = (char) ((result[state.index] << 1) - previous);
                    }
                    previous = expanded[state.index];
                    state.index++;
                }
                result = expanded;
            }
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                // Rotates left by rotation; with length 5 and rotation 2, "abcde" becomes "cdeab".
                // The rotation must not exceed length, or tail goes negative.
                int tail = length - rotation;
                System.arraycopy(copy, 0, result, tail, rotation);
                System.arraycopy(copy, rotation, result, 0, tail);
            }
            // Reversal happens after rotation, so the two steps do not commute.
            if (reverse) {
                char[] reversed = new char[length];
                state.index = 0;
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1];
                    state.index++;
                }
                result = reversed;
            }
            if (shift > 0) {
                state.index = 0;
                while (state.index < length) {
                    // Subtracts params[2], the same value that shift holds, from every character.
                    result[state.index] = (char) (result[state.index] - params[2]);
                    state.index++;
                }
            }
            out[0] = new String(result);
        }

        // Builds a name from successive differences stored in the byte table.
        private static String decodeName(byte first, short start, int lengthKey) {
            // Output length is 31 minus lengthKey. The walk starts at table index 11 minus start,
            // and the first byte is 119 minus first.
            int length = 31 - lengthKey;
            byte[] table = BYTE_TABLE;
            int delta = 11 - start;
            int current = 119 - first;
            byte[] result = new byte[length];
            done: {
                int written;
                int position;
                if (table == null) {
                    written = 0;
                    position = delta;
                    current = length;
                } else {
                    int slot = 0;
                    written = slot + 1;
                    result[slot] = (byte) current;
                    if (written == length) {
                        break done;
                    }
                    byte next = table[delta];
                    position = delta;
                    delta = next;
                }
                while (true) {
                    position++;
                    int slot = written;
                    // Each next byte is the previous one minus the table entry plus 2; with 100 as
                    // the first byte and a table entry of 5, the second byte is 97.
                    current = current + -delta + 2;
                    written = slot + 1;
                    result[slot] = (byte) current;
                    if (written == length) {
                        break;
                    }
                    delta = table[position];
                }
            }
            // The deprecated String constructor with high byte 0 maps each byte to the character
            // with that low 8-bit value.
            return new String(result, 0);
        }

        // Builds a class or method name from successive differences stored in the class name table.
        private static void decodeClassName(short lengthKey, byte base, short start, Object[] out) {
            // The first character is base plus 105, the table walk starts at 19 minus 15 times
            // start, and the length is 16 minus 3 times lengthKey. A lengthKey of 5 yields a
            // single character, with no table read.
            int current = base + 105;
            byte[] table = NativeServerChangeApplicator.CppProxy.classNameTable;
            int position = 19 - start * 15;
            int length = 16 - lengthKey * 3;
            byte[] result = new byte[length];
            int written = -1;
            int last = length - 1;
            if (table == null) {
                position++;
                written = -1;
                current = current - last + 2;
            }
            while (true) {
                written++;
                result[written] = (byte) current;
                if (written == last) {
                    out[0] = new String(result, 0);
                    return;
                }
                byte delta = table[position];
                position++;
                // Same recurrence as decodeName: previous value minus table entry plus 2, stopping
                // once index last is written.
                current = current - delta + 2;
            }
        }

        static void initEncodedChars() {
            // Called from the static initializer, so encodedChars is set before the class can be
            // used.
            encodedChars = new char[]{};
        }

        /**
         * Frees the native object behind nativeRef; destroy guards it so it runs at most once.
         */
        private native void nativeDestroy(long nativeRef);

        private native NativeServerChangeApplicatorChanges native_apply(long nativeRef);

        /**
         * The unchecked cast to T lets the caller rethrow any Throwable without declaring it; the
         * declared RuntimeException return only lets call sites write throw.
         */
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
