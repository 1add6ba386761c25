/*
 * Value consumer that ignores the value it receives and completes its stored pending request on
 * every accept.
 */
package o;

public final class RequestManagerConsumer implements ValueConsumer {
    private PendingRequest target;

    public RequestManagerConsumer(PendingRequest pendingRequest) {
        this.target = pendingRequest;
    }

    @Override
    public final void accept(Object object) {
        PendingRequest.complete(this.target);
    }
}
