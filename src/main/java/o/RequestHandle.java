package o;

/**
 * A handle on a running request (PendingRequest is one whose result a Future gives).
 */
public interface RequestHandle {
}
