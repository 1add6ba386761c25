// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;

import java.util.List;

public final class HighlightAnnotation extends TextMarkupAnnotation {
    public HighlightAnnotation(int pageIndex, List<RectF> rects) {
        super(pageIndex);
        setRects(rects);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.HIGHLIGHT;
    }
}
