/*
 * A Maybe operator that passes a source's success value on only when the predicate accepts it and
 * turns a rejected value into completion. Errors and completion pass straight through.
 * FilterObserver sits between source and subscriber and is itself handed downstream as the
 * Disposable.
 */
package o;

import io.reactivex.internal.disposables.DisposableHelper;

public final class SingleFilter<T> extends UpstreamMaybe<T, T> {
    public SingleFilter(MaybeSource<T> singlesource, Predicate<? super T> predicate) {
        super(singlesource);
        this.predicate = predicate;
    }

    private Predicate<? super T> predicate;

    @Override
    public final void subscribeActual(MaybeObserver<? super T> singleobserver) {
        source.subscribe(new FilterObserver<T>(singleobserver, predicate));
    }

    static final class FilterObserver<T> implements MaybeObserver<T>, Disposable {
        private MaybeObserver<? super T> downstream;
        private Predicate<? super T> predicate;
        private Disposable upstream;

        FilterObserver(MaybeObserver<? super T> singleobserver, Predicate<? super T> predicate) {
            this.downstream = singleobserver;
            this.predicate = predicate;
        }

        @Override
        public final void dispose() {
            // Swaps in the DISPOSED marker before disposing the old upstream, so isDisposed
            // reports true afterwards.
            Disposable tempUpstream = upstream;
            upstream = DisposableHelper.DISPOSED;
            tempUpstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate refuses a second subscription: when upstream is already set, it disposes
            // the new Disposable, reports a protocol violation and returns false.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(T t) {
            boolean b;
            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                // Fatal errors such as OutOfMemoryError are rethrown; other predicate failures
                // become onError, and the value is dropped.
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }
            // For example, with the predicate x > 0, success 3 is forwarded and -1 becomes
            // onComplete.
            if (b) {
                downstream.onSuccess(t);
            } else {
                this.downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            downstream.onComplete();
        }
    }
}
