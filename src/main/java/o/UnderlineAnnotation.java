/*
 * Underline text-markup annotation whose type is always UNDERLINE. It is built either from a page
 * index plus the rectangles of text to mark, or from existing annotation data with a flag.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;

import java.util.List;

public final class UnderlineAnnotation extends TextMarkupAnnotation {
    public UnderlineAnnotation(int pageIndex, List<RectF> list) {
        super(pageIndex);
        setRects(list);
    }

    @Override
    public final AnnotationType getType() {
        return AnnotationType.UNDERLINE;
    }

    public UnderlineAnnotation(q1 annotationData, boolean flag) {
        super(annotationData, flag);
    }
}
