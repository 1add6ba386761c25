// Stand-in for PSPDFKit's shape annotation base class (com.pspdfkit.annotations.ShapeAnnotation, renamed; not on Maven Central).
package o;

import com.pspdfkit.internal.q1;

/** An annotation drawn as a shape in its bounding box. */
public abstract class ShapeAnnotationBase extends AnnotationBase {
    protected ShapeAnnotationBase(int pageIndex) {
        super(pageIndex);
    }

    protected ShapeAnnotationBase(q1 properties, boolean immutable) {
        super(properties, immutable);
    }
}
