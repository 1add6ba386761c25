/*
 * Wraps annotation data (q1) and a sticky flag for AnnotationBase, storing the result of
 * eg.a(type) once so getAnnotationType returns it without recomputing; bounds changes are ignored.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.jni.NativeAnnotationType;
import com.pspdfkit.internal.q1;

public final class AnnotationWrapper extends AnnotationBase {
    private final AnnotationType annotationType;

    public AnnotationWrapper(NativeAnnotationType type, q1 annotationData, boolean sticky) {
        super(annotationData, sticky);
        this.annotationType = eg.a(type);
    }

    @Override // o.AnnotationBase
    public final AnnotationType getAnnotationType() {
        return this.annotationType;
    }

    @Override // o.AnnotationBase
    public final void onBoundsChanged(RectF oldBounds, RectF newBounds) {
    }
}
