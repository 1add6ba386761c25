/*
 * Factory that builds a Scheduling.Scheduler from five providers. On every get call it asks each
 * provider for its current value and passes the five results to the Scheduler constructor in
 * executor, direction, dirs, range, position order.
 */
package o;

import java.util.concurrent.Executor;

public final class CompositeSupplier implements Injection.Factory<Scheduling.Scheduler> {
   private final Provider<Executor> executorSupplier;
   private final Provider<Direction> directionSupplier;
   private final Provider<SwipeDirs> dirsSupplier;
   private final Provider<ScrollRange> rangeSupplier;
   private final Provider<ScrollPosition> positionSupplier;

   public CompositeSupplier(Provider<Executor> executorSupplier, Provider<Direction> directionSupplier, Provider<SwipeDirs> dirsSupplier, Provider<ScrollRange> rangeSupplier, Provider<ScrollPosition> positionSupplier) {
      this.executorSupplier = executorSupplier;
      this.directionSupplier = directionSupplier;
      this.dirsSupplier = dirsSupplier;
      this.rangeSupplier = rangeSupplier;
      this.positionSupplier = positionSupplier;
   }

   @Override
    public final Object get() {
      // Providers are read in field order, and each get call constructs a new Scheduler; this
      // factory caches no instance.
      Executor executor = this.executorSupplier.get();
      Direction direction = this.directionSupplier.get();
      SwipeDirs dirs = this.dirsSupplier.get();
      ScrollRange range = this.rangeSupplier.get();
      ScrollPosition position = this.positionSupplier.get();
      return new Scheduling.Scheduler(executor, direction, dirs, range, position);
   }
}
