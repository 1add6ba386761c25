/*
 * Sound annotation that neither resizes nor rotates and keeps optional audio in the audioData
 * field, which is also registered as the internal annotation resource. setAudioSource and the
 * constructors keep the two in step. getAudioData reads bytes back only when a holder exists and
 * its j() check passes.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.sound.EmbeddedAudioSource;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.z;
import com.pspdfkit.utils.PdfLog;

import java.io.IOException;

public class SoundAnnotation extends BaseAnnotation {
    public z audioData;

    @Override // o.BaseAnnotation
    public final AnnotationType getType() {
        return AnnotationType.SOUND;
    }

    /**
     * Box changes are ignored.
     */
    @Override // o.BaseAnnotation
    public final void write(RectF rectF, RectF rectF2) {
    }

    @Override // o.BaseAnnotation
    public final boolean isResizable() {
        return false;
    }

    @Override // o.BaseAnnotation
    public final boolean isRotatable() {
        return false;
    }

    /**
     * Synchronized so the field and the resource are replaced together. Null clears both;
     * otherwise a new holder wraps the source, and any file name on the source becomes the
     * contents.
     */
    public final synchronized void setAudioSource(EmbeddedAudioSource audioSource) {
        if (audioSource == null) {
            this.audioData = null;
            this.internal.setAnnotationResource(null);
        } else {
            this.audioData = new z(this, audioSource);
            this.internal.setAnnotationResource(this.audioData);
            if (audioSource.fileName != null) {
                setContents(audioSource.fileName);
            }
        }
    }

    public final byte[] getAudioData() {
        z zVar = this.audioData;
        // Null comes back when there is no holder, when j() fails, or when reading throws
        // IOException (logged first), so callers must handle null.
        if (!(zVar != null && zVar.j())) {
            return null;
        }
        try {
            return this.audioData.i();
        } catch (IOException e) {
            PdfLog.e("PSPDFKit.Annotations", e, "Can't retrieve audio data.");
            return null;
        }
    }

    public SoundAnnotation(int i, RectF rectF) {
        super(i);
        ik.a(rectF, "boundingBox");
        ik.a(rectF, "newBoundingBox");
        // A copy of the box goes under key 9, so later edits to the caller's RectF are not seen
        // here; key 4000 gets the Speaker icon name.
        read.a(9, new RectF(rectF));
        ik.a("Speaker", "Speaker", "Annotation icon name must not be null.");
        read.a(4000, "Speaker");
    }

    /**
     * With a null string, audioData stays null and getAudioData returns null.
     */
    public SoundAnnotation(q1 q1Var, boolean z, String str) {
        super(q1Var, z);
        if (str != null) {
            this.audioData = new z(this, str);
            this.internal.setAnnotationResource(this.audioData);
        }
    }

    public SoundAnnotation(q1 q1Var, EmbeddedAudioSource audioSource) {
        super(q1Var, true);
        if (audioSource != null) {
            this.audioData = new z(this, audioSource);
            this.internal.setAnnotationResource(this.audioData);
        }
    }
}
