package app;

/**
 * Supplies a stream of Double values through observe(); loading the interface runs initialize(),
 * which builds and discards a one-item Observable and stores true.
 */
public interface DoubleValueSource {

   boolean initialized = initialize();

   static boolean initialize() {
      io.reactivex.Observable.just(Double.valueOf(1.0D));
      return true;
   }

   io.reactivex.Observable<Double> observe();
}
