/*
 * Task that, when run, tells the controller's current callback to exit active mode.
 */
package o;

public final class ReleaseTask implements RunnableTask {
    private ActiveModeController operation;

    @Override // o.RunnableTask
    public final void run() {
        ActiveModeCallback callback = this.operation.callback;
        // The callback is read at run time, and when none is set, run does nothing.
        if (callback != null) {
            callback.exitActiveMode();
        }
    }

    public ReleaseTask(ActiveModeController operation) {
        this.operation = operation;
    }
}
