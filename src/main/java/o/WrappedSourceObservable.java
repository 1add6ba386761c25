/*
 * Adapts any ObservableSource into an Observable by passing each subscriber directly to the
 * wrapped source, adding no operators or scheduling.
 */
package o;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;

public final class WrappedSourceObservable<T> extends Observable<T>
{
  private ObservableSource<T> source;
  
  public WrappedSourceObservable(ObservableSource<T> source)
  {
    this.source = source;
  }
  
  @Override
  public final void subscribeActual(Observer<? super T> observer)
  {
    source.subscribe(observer);
  }
}
