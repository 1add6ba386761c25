/*
 * When run, gives the web view a PdfReaderView$3 client built from the reader, then loads the
 * reader's read string into it as HTML.
 */
package o;

import android.webkit.WebView;

import com.pspdfkit.ui.PdfReaderView;
import com.pspdfkit.ui.PdfReaderView$3;

public final class NoOpFlusher implements ErrorEvent$Os$Companion {
    private PdfReaderView readerView;
    private WebView webView;


    @Override
    public final void run() {
        PdfReaderView reader = this.readerView;
        WebView web = this.webView;
        // The client is installed before the load starts, so it is already in place for that load.
        web.setWebViewClient(new PdfReaderView$3(reader));
        String html = reader.read;
        web.loadDataWithBaseURL(null, html, "text/html", null, null);
    }

    public NoOpFlusher(PdfReaderView reader, WebView web) {
        this.readerView = reader;
        this.webView = web;
    }
}
