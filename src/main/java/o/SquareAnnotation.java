/*
 * Rectangle shape annotation, built from a box stored under key 9 or from a q1 property set, that
 * can produce a copy of itself.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;

public class SquareAnnotation extends ShapeAnnotation {
    public SquareAnnotation(int i, RectF rectF) {
        super(i);
        ik.a(rectF, "rect");
        read.a(9, rectF);
    }

    @Override // o.BaseAnnotation
    public final AnnotationType getType() {
        return AnnotationType.SQUARE;
    }

    @Override // o.BaseAnnotation
    final BaseAnnotation getCopy() {
        // The copy is built over a new q1 holding this annotation's properties, and prepareForCopy
        // runs on its internal object before it is returned.
        BaseAnnotation squareAnnotation = new SquareAnnotation(new q1(this.internal.getProperties()), true);
        squareAnnotation.internal.prepareForCopy();
        return squareAnnotation;
    }

    public SquareAnnotation(q1 q1Var, boolean z) {
        super(q1Var, z);
    }
}
