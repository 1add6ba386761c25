/*
 * Runnable that hands its stored payload to its dispatcher when run. As a ResourceLookup it holds
 * no entries: find returns null and contains returns false for every id.
 */
package o;

public final class ItemSourceTask implements ResourceLookup, Runnable {
    public final Dispatcher dispatcher;
    public final Payload payload;

    @Override // o.ResourceLookup
    public final Handle find(int i) {
        return null;
    }

    @Override // o.ResourceLookup
    public final boolean contains(int i) {
        return false;
    }

    /**
     * Both fields stay null here, so run on such an instance throws NullPointerException.
     */
    ItemSourceTask() {
        this.dispatcher = null;
        this.payload = null;
    }

    public ItemSourceTask(Dispatcher dispatcher, Payload payload) {
        this.dispatcher = dispatcher;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.dispatcher.dispatch(this.payload);
    }
}
