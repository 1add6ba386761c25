// Stand-in for PSPDFKit's EmbeddedAudioSource, under the name its callers use (plays nothing).
package com.pspdfkit.annotations.sound;

/** Audio data to embed in a sound annotation, with its optional description (kept as the annotation's contents). */
public final class EmbeddedAudioSource {
    public final byte[] data;
    public final String fileName;

    public EmbeddedAudioSource(byte[] data, String fileName) {
        this.data = data;
        this.fileName = fileName;
    }
}
