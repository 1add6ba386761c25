/*
 * Runnable that hides an AudioView and, when its AudioAttributesCompatParcelizer field is set,
 * hands that value with the view's context to qb.b.
 */
package o;

import android.view.View;
import com.pspdfkit.internal.qb;
import com.pspdfkit.ui.audio.AudioView;

public final class AudioViewResetTask implements Runnable {
    private AudioView audioView;

    @Override
    public final void run() {
        AudioView audioView = this.audioView;
        audioView.setVisibility(View.GONE);
        if (audioView.AudioAttributesCompatParcelizer != null) {
            qb.b(audioView.getContext(), audioView.AudioAttributesCompatParcelizer);
            // Clearing the field makes a repeated run skip the qb.b call.
            audioView.AudioAttributesCompatParcelizer = null;
        }
    }

    public AudioViewResetTask(AudioView audioView) {
        this.audioView = audioView;
    }
}
