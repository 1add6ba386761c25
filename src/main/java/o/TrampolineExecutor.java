/*
 * Executor backed by a pool of one thread per processor. On threads that carry a thread-local
 * deque, nested submissions are queued and run in order on the current thread instead of
 * recursing. drain adds a task and, if it is the only entry, runs it and then each task added
 * meanwhile until the deque empties. Pool threads must already hold a deque, for example set
 * through runWithQueue, or drain's null check fails.
 */
package o;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_common.zzbb;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TrampolineExecutor extends zzbb {
    static final ThreadLocal deques = new ThreadLocal<>();
    private final ThreadPoolExecutor executor;

    public TrampolineExecutor() {
        ThreadFactory factory = Executors.defaultThreadFactory();
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        // Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait instead
        // of creating threads.
        this.executor = new ThreadPoolExecutor(availableProcessors, availableProcessors, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new QueueThreadFactory(factory));
        // Lets idle core threads exit after 60 seconds.
        this.executor.allowCoreThreadTimeOut(true);
    }

    // Gives the current thread its own task queue before running the given work.
    static void runWithQueue(Runnable runnable) {
        deques.set(new ArrayDeque<>());
        runnable.run();
    }

    @Override
    public final ExecutorService zzb() {
        return this.executor;
    }

    @Override
    public final Object zza() {
        return this.executor;
    }

    @Override
    public final void execute(Runnable runnable) {
        ThreadLocal threadLocal = deques;
        Deque deque = (Deque) threadLocal.get();
        // Size 0 runs the task inline; size 1 means a task is running, so drain only enqueues.
        // Size 2 or more, or no deque, sends the work to the pool.
        if (deque != null && deque.size() <= 1) {
            drain(deque, runnable);
        } else {
            this.executor.execute(() -> drain((Deque) threadLocal.get(), runnable));
        }
    }

    private static void drain(Deque deque, Runnable runnable) {
        Preconditions.checkNotNull(deque);
        deque.add(runnable);
        // Only the first entry drives the loop, so nesting never deepens the stack: if A submits
        // B, B is queued, and after A is removed B runs.
        if (deque.size() <= 1) {
            while (true) {
                runnable.run();
                deque.removeFirst();
                Runnable runnable2 = (Runnable) deque.peekFirst();
                if (runnable2 != null) {
                    runnable = runnable2;
                } else {
                    return;
                }
            }
        }
    }
}
