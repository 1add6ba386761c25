/*
 * Decides which scope a span is activated in for the calling thread. Registered providers are
 * tried newest first, and the first active one handles activate, current and currentSpan. With
 * none active, the thread-local CURRENT scope is used. Nesting is capped: once the current
 * depth-tracking scope reaches threshold, activation yields a no-op scope instead of a real one.
 */
package o;

import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActionEventDispatcher implements ScopeRegistry {
    static final ThreadLocal<DepthTrackingScope> CURRENT = new ThreadLocal<>();
    /**
     * Maximum nesting depth; activation is refused once the current depth is at or above this
     * value.
     */
    private final int threshold;
    private final ScopeConfig state;
    /**
     * Guarded by synchronizing on the deque itself; addFirst puts the most recently added provider
     * ahead of the older ones.
     */
    private Deque<ScopeProvider> managers = new LinkedList();
    /**
     * Copy-on-write, so a listener added concurrently does not disturb an iteration already in
     * progress.
     */
    final List<ScopeEventListener> listeners = new CopyOnWriteArrayList();

    public ActionEventDispatcher(int i, ScopeConfig scopeConfig) {
        this.threshold = i;
        this.state = scopeConfig;
    }

    @Override
    public final ActiveScope activate(TraceSpan span) {
        return activate(span, false);
    }

    @Override
    public final ActiveScope activate(TraceSpan span, boolean z) {
        ActiveScope active = current();
        // Example: threshold 3 and current depth 3 gives 3 <= 3, so the no-op scope is returned,
        // while depth 2 proceeds; a null or non-depth-tracking current scope skips the check.
        if ((active instanceof DepthTrackingScope) && this.threshold <= ((DepthTrackingScope) active).depth()) {
            return NoopScope.Holder.INSTANCE;
        }
        synchronized (this.managers) {
            for (ScopeProvider manager : this.managers) {
                if (manager.isActive()) {
                    return manager.activate(span, z);
                }
            }
        }
        // A RecordedSpan gets a scope that also receives the shared config; any other span, null
        // included, gets the plain scope.
        return span instanceof RecordedSpan ? new RecordedSpanScope(this, (RecordedSpan) span, z, this.state) : new PlainSpanScope(this, span, z);
    }

    @Override
    public final ActiveScope current() {
        synchronized (this.managers) {
            for (ScopeProvider manager : this.managers) {
                if (manager.isActive()) {
                    return manager.current();
                }
            }
        }
        return CURRENT.get();
    }

    @Override
    public final TraceSpan currentSpan() {
        synchronized (this.managers) {
            for (ScopeProvider manager : this.managers) {
                if (manager.isActive()) {
                    return manager.currentSpan();
                }
            }
        }
        DepthTrackingScope scope = CURRENT.get();
        // Null when no scope has been set on this thread.
        return scope == null ? null : scope.span();
    }

    @Deprecated
    public final void addManager(ScopeProvider manager) {
        synchronized (this.managers) {
            this.managers.addFirst(manager);
        }
    }

    public final void addListener(ScopeEventListener listener) {
        this.listeners.add(listener);
    }
}
