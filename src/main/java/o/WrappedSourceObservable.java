package o;

import io.reactivex.Observable;

public final class WrappedSourceObservable<T> extends Observable<T>
{
  private StreamSource<T> source;
  
  public WrappedSourceObservable(StreamSource<T> source)
  {
    this.source = source;
  }
  
  @Override
  public final void subscribeActual(StreamObserver<? super T> observer)
  {
    source.subscribe(observer);
  }
}
