/*
 * Shares one piece of state with a set of listeners and runs the underlying tracking only while at
 * least one listener is registered. Adding the first listener fetches the initial state and calls
 * startTracking, and removing the last calls stopTracking. setState notifies a snapshot of the
 * listeners asynchronously on the task executor, and only when the new value differs both by
 * identity and by equals. Listener-set changes and state changes all happen under one lock.
 */
package o;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class ConstraintTracker<T> {
    static {
        Logger.createTag("ConstraintTracker");
    }

    protected final Context appContext;
    private final Object lock = new Object();
    private final Set<ConstraintListener<T>> listeners = new LinkedHashSet();
    T currentState;
    protected final TaskExecutor taskExecutor;

    public abstract T getInitialState();

    public abstract void startTracking();

    public abstract void stopTracking();

    ConstraintTracker(Context context, TaskExecutor taskExecutor) {
        // Keeps the application context rather than the given one, so the tracker does not hold a
        // shorter-lived context.
        this.appContext = context.getApplicationContext();
        this.taskExecutor = taskExecutor;
    }

    public final void addListener(ConstraintListener<T> listener) {
        synchronized (this.lock) {
            // A duplicate add returns false, so it neither restarts tracking nor sends a repeat
            // callback.
            if (this.listeners.add(listener)) {
                if (this.listeners.size() == 1) {
                    this.currentState = getInitialState();
                    Logger.get();
                    getClass().getSimpleName();
                    startTracking();
                }
                // Each new listener is told the current state at once, synchronously, while the
                // lock is still held.
                listener.onConstraintChanged(this.currentState);
            }
        }
    }

    public final void removeListener(ConstraintListener<T> listener) {
        synchronized (this.lock) {
            if (this.listeners.remove(listener) && this.listeners.isEmpty()) {
                stopTracking();
            }
        }
    }

    public final void setState(final T t) {
        synchronized (this.lock) {
            T t2 = this.currentState;
            if (t2 != t) {
                // Equal but distinct values are ignored; moving from a non-null value to null, or
                // from null to a value, still counts as a change.
                if (t2 == null || !t2.equals(t)) {
                    this.currentState = t;
                    // Copying the listeners lets the task iterate without the lock and without
                    // seeing later adds or removals.
                    final ArrayList arrayList = new ArrayList(this.listeners);
                    this.taskExecutor.getExecutor().execute(new Runnable() {
                        @Override
                        public final void run() {
                            Iterator it = arrayList.iterator();
                            while (it.hasNext()) {
                                ((ConstraintListener) it.next()).onConstraintChanged(ConstraintTracker.this.currentState);
                            }
                        }
                    });
                }
            }
        }
    }
}
