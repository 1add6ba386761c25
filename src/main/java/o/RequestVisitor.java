/*
 * A visitor over request types; its single overload takes a TracingRequest.
 */
package o;

/**
 * Visits requests, one overload per request type.
 */
public interface RequestVisitor {
    void visit(TracingRequest request);
}
