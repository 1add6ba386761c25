/*
 * Defers choosing a publisher until subscription time. Each subscribe calls the supplied Callable
 * again and forwards the subscriber to whatever publisher it returns.
 */
package o;

import io.reactivex.internal.subscriptions.EmptySubscription;

import java.util.concurrent.Callable;

public final class LongTaskEvent$View$Companion<T> extends ErrorEvent$Connectivity<T> {
    private Callable<? extends StreamPublisher<? extends T>> RemoteActionCompatParcelizer;

    public LongTaskEvent$View$Companion(Callable<? extends StreamPublisher<? extends T>> callable) {
        RemoteActionCompatParcelizer = callable;
    }

    @Override
    public final void subscribeActual(SpanEvent<? super T> spanEvent) {
        StreamPublisher publisher;
        try {
            // The Callable's result goes through ErrorEvent$View$Companion.IconCompatParcelizer
            // with a null-publisher message before use.
            publisher = ErrorEvent$View$Companion.IconCompatParcelizer(RemoteActionCompatParcelizer.call(), "The publisher supplied is null");
        } catch (Throwable th) {
            AudioAttributesImplBaseParcelizer.read(th);
            EmptySubscription.error(th, spanEvent);
            return;
        }
        publisher.subscribe(spanEvent);
    }
}
