/*
 * ValueSource backed by an already-completed future that holds a fixed value. Listeners are
 * attached to that future and run on the executor the caller gives.
 */
package o;

import java.util.concurrent.Executor;

public final class FutureSource<T> implements ValueSource<T> {
    private static final FutureSource<Object> EMPTY = new FutureSource<>(null);
    public final FutureValue<T> future;

    public static <U> ValueSource<U> of(U u) {
        if (u == null) {
            // Every null value shares the single EMPTY instance, so of(null) creates no new
            // object.
            return (ValueSource<U>) EMPTY;
        }
        return new FutureSource<>(u);
    }

    private FutureSource(T t) {
        this.future = ImmediateFutures.wrapNullable(t);
    }

    @Override // o.ValueSource
    public final FutureValue<T> getFuture() {
        return this.future;
    }

    @Override // o.ValueSource
    public final void addListener(Executor executor, ValueSource.Listener<? super T> listener) {
        this.future.addListener(new FutureSourceTasks.NotifyListener(this, listener), executor);
    }

    @Override // o.ValueSource
    public final void removeListener(ValueSource.Listener<? super T> listener) {
    }
}
