/*
 * Ends the delay on the main thread: the handler is bound to the main looper, so handleMessage
 * calls the listener there, whichever thread sent the message.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Tells its listener when an update delay (DELAY_INTERVAL ms after the last update) is over: a
 * message sent with the delay's remaining time ends it.
 */
public class UpdateDelayHandler extends Handler {

    /** The least time between two updates of a screen, in ms. */
    public static final long DELAY_INTERVAL = 1000L;

    private final OnDelayFinishedListener listener;

    public UpdateDelayHandler(OnDelayFinishedListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any message ends the delay; its what code is not checked.
        listener.onDelayFinished();
    }
}
