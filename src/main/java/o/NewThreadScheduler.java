/*
 * RxJava scheduler whose workers each get a new thread from one shared RxThreadFactory, named
 * RxNewThreadScheduler with a priority set once at class load.
 */
package o;

import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;
import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.NewThreadWorker;

public final class NewThreadScheduler extends Scheduler {

    private static final RxThreadFactory DEFAULT_THREAD_FACTORY;
    static {
        // Reads the rx2.newthread-priority system property, defaulting to normal priority, and
        // clamps it between MIN_PRIORITY and MAX_PRIORITY; for example, 15 becomes 10 and 0
        // becomes 1.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY)));
        DEFAULT_THREAD_FACTORY = new RxThreadFactory("RxNewThreadScheduler", priority);
    }
    private ThreadFactory threadFactory;

    public NewThreadScheduler() {
        this(DEFAULT_THREAD_FACTORY);
    }

    private NewThreadScheduler(ThreadFactory aThreadFactory) {
        threadFactory = aThreadFactory;
    }

    @Override
    public Scheduler.Worker createWorker() {
        // Each call returns a fresh NewThreadWorker, so each worker runs its tasks on its own
        // thread from the factory.
        return new NewThreadWorker(threadFactory);
    }
}
