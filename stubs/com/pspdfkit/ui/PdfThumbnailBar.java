// Stand-in for PSPDFKit's thumbnail bar types (com.pspdfkit.ui.PdfThumbnailBar, not on Maven Central), under the
// name its callers in this project use. No caller implements or calls the listener's members.
package com.pspdfkit.ui;

/** The thumbnail bars' shared types. */
public final class PdfThumbnailBar {
    private PdfThumbnailBar() {
    }

    /** Told when the user picks a page in a thumbnail bar. */
    public interface OnPageChangedListener {
    }
}
