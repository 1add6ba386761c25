/*
 * Answers every new page request with the page given at construction. requestNewPage calls the
 * listener at once, on the caller's thread, with that same instance each time.
 */
package com.pspdfkit.document.editor.page;

import com.pspdfkit.document.processor.NewPage;
import com.pspdfkit.internal.ik;

public final class ValueNewPageFactory implements NewPageFactory {
    private final NewPage page;

    public ValueNewPageFactory(NewPage page) {
        ik.a(page, "newPage");
        this.page = page;
    }

    @Override
    public final void requestNewPage(NewPageFactory.OnNewPageReadyListener listener) {
        listener.onNewPageReady(this.page);
    }
}
