package o;

import com.pspdfkit.listeners.scrolling.ScrollState;
import com.pspdfkit.ui.PdfFragment;

/**
 * Scroll listener for document scroll changes.
 */
public interface DocumentScrollListener {

    /**
     * Gets called when the document inside the fragment is scrolled.
     */
    void onDocumentScrolled(PdfFragment pdfFragment, int scrollX, int scrollY, int maxScrollX, int maxScrollY, int extentX, int extentY);

    /**
     * Gets called when the scroll state changes.
     */
    void onScrollStateChanged(PdfFragment pdfFragment, ScrollState scrollState);
}
