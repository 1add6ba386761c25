/*
 * Maps each source element to an inner publisher and emits their results in source order. Inner
 * publishers may run ahead eagerly, and their output is buffered until their turn comes. All of
 * this work is done by RxJava's ConcatMapEagerDelayErrorSubscriber; this class only stores its
 * arguments.
 */
package o;

import io.reactivex.internal.operators.flowable.FlowableConcatMapEager;
import io.reactivex.internal.util.ErrorMode;

public final class LongTaskEvent$View<T, R> extends ErrorEvent$Connectivity<R> {
    private ErrorEvent$Provider<? super T, ? extends StreamPublisher<? extends R>> write;
    private int AudioAttributesCompatParcelizer;
    private int RemoteActionCompatParcelizer;
    private StreamPublisher<T> MediaBrowserCompat$ItemReceiver;
    private ErrorMode IconCompatParcelizer;

    public LongTaskEvent$View(StreamPublisher<T> source, ErrorEvent$Provider<? super T, ? extends StreamPublisher<? extends R>> errorProvider, int i, int i2, ErrorMode errorMode) {
        MediaBrowserCompat$ItemReceiver = source;
        write = errorProvider;
        // Passed in the subscriber's max-concurrency slot: how many inner publishers may be
        // subscribed at once.
        RemoteActionCompatParcelizer = i;
        // Passed in the prefetch slot: how many items each inner publisher is asked for ahead.
        AudioAttributesCompatParcelizer = i2;
        // Decides whether an error is reported at once, at the end of the current inner publisher,
        // or only after everything has finished.
        IconCompatParcelizer = errorMode;
    }

    @Override
    public final void subscribeActual(SpanEvent<? super R> spanEvent) {
        // A new subscriber is built per call, so concurrent subscribers never share inner buffers.
        MediaBrowserCompat$ItemReceiver.subscribe(new FlowableConcatMapEager.ConcatMapEagerDelayErrorSubscriber<>(spanEvent, write, RemoteActionCompatParcelizer, AudioAttributesCompatParcelizer, IconCompatParcelizer));
    }
}
