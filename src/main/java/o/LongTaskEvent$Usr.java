/*
 * Answers whether every element of a source sequence passes a predicate, with one Boolean result.
 * Subscribing through read wraps the caller in the nested subscriber, which tests each element as
 * it arrives. The first element that fails ends the run early with FALSE and cancels upstream. If
 * the source completes with no failure, the result is TRUE, and an empty source also gives TRUE.
 * AudioAttributesCompatParcelizer offers the same check as a flowable, built from RxJava's
 * FlowableAll over the same source and predicate.
 */
package o;

import io.reactivex.internal.operators.flowable.FlowableAll;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class LongTaskEvent$Usr<T> extends ErrorEvent$ErrorEventSource<Boolean> implements LongTaskEvent<Boolean> {
    private ErrorEvent$Connectivity<T> RemoteActionCompatParcelizer;
    private ErrorEvent$Status$Companion<? super T> IconCompatParcelizer;

    /**
     * Subscriber that holds the running verdict. Every terminal path sets done, so at most one
     * result or error reaches downstream. Every terminal path or dispose also replaces
     * subscription with CANCELLED, which is the only thing isDisposed checks.
     */
    static final class read<T> implements ErrorEvent$Dd<T>, ErrorEvent$Handling {
        private ErrorEvent$Status$Companion<? super T> predicate;
        private StreamSubscription subscription;
        private boolean done;
        private ErrorEvent$ErrorSource<? super Boolean> downstream;

        read(ErrorEvent$ErrorSource<? super Boolean> errorSource, ErrorEvent$Status$Companion<? super T> errorStatusCompanion) {
            downstream = errorSource;
            predicate = errorStatusCompanion;
        }

        @Override
        public final void onSubscribe(StreamSubscription upstream) {
            // SubscriptionHelper.validate rejects a second subscription when one is already held,
            // so a repeated onSubscribe cannot overwrite the live upstream.
            if (SubscriptionHelper.validate(subscription, upstream)) {
                subscription = upstream;
                downstream.onSubscribe(this);
                // Long.MAX_VALUE is passed upstream only after downstream has this object as its
                // disposable, so downstream can already dispose when the first element arrives.
                upstream.write(Long.MAX_VALUE);
            }
        }

        @Override
        public final void onNext(T t) {
            if (!done) {
                boolean test;
                try {
                    test = predicate.test(t);
                } catch (Throwable th) {
                    AudioAttributesImplBaseParcelizer.read(th);
                    subscription.onFinished();
                    subscription = SubscriptionHelper.CANCELLED;
                    onError(th);
                    return;
                }
                // Short-circuits on the first failing element, e.g. elements 2, 4, 5 with an "is
                // even" predicate give FALSE at 5, and later elements are ignored because done is
                // now true.
                if (!test) {
                    done = true;
                    subscription.onFinished();
                    subscription = SubscriptionHelper.CANCELLED;
                    downstream.onSuccess(Boolean.FALSE);
                }
            }
        }

        @Override
        public final void onError(Throwable th) {
            // After a result has been sent, a late error cannot go downstream again, so it is
            // handed to AcceptAllSupportFragments.onError instead.
            if (done) {
                AcceptAllSupportFragments.onError(th);
                return;
            }
            done = true;
            subscription = SubscriptionHelper.CANCELLED;
            downstream.onError(th);
        }

        @Override
        public final void onComplete() {
            // Reaching completion means no element failed, including the case of no elements at
            // all.
            if (!done) {
                done = true;
                subscription = SubscriptionHelper.CANCELLED;
                downstream.onSuccess(Boolean.TRUE);
            }
        }

        @Override
        public final void dispose() {
            subscription.onFinished();
            subscription = SubscriptionHelper.CANCELLED;
        }

        @Override
        public final boolean isDisposed() {
            return subscription == SubscriptionHelper.CANCELLED;
        }
    }

    public LongTaskEvent$Usr(ErrorEvent$Connectivity<T> errorObservable, ErrorEvent$Status$Companion<? super T> errorStatusCompanion) {
        RemoteActionCompatParcelizer = errorObservable;
        IconCompatParcelizer = errorStatusCompanion;
    }

    @Override
    public final void read(ErrorEvent$ErrorSource<? super Boolean> errorSource) {
        // Each downstream subscriber gets its own nested subscriber, so the done flag and the
        // upstream handle are never shared between subscriptions.
        RemoteActionCompatParcelizer.subscribe(new read(errorSource, IconCompatParcelizer));
    }

    @Override
    public final ErrorEvent$Connectivity<Boolean> AudioAttributesCompatParcelizer() {
        // The FlowableAll result is passed through AcceptAllSupportFragments.read before it is
        // returned.
        return AcceptAllSupportFragments.read(new FlowableAll(RemoteActionCompatParcelizer, IconCompatParcelizer));
    }
}
