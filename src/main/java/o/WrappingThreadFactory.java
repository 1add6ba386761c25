/*
 * Thread factory that delegates thread creation but runs each Runnable through ThreadTasks.runTask
 * rather than directly.
 */
package o;

import java.util.concurrent.ThreadFactory;

public final class WrappingThreadFactory implements ThreadFactory {
   private ThreadFactory delegate;

   @Override
   public final Thread newThread(Runnable runnable) {
      return this.delegate.newThread(() -> {
         ThreadTasks.runTask(runnable);
      });
   }

   public WrappingThreadFactory(ThreadFactory delegate) {
      this.delegate = delegate;
   }
}
