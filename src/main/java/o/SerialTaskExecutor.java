/*
 * An Executor that runs submitted tasks one at a time, in submission order, on a backing executor.
 * Each task is wrapped so that when it finishes, even by throwing, it pulls the next one. execute
 * starts a chain only when nothing is active, and the lock guards both the queue and the active
 * slot.
 */
package o;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialTaskExecutor implements Executor {
    private final ArrayDeque<SerialRunnable> tasks = new ArrayDeque<>();
    /**
     * Non-null while a wrapped task is handed off or running; null means the chain has stopped.
     */
    private volatile Runnable active;
    private final Executor executor;
    private final Object lock = new Object();

    static final class SerialRunnable implements Runnable {
        final SerialTaskExecutor serialExecutor;
        final Runnable runnable;

        @Override
        public final void run() {
            try {
                this.runnable.run();
            } finally {
                this.serialExecutor.scheduleNext();
            }
        }

        SerialRunnable(SerialTaskExecutor serialExecutor, Runnable runnable) {
            this.serialExecutor = serialExecutor;
            this.runnable = runnable;
        }
    }

    public SerialTaskExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        synchronized (this.lock) {
            this.tasks.add(new SerialRunnable(this, runnable));
            if (this.active == null) {
                scheduleNext();
            }
        }
    }

    // Hands the next queued task, if any, to the underlying executor.
    final void scheduleNext() {
        synchronized (this.lock) {
            // An empty queue sets active to null, which lets the next execute call restart the
            // chain.
            Runnable poll = this.tasks.poll();
            this.active = poll;
            if (poll != null) {
                this.executor.execute(this.active);
            }
        }
    }

    public final boolean hasPending() {
        boolean z;
        synchronized (this.lock) {
            z = !this.tasks.isEmpty();
        }
        return z;
    }
}
