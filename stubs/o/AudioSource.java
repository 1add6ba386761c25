// Stand-in for PSPDFKit's EmbeddedAudioSource, under the name its callers use (plays nothing).
package o;

/** Audio data to embed in a sound annotation, with its optional description (kept as the annotation's contents). */
public final class AudioSource {
    public final byte[] data;
    public final String fileName;

    public AudioSource(byte[] data, String fileName) {
        this.data = data;
        this.fileName = fileName;
    }
}
