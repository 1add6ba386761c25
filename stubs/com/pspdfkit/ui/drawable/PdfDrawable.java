// Stand-in for PSPDFKit's PdfDrawable (com.pspdfkit.ui.drawable, not on Maven Central): a drawable over a page; the page renders nothing.
package com.pspdfkit.ui.drawable;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

/** A drawable drawn over a page; it keeps the page-to-view matrix it was last given. */
public abstract class PdfDrawable extends Drawable {
    private final Matrix matrix = new Matrix();

    /** The page's new page-to-view matrix. */
    public void updateMatrix(Matrix pdfToViewMatrix) {
        matrix.set(pdfToViewMatrix);
    }

    /** The page-to-view matrix last given. */
    public Matrix currentMatrix() {
        return matrix;
    }
}
