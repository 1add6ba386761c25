/*
 * Represents a redaction annotation on a PDF page, built either from a page index and rectangles
 * or from a q1 with an immutability flag. Both constructors run the superclass constructor first,
 * then throw InvalidPSPDFKitLicenseException when uf.j().o() returns false.
 */
package o;

import android.graphics.Color;
import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.uf;

import java.util.List;

public final class RedactionMarkupAnnotation extends BaseAnnotation {
    public RedactionMarkupAnnotation(int pageIndex, List<RectF> rects) {
        super(pageIndex);
        if (uf.j().o()) {
            // Rectangles are stored only once the check has passed.
            setRects(rects);
            return;
        }
        throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
    }

    public RedactionMarkupAnnotation(q1 nativeAnnotation, boolean immutable) {
        super(nativeAnnotation, immutable);
        if (!uf.j().o()) {
            throw new InvalidPSPDFKitLicenseException("Creating RedactionAnnotations requires Redaction License.");
        }
    }

    // Property 11, black when unset.
    @Override
    public final int getColor() {
        return properties.a(11, Color.BLACK).intValue();
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.REDACT;
    }

    @Override
    public final void applyBoundingBox(RectF boundingBox, RectF rectangle) {
    }
}
