// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package o;

import android.graphics.PointF;
import android.view.MotionEvent;
import com.pspdfkit.document.DocumentSaveOptions;

/** PSPDFKit's DocumentListener: what happens to the document shown; every callback does nothing unless overridden. */
public interface DocumentListener {
    default void onDocumentLoaded(PdfDocument document) {
    }

    default void onDocumentLoadFailed(Throwable exception) {
    }

    default boolean onDocumentSave(PdfDocument document, DocumentSaveOptions saveOptions) {
        return true;
    }

    default void onDocumentSaved(PdfDocument document) {
    }

    default void onDocumentSaveFailed(PdfDocument document, Throwable exception) {
    }

    default void onDocumentSaveCancelled(PdfDocument document) {
    }

    default boolean onPageClick(PdfDocument document, int pageIndex, MotionEvent event, PointF pagePosition, BaseAnnotation clickedAnnotation) {
        return false;
    }

    default boolean onDocumentClick() {
        return false;
    }

    default void onPageChanged(PdfDocument document, int pageIndex) {
    }

    default void onDocumentZoomed(PdfDocument document, int pageIndex, float scaleFactor) {
    }

    default void onPageUpdated(PdfDocument document, int pageIndex) {
    }
}
