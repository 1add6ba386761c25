/*
 * Both executors run on one ThreadPoolExecutor. The serial executor keeps its own queue and hands
 * the pool one task at a time, and each finished task starts the next.
 */
package shared;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Executors for background tasks: a shared thread pool, and a serial executor that runs its tasks
 * one after another on that pool.
 */
public final class ExecutorProvider {
    /**
     * Between 2 and 4 core threads: 8 processors give min(7, 4) = 4, and 2 processors give max(2,
     * 1) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4));
    /**
     * With a bounded queue of 128, threads above the core count (up to 2 × core + 1, such as 9)
     * start only once the queue is full.
     */
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE * 2 + 1,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(128));
    private static final Executor SERIAL = new SerialExecutor();

    static {
        // Idle core threads also stop after 30 seconds, so the pool can shrink to no threads.
        POOL.allowCoreThreadTimeOut(true);
    }

    private ExecutorProvider() {
    }

    public static Executor defaultExecutor() {
        return POOL;
    }

    public static Executor serialExecutor() {
        return SERIAL;
    }

    private static final class SerialExecutor implements Executor {
        private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
        private Runnable active;

        public synchronized void execute(final Runnable r) {
            // The finally schedules the next task even when r throws, so one failing task does not
            // stall the queue.
            tasks.offer(() -> {
                try {
                    r.run();
                } finally {
                    scheduleNext();
                }
            });
            // active is null only when no wrapped task is running, so this starts the chain;
            // otherwise the running task's wrapper picks the new one up.
            if (active == null) {
                scheduleNext();
            }
        }

        private synchronized void scheduleNext() {
            active = tasks.poll();
            if (active != null) {
                POOL.execute(active);
            }
        }
    }
}
