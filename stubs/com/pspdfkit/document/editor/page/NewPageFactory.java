// Stand-in for PSPDFKit's NewPageFactory (com.pspdfkit, not on Maven Central): renders nothing.
package com.pspdfkit.document.editor.page;

import com.pspdfkit.document.processor.NewPage;

/** Hands out the page a document editor inserts, through the listener once it is ready. */
public interface NewPageFactory {
    void requestNewPage(OnNewPageReadyListener listener);

    interface OnNewPageReadyListener {
        void onNewPageReady(NewPage page);
    }
}
