/*
 * Holds one object in the AtomicReference that setFillAlpha.instanceRef returns for the given
 * setFillAlpha, for as long as this Closeable is open. The constructor builds a class name and a
 * method name with decode, calls that static no-argument method by reflection and stores its
 * result, and Preconditions.checkState requires the reference to have been empty. close() empties
 * the reference and then calls onClosed on the setFillAlpha. A second instance for the same
 * setFillAlpha can therefore be built only after the first one is closed.
 */
package o;

import com.google.android.gms.common.internal.Preconditions;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicReference;

final class setRotation implements Closeable {
    public static final int LIMIT;
    private static byte[] encoded = {};
    private setFillAlpha alpha;

    /**
     * Writes count = length * 3 + 13 bytes, so length 1 gives 16. The running value starts at 106
     * - seed * 7, which is 106 for seed 0. After each byte is written, the index moves up by one
     * and the value grows by the table byte at that index plus 2. String(bytes, 0) turns each byte
     * into one char in the range 0 to 255.
     */
    private static void decode(byte length, short offset, byte seed, Object[] out) {
        int count = length * 3 + 13;
        byte[] source = encoded;
        int value = 106 - seed * 7;
        int index = 15 - offset * 12;
        byte[] result = new byte[count];
        int position;
        if (source == null) {
            position = 0;
            value = value + index + 2;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            result[position] = (byte) value;
            if (++position == count) {
                out[0] = new String(result, 0);
                return;
            }
            value = value + source[index] + 2;
        }
    }

    setRotation(setFillAlpha alpha) {
        try {
            this.alpha = alpha;
            AtomicReference reference = setFillAlpha.instanceRef(alpha);
            Object instance;
            try {
                // Resolves a class and a static no-argument method by their decoded names and calls it.
                byte first = encoded[15];
                byte second = (byte) (first - 1);
                Object[] className = new Object[1];
                decode(first, second, second, className);
                Class<?> cls = Class.forName((String) className[0]);
                byte third = (byte) (encoded[15] - 1);
                byte fourth = encoded[15];
                Object[] methodName = new Object[1];
                decode(third, fourth, fourth, methodName);
                instance = cls.getMethod((String) methodName[0], (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e) {
                // The cause is thrown when there is one, so an exception from the invoked method
                // is thrown in place of the reflection wrapper.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Preconditions.checkState(reference.getAndSet(instance) == null);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, passes out of the constructor without being declared.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() {
        // The reference is emptied first so that a later construction passes its empty-reference
        // check.
        setFillAlpha.instanceRef(this.alpha).set(null);
        this.alpha.onClosed();
    }

    // Rethrows the given throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        LIMIT = 9;
    }
}
