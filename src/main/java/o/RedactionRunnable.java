/*
 * Tells the controller's current listener, read at run time, that the redaction button is sliding
 * inside; with no listener it does nothing.
 */
package o;

public final class RedactionRunnable implements Runnable {
    private RedactionController controller;

    public RedactionRunnable(RedactionController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        RedactionController.Listener listener = controller.listener;
        if (listener != null) {
            listener.onRedactionButtonSlidingInside();
        }
    }
}
