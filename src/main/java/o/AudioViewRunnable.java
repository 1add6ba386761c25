/*
 * Runnable that compares the AudioView's state, as returned by AudioView.write, with a state
 * captured at construction. When they match it calls AudioView.read; otherwise it passes the
 * captured state to the view's write.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewRunnable implements Runnable {
    private AudioView.RemoteActionCompatParcelizer callback;
    private AudioViewState state;

    public AudioViewRunnable(AudioView.RemoteActionCompatParcelizer callback, AudioViewState state) {
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final void run() {
        AudioView.RemoteActionCompatParcelizer callback = this.callback;
        AudioViewState state = this.state;
        if (AudioView.write(callback.this$0) == state) {
            AudioView.read(callback.this$0);
        } else {
            callback.this$0.write(state);
        }
    }
}
