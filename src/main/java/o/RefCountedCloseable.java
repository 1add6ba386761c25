/*
 * Closeable whose close() counts refCount down and calls listener.onReleased() when the count
 * reaches zero.
 */
package o;

import java.io.Closeable;

public class RefCountedCloseable implements Closeable {
    public int limit;
    public ReleaseListener listener;
    public int refCount;
    public int state;
    public int version;

    public void close() {
        synchronized (this) {
            // This runs under the object lock. For example, with refCount at 2, two close calls
            // are needed and only the second notifies. A count already at 0 drops to -1 and never
            // notifies. listener must be non-null by the time the count reaches zero.
            this.refCount--;
            if (this.refCount != 0) {
                return;
            }
            this.listener.onReleased();
        }
    }

    public static final class Releaser {
        public final RefCountedCloseable owner;

        public Releaser(RefCountedCloseable refCountedCloseable) {
            this.owner = refCountedCloseable;
        }
    }
}
