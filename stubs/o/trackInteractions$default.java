// Stand-in for PSPDFKit's NewPageFactory, under the name its callers use (renders nothing).
package o;

import com.pspdfkit.document.processor.NewPage;

/** Hands out the page a document editor inserts, through the listener once it is ready. */
public interface trackInteractions$default {
    void requestNewPage(OnNewPageReadyListener listener);

    interface OnNewPageReadyListener {
        void onNewPageReady(NewPage page);
    }
}
