package o;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DelegatingCloseable implements Closeable {
   private HandleRegistry.Handle handle;
   private AtomicBoolean suspendPersistence;

   @Override
   public final void close() {
      this.suspendPersistence.set(true);
      this.handle.release();
   }

   public static class Marker {
   }
}
