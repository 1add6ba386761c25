/*
 * Wraps any ObservableSource as an Observable, passing each subscriber straight to the source and
 * adding no behaviour of its own.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class SourceObservable<T> extends Observable<T> {
    private ObservableSource<? extends T> source;

    public SourceObservable(ObservableSource<? extends T> source) {
        this.source = source;
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(observer);
    }
}
