/*
 * Runs a task inside a Scope opened from a given ScopeSource and closes that scope afterwards,
 * whether the task returns or throws.
 */
package o;

public final class ClosingRunnable implements Runnable {
   private ScopeSource source;
   private Runnable task;

   @Override
   public final void run() {
      ScopeSource source = this.source;
      Runnable task = this.task;
      Scope scope = new Scope(source);

      // The scope is closed after the task, also when the task fails
      try {
         task.run();
      } catch (Throwable e) {
         // A failure from close is dropped here so that the task's own throwable is the one that
         // propagates.
         try {
            scope.close();
         } catch (Throwable ignored) {
         }
         throw e;
      }

      scope.close();
   }

   public ClosingRunnable(ScopeSource source, Runnable task) {
      this.source = source;
      this.task = task;
   }
}
