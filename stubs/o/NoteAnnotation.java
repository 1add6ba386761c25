// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.ik;

/** A note icon on a page, with its text. */
public final class NoteAnnotation extends BaseAnnotation {
    public NoteAnnotation(int pageIndex, RectF rect, String contents, String iconName) {
        super(pageIndex);
        ik.a(rect, "rect");
        properties.a(9, new RectF(rect));
        properties.a(3, contents);
        properties.a(14, iconName);
    }

    @Override
    public AnnotationType getType() {
        return AnnotationType.NOTE;
    }
}
