package app;

import io.reactivex.Observable;

public abstract class BaseObservable<T> extends Observable<T> {

    public abstract void subscribeActual(final EventObserver<? super HandlingEvent> observer);
}
