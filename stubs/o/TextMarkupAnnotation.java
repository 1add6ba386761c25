// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package o;

import com.pspdfkit.internal.q1;

/** PSPDFKit's TextMarkupAnnotation: highlight, underline, squiggly and strike-out marks over text. */
public abstract class TextMarkupAnnotation extends BaseAnnotation {
    protected TextMarkupAnnotation(int pageIndex) {
        super(pageIndex);
    }

    protected TextMarkupAnnotation(q1 properties, boolean immutable) {
        super(properties, immutable);
    }
}
