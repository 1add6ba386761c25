/*
 * Runnable that, when run, calls onRemoveAudioInspector with the stored AudioView on each element
 * of that view's read collection.
 */
package o;

import com.pspdfkit.ui.audio.AudioView;

import java.util.Iterator;

public final class AudioInspectorRemovalTask implements Runnable {
    private AudioView audioView;

    @Override
    public final void run() {
        AudioView audioView = this.audioView;
        Iterator it = audioView.read.iterator();
        while (it.hasNext()) {
            ((AudioView.AudioAttributesCompatParcelizer) it.next()).onRemoveAudioInspector(audioView);
        }
    }

    /**
     * Stores the view that run reads later, so it must be non-null by then or run throws a
     * NullPointerException.
     */
    public AudioInspectorRemovalTask(AudioView AudioView) {
        this.audioView = AudioView;
    }
}
