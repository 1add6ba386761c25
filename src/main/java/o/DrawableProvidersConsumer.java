/*
 * Takes a list of drawable providers from an RxJava stream and passes it to setDrawableProviders
 * on the owner's PDF fragment; a value that is not a List fails the cast.
 */
package o;

import java.util.List;

public final class DrawableProvidersConsumer implements io.reactivex.functions.Consumer {
    private PdfViewerController owner;

    public DrawableProvidersConsumer(PdfViewerController owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object providers) {
        this.owner.pdfFragment.setDrawableProviders((List) providers);
    }
}
