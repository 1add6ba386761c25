// Stand-in for PSPDFKit's Annotation base class under the name some callers use (com.pspdfkit.annotations.Annotation, renamed; not on Maven Central).
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

/** BaseAnnotation under the member names these callers use: getAnnotationType, copyAnnotation, nativeState. */
public abstract class AnnotationBase extends BaseAnnotation {
    public final Internal nativeState;

    protected AnnotationBase(int pageIndex) {
        super(pageIndex);
        this.nativeState = this.internal;
    }

    protected AnnotationBase(q1 properties, boolean immutable) {
        super(properties, immutable);
        this.nativeState = this.internal;
    }

    public abstract AnnotationType getAnnotationType();

    @Override
    public AnnotationType getType() {
        return getAnnotationType();
    }

    abstract AnnotationBase copyAnnotation();

    @Override
    BaseAnnotation getCopy() {
        return copyAnnotation();
    }
}
