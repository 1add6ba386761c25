// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call (obfuscated members keep their names). It renders nothing.
package com.pspdfkit.ui;

import android.content.Context;
import android.widget.FrameLayout;

import o.PdfDocument;

/** Shows the document's text as reflowed HTML. */
public class PdfReaderView extends FrameLayout {
    /** The HTML built for the document; null until built. */
    public String read;
    /** The document shown. */
    public PdfDocument AudioAttributesCompatParcelizer;

    public PdfReaderView(Context context) {
        super(context);
    }
}
