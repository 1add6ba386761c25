/*
 * Deferred playback update for the AudioView reached through the holder's this$0. If the view's
 * current state is the captured state, it calls AudioView.read. Otherwise it passes the captured
 * state to RemoteActionCompatParcelizer.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class PlaybackUpdateRunnable implements Runnable {
    private AudioView.IconCompatParcelizer holder;
    private PlaybackState state;

    @Override
    public void run() {
        PlaybackState awaitingState = state;
        AudioView.IconCompatParcelizer persistentHolder = holder;
        // The check uses == on the state object, so only the identical PlaybackState instance
        // takes the read branch.
        if (AudioView.IconCompatParcelizer(persistentHolder.this$0) == awaitingState) {
            AudioView.read(persistentHolder.this$0);
        } else {
            persistentHolder.this$0.RemoteActionCompatParcelizer(awaitingState);
        }
    }

    public PlaybackUpdateRunnable(AudioView.IconCompatParcelizer persistentHolder, PlaybackState awaitingState) {
        holder = persistentHolder;
        state = awaitingState;
    }
}
