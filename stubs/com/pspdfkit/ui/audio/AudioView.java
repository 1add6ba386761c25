// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call (obfuscated members keep their names). It renders nothing.
package com.pspdfkit.ui.audio;

import android.content.Context;
import android.widget.FrameLayout;

import com.pspdfkit.internal.ui.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import o.AudioViewState;
import o.PlaybackState;

/** The playback and recording bar of sound annotations. It plays nothing; it keeps its states. */
public class AudioView extends FrameLayout {
    /** The inspector listeners. */
    public final List<AudioAttributesCompatParcelizer> read = new CopyOnWriteArrayList<>();
    /** The hold on the screen while the bar is shown. */
    public a.b AudioAttributesCompatParcelizer;
    private AudioViewState viewState;
    private PlaybackState playbackState;

    public AudioView(Context context) {
        super(context);
    }

    /** The current view state. */
    public static AudioViewState write(AudioView view) {
        return view.viewState;
    }

    /** The current playback state. */
    public static PlaybackState IconCompatParcelizer(AudioView view) {
        return view.playbackState;
    }

    /** Shows the bar again in its current states. */
    public static void read(AudioView view) {
        view.requestLayout();
    }

    /** Moves to another view state. */
    public void write(AudioViewState state) {
        viewState = state;
        requestLayout();
    }

    /** Moves to another playback state. */
    public void RemoteActionCompatParcelizer(PlaybackState state) {
        playbackState = state;
        requestLayout();
    }

    /** Told when the audio inspector is shown or removed. */
    public interface AudioAttributesCompatParcelizer {
        void onDisplayAudioInspector(AudioView view);

        void onRemoveAudioInspector(AudioView view);
    }

    /** Callback of view state changes. */
    public static final class RemoteActionCompatParcelizer {
        public final AudioView this$0;

        public RemoteActionCompatParcelizer(AudioView view) {
            this$0 = view;
        }
    }

    /** Callback of playback state changes. */
    public static final class IconCompatParcelizer {
        public final AudioView this$0;

        public IconCompatParcelizer(AudioView view) {
            this$0 = view;
        }
    }
}
