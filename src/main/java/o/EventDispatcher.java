/*
 * Publishes each operation state to a live-data stream and settles a completable result when the
 * operation ends. A Finished state completes the result with itself; a Failed state completes it
 * with the failure's error. The constructor publishes INITIAL_STATE through the same path.
 */
package o;

public final class EventDispatcher implements TrackedOperation {
    private final BooleanLiveData<TrackedOperation.State> events;
    private final CompletableResult<TrackedOperation.State.Finished> stateHolder;

    public EventDispatcher() {
        BooleanLiveData<TrackedOperation.State> booleanLiveData = new BooleanLiveData<>();
        this.events = booleanLiveData;
        this.stateHolder = CompletableResult.create();
        handle(TrackedOperation.INITIAL_STATE);
    }

    public final void handle(TrackedOperation.State state) {
        this.events.post(state);
        // Any other state is only posted and leaves the result pending.
        if (state instanceof TrackedOperation.State.Finished) {
            this.stateHolder.complete((TrackedOperation.State.Finished) state);
        } else if (state instanceof TrackedOperation.State.Failed) {
            this.stateHolder.complete(((TrackedOperation.State.Failed) state).error);
        }
    }
}
