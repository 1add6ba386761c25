/*
 * A single no-argument action with no result and no declared exceptions.
 */
package o;

/**
 * A task that runs once (ReleaseTask).
 */
public interface RunnableTask {
    void run();
}
