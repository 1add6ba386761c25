/*
 * Callable that recomputes one or two thumbnail values on a PdfStaticThumbnailBar and stores them
 * back on the bar. It returns an Observable that emits a single new Object.
 */
package app;

import com.pspdfkit.ui.thumbnail.PdfStaticThumbnailBar;

import io.reactivex.Observable;

import java.util.concurrent.Callable;

public final class ThumbnailRefreshCallable implements Callable {
    private PdfStaticThumbnailBar thumbnailBar;

    public final Object call() {
        PdfStaticThumbnailBar pdfStaticThumbnailBar = this.thumbnailBar;
        int pageIndex;
        boolean hasSecondPage;
        // A second page is used only when MediaBrowserCompat$CustomActionResultReceiver is set and
        // AudioAttributesCompatParcelizer is not -1 and is below the document's page count.
        if (pdfStaticThumbnailBar.MediaBrowserCompat$CustomActionResultReceiver != null
                && (pageIndex = pdfStaticThumbnailBar.AudioAttributesCompatParcelizer) != -1
                && pageIndex < pdfStaticThumbnailBar.read.getPageCount()) {
            hasSecondPage = true;
        } else {
            hasSecondPage = false;
        }
        int firstPage;
        int secondPage;
        // When the AudioAttributesImplBaseParcelizer flag is set and a second page exists, the two
        // indices are swapped. For example, IconCompatParcelizer 4 and
        // AudioAttributesCompatParcelizer 5 give firstPage 5 and secondPage 4.
        if (pdfStaticThumbnailBar.AudioAttributesImplBaseParcelizer && hasSecondPage) {
            firstPage = pdfStaticThumbnailBar.AudioAttributesCompatParcelizer;
            secondPage = pdfStaticThumbnailBar.IconCompatParcelizer;
        } else {
            firstPage = pdfStaticThumbnailBar.IconCompatParcelizer;
            secondPage = pdfStaticThumbnailBar.AudioAttributesCompatParcelizer;
        }
        // The first value is always recomputed from MediaBrowserCompat$ItemReceiver. The second is
        // recomputed only when a second page was found.
        pdfStaticThumbnailBar.AudioAttributesImplApi21Parcelizer = pdfStaticThumbnailBar.RemoteActionCompatParcelizer(pdfStaticThumbnailBar.MediaBrowserCompat$ItemReceiver, firstPage, false, true);
        if (hasSecondPage) {
            pdfStaticThumbnailBar.MediaBrowserCompat$SearchResultReceiver = pdfStaticThumbnailBar.RemoteActionCompatParcelizer(pdfStaticThumbnailBar.MediaBrowserCompat$CustomActionResultReceiver, secondPage, false, true);
        }
        return Observable.just(new Object());
    }

    public ThumbnailRefreshCallable(PdfStaticThumbnailBar pdfStaticThumbnailBar) {
        this.thumbnailBar = pdfStaticThumbnailBar;
    }
}
