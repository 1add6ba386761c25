// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call (obfuscated members keep their names). It renders nothing.
package com.pspdfkit.internal;

import com.pspdfkit.ui.PdfReaderView;

import o.PdfDocument;

/** Builds the reader view's HTML from the document's text. */
public final class jl {
    private final PdfDocument document;

    public jl(PdfDocument document, PdfReaderView view) {
        this.document = document;
    }

    /** The stand-in holds no text layer, so the page sections are empty. */
    public String a() {
        StringBuilder html = new StringBuilder("<html><body>");
        for (int i = 0; i < document.getPageCount(); i++) {
            html.append("<section>").append(document.getPageText(i)).append("</section>");
        }
        return html.append("</body></html>").toString();
    }
}
