// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call.
package o;

/** Where playback of a sound annotation stands. */
public enum PlaybackState {
    STOPPED, PLAYING, PAUSED
}
