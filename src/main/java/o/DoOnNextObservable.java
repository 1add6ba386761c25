/*
 * Runs a side-effect consumer on each item a source emits by wrapping the subscriber in a plain or
 * conditional observer. In the unfused case each item goes downstream first and then to the
 * consumer. When a fusion mode is active (sourceMode is not 0), the consumer runs inside poll
 * instead, as the downstream pulls items from the shared queue.
 */
package o;

public final class DoOnNextObservable<T> extends UpstreamObservable<T, T> {
    private Consumer<? super T> consumer;

    public DoOnNextObservable(ObservableBase<T> source, Consumer<? super T> consumer) {
        super(source);
        this.consumer = consumer;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        // A conditional downstream gets a conditional wrapper, so its tryOnNext path is kept.
        if (observer instanceof ConditionalObserver) {
            this.source.subscribe(new DoOnNextConditionalObserver((ConditionalObserver) observer, this.consumer));
            return;
        }
        this.source.subscribe(new DoOnNextObserver(observer, this.consumer));
    }

    static final class DoOnNextObserver<T> extends FusedObserver<T, T> {
        private Consumer<? super T> consumer;

        DoOnNextObserver(Observer<? super T> downstream, Consumer<? super T> consumer) {
            super(downstream);
            this.consumer = consumer;
        }

        @Override
        public final void onNext(T t) {
            // Items that arrive once done is set are dropped without reaching downstream or the
            // consumer.
            if (!this.done) {
                this.downstream.onNext(t);
                // A sourceMode of 0 means no fusion; in fused modes onNext skips the consumer
                // because poll calls it.
                if (this.sourceMode == 0) {
                    try {
                        this.consumer.accept(t);
                    } catch (Throwable th) {
                        // A failing consumer goes to the base class's fail rather than being
                        // thrown back to the source.
                        fail(th);
                    }
                }
            }
        }

        @Override
        public final int requestFusion(int i) {
            return this.transitiveBoundaryFusion(i);
        }

        @Override
        public final T poll() throws Exception {
            // A null from poll means the queue is empty, so the consumer only sees real items, on
            // whichever thread polls.
            T item = this.queue.poll();
            if (item != null) {
                this.consumer.accept(item);
            }
            return item;
        }
    }

    static final class DoOnNextConditionalObserver<T> extends FusedConditionalObserver<T, T> {
        private Consumer<? super T> consumer;

        DoOnNextConditionalObserver(ConditionalObserver<? super T> downstream, Consumer<? super T> consumer) {
            super(downstream);
            this.consumer = consumer;
        }

        @Override
        public final void onNext(T t) {
            this.downstream.onNext(t);
            if (this.sourceMode == 0) {
                try {
                    this.consumer.accept(t);
                } catch (Throwable th) {
                    fail(th);
                }
            }
        }

        @Override
        public final boolean tryOnNext(T t) {
            // Runs the consumer whatever downstream answered and whatever sourceMode is, then
            // returns downstream's answer.
            boolean result = this.downstream.tryOnNext(t);
            try {
                this.consumer.accept(t);
            } catch (Throwable th) {
                fail(th);
            }
            return result;
        }

        @Override
        public final int requestFusion(int i) {
            return this.transitiveBoundaryFusion(i);
        }

        @Override
        public final T poll() throws Exception {
            T item = this.queue.poll();
            if (item != null) {
                this.consumer.accept(item);
            }
            return item;
        }
    }
}
