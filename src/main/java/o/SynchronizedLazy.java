/*
 * Computes a value from the given provider on the first get and returns that cached value on every
 * later call. Because not-yet-computed is marked by the private UNINITIALIZED sentinel, a provider
 * that returns null is also cached and never called again.
 */
package o;

public final class SynchronizedLazy<T> implements ValueProvider<T> {
    private volatile ValueProvider<T> initializer;
    /**
     * volatile lets the unlocked first read see a fully published value, so threads skip the lock
     * once the value is set.
     */
    private volatile Object value = UNINITIALIZED;

    private static final Object UNINITIALIZED = new Object();

    public SynchronizedLazy(ValueProvider<T> initializer) {
        this.initializer = initializer;
    }

    // Double-checked locking; the initializer is released once the value has been computed.
    @Override
    public final T get() {
        T __value = (T) this.value;
        if (__value == UNINITIALIZED) {
            synchronized (this) {
                Object obj = this.value;
                __value = (T) obj;
                if (obj == UNINITIALIZED) {
                    ValueProvider<T> initializer = this.initializer;
                    // If the provider throws, value stays UNINITIALIZED and initializer is kept,
                    // so the next get tries again.
                    __value = initializer.get();
                    this.value = __value;
                    this.initializer = null;
                }
            }
        }
        return __value;
    }
}
