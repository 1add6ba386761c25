// Stand-in for PSPDFKit's internal sound annotation resource com.pspdfkit.internal.z (plays nothing).
package com.pspdfkit.internal;

import java.io.IOException;

import com.pspdfkit.annotations.sound.EmbeddedAudioSource;
import o.BaseAnnotation;

/**
 * The audio of a sound annotation: either handed in as an EmbeddedAudioSource, or named by its resource id in
 * the document. The stand-in document reads no embedded streams, so audio named by id has no data.
 */
public final class z {
    private final BaseAnnotation annotation;
    private final EmbeddedAudioSource source;
    private final String resourceId;

    public z(BaseAnnotation annotation, EmbeddedAudioSource source) {
        this.annotation = annotation;
        this.source = source;
        this.resourceId = null;
    }

    public z(BaseAnnotation annotation, String resourceId) {
        this.annotation = annotation;
        this.source = null;
        this.resourceId = resourceId;
    }

    /** Whether audio data is at hand. */
    public boolean j() {
        return source != null && source.data != null;
    }

    /** The audio data. */
    public byte[] i() throws IOException {
        if (!j()) {
            throw new IOException("No audio data for resource " + resourceId);
        }
        return source.data;
    }
}
