/*
 * Bridges an RxJava Observable into a StreamSource. Each subscribeActual subscribes the source
 * with a fresh ObserverAdapter, which passes onNext, onError and onComplete straight to the
 * StreamSubscriber. The adapter also serves as that subscriber's StreamSubscription, so onFinished
 * disposes the upstream handle.
 */
package o;

import io.reactivex.Observable;

public final class ObservableAdapter<T> extends StreamSource<T> {
   private final Observable<T> source;

   public ObservableAdapter(Observable<T> source) {
      this.source = source;
   }

   public void subscribeActual(StreamSubscriber<? super T> subscriber) {
      this.source.subscribe(new ObservableAdapter.ObserverAdapter<T>(subscriber));
   }

   static final class ObserverAdapter<T> implements StreamObserver<T>, StreamSubscription {
      private StreamSubscriber<? super T> downstream;
      private DisposableHandle upstream;

      ObserverAdapter(StreamSubscriber<? super T> downstream) {
         this.downstream = downstream;
      }

      public void onComplete() {
         this.downstream.onComplete();
      }

      public void onError(Throwable error) {
         this.downstream.onError(error);
      }

      public void onNext(T value) {
         this.downstream.onNext(value);
      }

      public void onSubscribe(DisposableHandle handle) {
         this.upstream = handle;
         // The handle is stored before the adapter is passed downstream, so a call to onFinished
         // from inside downstream.onSubscribe finds upstream already set.
         this.downstream.onSubscribe(this);
      }

      public void onFinished() {
         // Relies on onSubscribe having run first, because upstream is assigned only there.
         this.upstream.dispose();
      }

      // Demand is not tracked; items are forwarded as they arrive.
      public void request(long count) {
      }
   }
}
