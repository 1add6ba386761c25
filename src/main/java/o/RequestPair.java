/*
 * Runs two requests as a fallback pair: begin starts only the first, and the second is started
 * only when the first reports failure through read. firstState and secondState record each child's
 * progress and are changed only under the caller-supplied lock. A success from either child, or a
 * failure of the second, is passed on to the parent coordinator when one exists. The permission
 * checks allow only the first request, or the second once the first has failed, and only if the
 * parent also allows this pair. Both public request fields must be assigned before begin, clear or
 * pause, because they are used without null checks.
 */
package o;

import com.bumptech.glide.request.RequestCoordinator;

public final class RequestPair implements RequestCoordinator, Request2 {
    /**
     * Volatile, so fields assigned after construction are visible to threads that later call in.
     */
    public volatile Request2 firstRequest;
    public volatile Request2 secondRequest;
    /**
     * Supplied by the caller; every state change happens inside synchronized blocks on this
     * object.
     */
    private final Object lock;
    private final RequestCoordinator parent;
    /**
     * Both children start CLEARED, so isCleared is true until begin.
     */
    private RequestCoordinator.RequestState firstState = RequestCoordinator.RequestState.CLEARED;
    private RequestCoordinator.RequestState secondState = RequestCoordinator.RequestState.CLEARED;

    public RequestPair(Object obj, RequestCoordinator coordinator) {
        lock = obj;
        parent = coordinator;
    }

    @Override
    public final void begin() {
        synchronized (lock) {
            // Prevents starting an already running first request again; the second is not started
            // here.
            if (firstState != RequestCoordinator.RequestState.RUNNING) {
                firstState = RequestCoordinator.RequestState.RUNNING;
                firstRequest.begin();
            }
        }
    }

    @Override
    public final void clear() {
        synchronized (lock) {
            // The first is always cleared, while the second is cleared only if it was ever moved
            // out of CLEARED.
            firstState = RequestCoordinator.RequestState.CLEARED;
            firstRequest.clear();
            if (secondState != RequestCoordinator.RequestState.CLEARED) {
                secondState = RequestCoordinator.RequestState.CLEARED;
                secondRequest.clear();
            }
        }
    }

    @Override
    public final void pause() {
        synchronized (lock) {
            // Only RUNNING children become PAUSED; SUCCESS or FAILED states are left as they are.
            if (firstState == RequestCoordinator.RequestState.RUNNING) {
                firstState = RequestCoordinator.RequestState.PAUSED;
                firstRequest.pause();
            }
            if (secondState == RequestCoordinator.RequestState.RUNNING) {
                secondState = RequestCoordinator.RequestState.PAUSED;
                secondRequest.pause();
            }
        }
    }

    @Override
    public final boolean isRunning() {
        boolean z;
        synchronized (lock) {
            z = firstState == RequestCoordinator.RequestState.RUNNING || secondState == RequestCoordinator.RequestState.RUNNING;
        }
        return z;
    }

    @Override
    public final boolean isComplete() {
        boolean z;
        synchronized (lock) {
            // True if either child succeeded; for example, first FAILED and second SUCCESS returns
            // true.
            z = firstState == RequestCoordinator.RequestState.SUCCESS || secondState == RequestCoordinator.RequestState.SUCCESS;
        }
        return z;
    }

    @Override
    public final boolean isCleared() {
        boolean z;
        synchronized (lock) {
            z = firstState == RequestCoordinator.RequestState.CLEARED && secondState == RequestCoordinator.RequestState.CLEARED;
        }
        return z;
    }

    @Override
    public final boolean isEquivalentTo(Request2 request2) {
        // Runs without the lock and compares first with first and second with second.
        if (request2 instanceof RequestPair) {
            RequestPair requestPair = (RequestPair) request2;
            if (firstRequest.isEquivalentTo(requestPair.firstRequest) && secondRequest.isEquivalentTo(requestPair.secondRequest)) {
                return true;
            }
        }
        return false;
    }

    // Allowed when the parent (if any) allows it and the request is the currently active one.
    @Override
    public final boolean write(Request2 request2) {
        boolean z;
        synchronized (lock) {
            RequestCoordinator requestCoordinator = parent;
            z = (requestCoordinator == null || requestCoordinator.write(this)) && matchesRequest(request2);
        }
        return z;
    }

    // Allowed when the parent (if any) allows it and the request is the currently active one.
    @Override
    public final boolean IconCompatParcelizer(Request2 request2) {
        boolean z;
        synchronized (lock) {
            RequestCoordinator requestCoordinator = parent;
            z = (requestCoordinator == null || requestCoordinator.IconCompatParcelizer(this)) && matchesRequest(request2);
        }
        return z;
    }

    // Allowed when the parent (if any) allows it and the request is the currently active one.
    @Override
    public final boolean AudioAttributesCompatParcelizer(Request2 request2) {
        boolean z;
        synchronized (lock) {
            RequestCoordinator requestCoordinator = parent;
            z = (requestCoordinator == null || requestCoordinator.AudioAttributesCompatParcelizer(this)) && matchesRequest(request2);
        }
        return z;
    }

    private boolean matchesRequest(Request2 request2) {
        // Called with the lock held; for example, while first is RUNNING the second request gets
        // false, and after read marks the first FAILED it gets true.
        return request2.equals(firstRequest) || (firstState == RequestCoordinator.RequestState.FAILED && request2.equals(secondRequest));
    }

    @Override
    public final boolean isAnyResourceSet() {
        boolean z;
        synchronized (lock) {
            // Asks the children directly instead of using the stored states.
            z = firstRequest.isAnyResourceSet() || secondRequest.isAnyResourceSet();
        }
        return z;
    }

    // Marks the given request as succeeded and notifies the parent.
    @Override
    public final void MediaBrowserCompat$CustomActionResultReceiver(Request2 request2) {
        synchronized (lock) {
            // A request equal to neither child changes no state, but the parent is still notified.
            if (request2.equals(firstRequest)) {
                firstState = RequestCoordinator.RequestState.SUCCESS;
            } else if (request2.equals(secondRequest)) {
                secondState = RequestCoordinator.RequestState.SUCCESS;
            }
            RequestCoordinator requestCoordinator = parent;
            if (requestCoordinator != null) {
                requestCoordinator.MediaBrowserCompat$CustomActionResultReceiver(this);
            }
        }
    }

    // Marks the given request as failed; a failed first request starts the second one.
    @Override
    public final void read(Request2 request2) {
        synchronized (lock) {
            // Any request not equal to secondRequest is handled as the first one.
            if (!request2.equals(secondRequest)) {
                firstState = RequestCoordinator.RequestState.FAILED;
                // Guards against starting the second twice; the parent is not told about the first
                // one's failure.
                if (secondState != RequestCoordinator.RequestState.RUNNING) {
                    secondState = RequestCoordinator.RequestState.RUNNING;
                    secondRequest.begin();
                }
            } else {
                secondState = RequestCoordinator.RequestState.FAILED;
                // Only a failure of the second request is passed to the parent.
                RequestCoordinator requestCoordinator = parent;
                if (requestCoordinator != null) {
                    requestCoordinator.read(this);
                }
            }
        }
    }

    @Override
    public final RequestCoordinator getRoot() {
        RequestCoordinator root;
        synchronized (lock) {
            RequestCoordinator requestCoordinator = parent;
            // Walks up parents recursively; a pair without a parent is its own root.
            root = requestCoordinator != null ? requestCoordinator.getRoot() : this;
        }
        return root;
    }
}
