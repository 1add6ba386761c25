// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call.
package o;

/** What the audio bar shows: playback or recording. */
public enum AudioViewState {
    PLAYBACK, RECORDING
}
