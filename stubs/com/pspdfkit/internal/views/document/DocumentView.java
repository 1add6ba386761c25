// Stand-in for PSPDFKit's internal DocumentView (com.pspdfkit.internal.views.document, not on Maven Central): renders nothing.
package com.pspdfkit.internal.views.document;

import android.content.Context;
import android.widget.FrameLayout;

import com.pspdfkit.ui.PdfFragment;

import o.PdfDocument;

/** The view that shows a fragment's document; it keeps the document it was bound to. */
public class DocumentView extends FrameLayout {
    private PdfDocument document;
    private PdfFragment fragment;

    public DocumentView(Context context) {
        super(context);
    }

    /** Binds the view to the fragment's document. */
    public void b(PdfDocument document, PdfFragment fragment) {
        this.document = document;
        this.fragment = fragment;
    }
}
