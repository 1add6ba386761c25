/*
 * Exposes RxJava's subscribeActual as a public abstract method for subclasses to implement.
 */
package app;

import io.reactivex.Observable;

public abstract class BaseObservable<T> extends Observable<T> {

    public abstract void subscribeActual(final io.reactivex.Observer<? super T> observer);
}
