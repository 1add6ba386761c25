/*
 * Lets a RequestVisitor act on a request through accept, with each subclass deciding how.
 */
package o;

/**
 * A request that hands itself to a RequestVisitor (TracingRequest).
 */
public abstract class BaseRequest {
    public abstract void accept(RequestVisitor visitor);
}
