package o;

/**
 * A request that can be started, paused and cleared.
 */
public interface Request2 {
    /**
     * Starts the request.
     */
    void begin();

    /**
     * Clears the request.
     */
    void clear();

    /**
     * Pauses the request.
     */
    void pause();

    /**
     * Returns true if the request is running.
     */
    boolean isRunning();

    /**
     * Returns true if the request has finished successfully.
     */
    boolean isComplete();

    /**
     * Returns true if the request has been cleared.
     */
    boolean isCleared();

    /**
     * Returns true if a resource has been set.
     */
    boolean isAnyResourceSet();

    /**
     * Returns true if this request is equivalent to the given other request.
     */
    boolean isEquivalentTo(Request2 other);
}
