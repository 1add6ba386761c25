// Stand-in for a PSPDFKit internal (the viewer's controller over its PdfFragment, renamed; not on Maven Central).
package o;

import com.pspdfkit.ui.PdfFragment;

/** Controls the viewer's PdfFragment. */
public class PdfViewerController {
    public final PdfFragment pdfFragment;

    public PdfViewerController(PdfFragment pdfFragment) {
        this.pdfFragment = pdfFragment;
    }
}
