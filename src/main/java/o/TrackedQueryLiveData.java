/*
 * LiveData that reruns a Room query when its tables are invalidated. The tracker observer moves
 * each invalidation to the main thread. There it sets computeNeeded and schedules refreshRunnable
 * on one of two database executors, chosen by inTransaction. refreshRunnable registers the
 * observer once, then computes under the computing flag and writes the result.
 * RemoteActionCompatParcelizer also schedules a refresh and adds this instance to the container's
 * set; read removes it.
 */
package o;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TrackedQueryLiveData<T> extends LiveData<T> {
    final RoomDatabase database;
    /**
     * Starts true, so the first refresh runs the query before any invalidation arrives.
     */
    final AtomicBoolean computeNeeded = new AtomicBoolean(true);
    final Callable<T> callable;
    /**
     * Lets only one refresh run the query at a time.
     */
    final AtomicBoolean computing = new AtomicBoolean(false);
    /**
     * Flips once, so the tracker observer is added on the first refresh only.
     */
    final AtomicBoolean registered = new AtomicBoolean(false);
    final boolean inTransaction;
    final Runnable refreshRunnable = new Runnable() {

        @Override
        public final void run() {
            // Registration is deferred to the first refresh. The observer is wrapped in a
            // WeakObserver before being added.
            if (registered.compareAndSet(false, true)) {
                TableInvalidationTracker tracker = database.MediaBrowserCompat$CustomActionResultReceiver;
                TableInvalidationTracker.Observer trackerObserver = observer;
                tracker.addObserver(new TableInvalidationTracker.WeakObserver(tracker, trackerObserver));
            }
            boolean computed;
            // Keep recomputing while new invalidations arrive during a computation.
            do {
                if (computing.compareAndSet(false, true)) {
                    try {
                        T value = null;
                        computed = false;
                        // Each pass clears computeNeeded. An invalidation during call() sets it
                        // again and forces another pass, so only the newest value is written.
                        while (computeNeeded.compareAndSet(true, false)) {
                            try {
                                value = callable.call();
                                computed = true;
                            } catch (Exception exception) {
                                // A query failure is rethrown unchecked, and the finally block
                                // still clears computing.
                                throw new RuntimeException("Exception while computing database live data.", exception);
                            }
                        }
                        // A value is written only if at least one query ran in this pass.
                        if (computed) {
                            write(value);
                        }
                    } finally {
                        computing.set(false);
                    }
                } else {
                    // Another refresh holds the flag, so this call computes nothing and the outer
                    // loop ends.
                    computed = false;
                }
            } while (computed && computeNeeded.get());
        }
    };

    final Runnable invalidationRunnable;
    final TableInvalidationTracker.Observer observer;
    private final ContainerHolder container;

    public TrackedQueryLiveData(RoomDatabase roomDatabase, ContainerHolder liveDataRegistry, boolean inTransaction, Callable<T> callable, String[] tableNames) {
        this.invalidationRunnable = new Runnable() {

            @Override
            public final void run() {
                // isActive comes from the inherited write field being positive. When it is not,
                // the invalidation only sets computeNeeded and schedules nothing.
                boolean isActive = write > 0;
                // compareAndSet also skips scheduling when computeNeeded was already true. For
                // example, two quick invalidations schedule a single refresh.
                if (computeNeeded.compareAndSet(false, true) && isActive) {
                    Executor executor = TrackedQueryLiveData.this.inTransaction ? database.RatingCompat : database.AudioAttributesImplApi26Parcelizer_2;
                    executor.execute(refreshRunnable);
                }
            }
        };
        database = roomDatabase;
        this.inTransaction = inTransaction;
        this.callable = callable;
        container = liveDataRegistry;
        observer = new TableInvalidationTracker.Observer(tableNames) {

            @Override
            public final void onInvalidated(Set<String> set) {
                MainThreadExecutor mainThreadExecutor = AppTaskExecutor.getInstance();
                Runnable runnable = invalidationRunnable;
                // The invalidation runs immediately on the main thread and is posted there from
                // any other thread, so invalidationRunnable runs on the main thread.
                if (mainThreadExecutor.isMainThread()) {
                    runnable.run();
                    return;
                }
                mainThreadExecutor.postToMainThread(runnable);
            }
        };
    }

    @Override
    public final void RemoteActionCompatParcelizer() {
        super.RemoteActionCompatParcelizer();
        // Adds this instance to the container's liveDataSet, then schedules a refresh. If
        // computeNeeded is still set, that refresh recomputes the value.
        container.liveDataSet.add(this);
        Executor executor = inTransaction ? database.RatingCompat : database.AudioAttributesImplApi26Parcelizer_2;
        executor.execute(refreshRunnable);
    }

    @Override
    public final void read() {
        super.read();
        // Only removes this instance from the container's set; the tracker observer is left
        // registered.
        container.liveDataSet.remove(this);
    }
}
