/*
 * Describes queue state an Observer-based emitter queries: disposal, size, capacity, failure,
 * emptiness, plus offering values.
 */
package app;

public interface QueueState<T, U> {

    boolean isDisposed();

    long sizeLong();

    long capacity();

    int indexOf(int number);

    Throwable failure();

    boolean offer(final io.reactivex.Observer<? super U> observer, final T value);

    boolean isEmpty();
}
