/*
 * Wraps a registry handle and an AtomicBoolean shared with its creator. Closing first sets that
 * flag to true, then releases the handle.
 */
package o;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DelegatingCloseable implements Closeable {
   private HandleRegistry.Handle handle;
   private AtomicBoolean suspendPersistence;

   public DelegatingCloseable(HandleRegistry.Handle handle, AtomicBoolean suspendPersistence) {
      this.handle = handle;
      this.suspendPersistence = suspendPersistence;
   }

   @Override
   public final void close() {
      this.suspendPersistence.set(true);
      this.handle.release();
   }

   public static class Marker {
   }
}
