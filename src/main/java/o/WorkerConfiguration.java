/*
 * Holds the settings for background work, built once from a Builder. Each executor, clock,
 * scheduler or tracer that the builder leaves null is replaced by a default, and the numeric
 * limits, merger factory and process name are copied as given. The two default executors are
 * separate fixed pools, told apart by thread name.
 */
package o;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkerConfiguration {
    public final Executor ioExecutor;
    /**
     * True only when taskExecutor is the pool created here rather than one taken from the builder.
     */
    private final boolean taskExecutorIsDefault;
    public final Executor taskExecutor;
    public final WorkClock clock;
    public final WorkScheduler scheduler;
    public final WorkTracer tracer;
    public final int loggingLevel;
    public final int maxJobSchedulerId;
    public final int maxSchedulerLimit;
    public final String defaultProcessName;
    public final int schedulerIdOffset;
    public final InputMerging.Factory inputMergerFactory;

    public interface Provider {
        WorkerConfiguration get();
    }

    public WorkerConfiguration(Builder builder) {
        if (builder.ioExecutor == null) {
            // Pool size is held to 2..4 threads: 8 cores give min(7, 4) = 4 threads, and 2 cores
            // give max(2, 1) = 2.
            this.ioExecutor = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), new ThreadFactory() {
                private final AtomicInteger threadCount = new AtomicInteger(0);

                @Override
                public final Thread newThread(Runnable runnable) {
                    // IO threads get the non-task prefix. The counter starts at 0 and increments
                    // before use, so names end in 1, 2, 3 and so on.
                    return new Thread(runnable, (false ? "WM.task-" : "androidx.work-") + this.threadCount.incrementAndGet());
                }
            });
        } else {
            this.ioExecutor = builder.ioExecutor;
        }
        if (builder.taskExecutor == null) {
            this.taskExecutorIsDefault = true;
            this.taskExecutor = Executors.newFixedThreadPool(Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)), new ThreadFactory() {
                private final AtomicInteger threadCount = new AtomicInteger(0);

                @Override
                public final Thread newThread(Runnable runnable) {
                    // Task threads use the "WM.task-" prefix with their own counter, so each pool
                    // can have a thread ending in 1.
                    return new Thread(runnable, (true ? "WM.task-" : "androidx.work-") + this.threadCount.incrementAndGet());
                }
            });
        } else {
            this.taskExecutorIsDefault = false;
            this.taskExecutor = builder.taskExecutor;
        }
        if (builder.clock == null) {
            this.clock = WorkClock.getDefault();
        } else {
            this.clock = builder.clock;
        }
        if (builder.scheduler == null) {
            this.scheduler = new DefaultWorkScheduler();
        } else {
            this.scheduler = builder.scheduler;
        }
        if (builder.tracer == null) {
            this.tracer = new DefaultWorkTracer();
        } else {
            this.tracer = builder.tracer;
        }
        this.loggingLevel = builder.loggingLevel;
        // Always 0, because the builder has no field for it.
        this.schedulerIdOffset = 0;
        this.maxJobSchedulerId = builder.maxJobSchedulerId;
        this.maxSchedulerLimit = builder.maxSchedulerLimit;
        this.inputMergerFactory = builder.inputMergerFactory;
        this.defaultProcessName = builder.defaultProcessName;
    }

    /**
     * The constructor reads these package-private fields directly, and any object left null here
     * gets the default chosen above.
     */
    public static final class Builder {
        WorkScheduler scheduler;
        WorkClock clock;
        Executor ioExecutor;
        WorkTracer tracer;
        Executor taskExecutor;
        String defaultProcessName;
        InputMerging.Factory inputMergerFactory;
        /**
         * Defaults: logging level 4, no cap on job scheduler ids, and a scheduler limit of 20.
         */
        int loggingLevel = 4;
        int maxJobSchedulerId = Integer.MAX_VALUE;
        int maxSchedulerLimit = 20;
    }
}
