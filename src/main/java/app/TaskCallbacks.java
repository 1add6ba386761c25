/*
 * Callbacks for a task's lifecycle: started, finished and cancelled.
 */
package app;

public interface TaskCallbacks {
    void onStarted();

    void onFinished();

    void onCancelled();
}
