package app;

public interface DoubleValueSource {

   boolean initialized = initialize();

   static boolean initialize() {
      EventStream.just(Double.valueOf(1.0D));
      return true;
   }

   EventStream<Double> observe();
}
