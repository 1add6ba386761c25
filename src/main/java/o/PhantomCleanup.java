package o;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * A pending reference is one still in pendingRefs, and removing it is what marks it as cleaned.
 */
final class PhantomCleanup extends PhantomReference implements java.lang.ref.Cleaner.Cleanable {
    private final Set pendingRefs;
    private final Runnable cleanupAction;

    PhantomCleanup(Object referent, ReferenceQueue queue, Set pendingRefs, Runnable cleanupAction) {
        super(referent, queue);
        this.pendingRefs = pendingRefs;
        this.cleanupAction = cleanupAction;
    }

    @Override
    public final void clean() {
        // Runs the action only once, for the call that still finds this reference pending
        if (!pendingRefs.remove(this)) {
            return;
        }
        // Cleared before the action runs, so an action that throws still leaves this reference
        // cleared and out of the set.
        this.clear();
        cleanupAction.run();
    }
}
