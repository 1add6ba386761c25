/*
 * Runnable that, when run, calls onDisplayAudioInspector on each listener held in the AudioView's
 * read collection, passing that same view to each one.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewNotifier implements Runnable {
    private AudioView audioView;

    public AudioViewNotifier(AudioView audioView) {
        this.audioView = audioView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioView audioView = this.audioView;
        for (AudioView.AudioAttributesCompatParcelizer listener : audioView.read) {
            listener.onDisplayAudioInspector(audioView);
        }
    }
}
