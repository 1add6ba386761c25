/*
 * Squiggly text-markup annotation built either from a list of rectangles handed to the inherited
 * write or from a q1 property set.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

import java.util.List;

public final class SquigglyAnnotation extends TextMarkupAnnotation {
    public SquigglyAnnotation(int i, List<RectF> list) {
        super(i);
        write(list);
    }

    @Override // o.BaseAnnotation
    public final AnnotationType getType() {
        return AnnotationType.SQUIGGLY;
    }

    public SquigglyAnnotation(q1 q1Var, boolean z) {
        super(q1Var, z);
    }
}
