// Stand-in for PSPDFKit's PdfConfiguration (com.pspdfkit, not on Maven Central): only the members this project's
// files call (obfuscated members keep their names). It holds settings; it renders nothing.
package com.pspdfkit.configuration;

/** The settings a PdfFragment shows its document with. */
public final class PdfConfiguration {
    private final boolean multipleBookmarksPerPage;

    /** PSPDFKit's defaults: one bookmark per page. */
    public PdfConfiguration() {
        this(false);
    }

    public PdfConfiguration(boolean multipleBookmarksPerPage) {
        this.multipleBookmarksPerPage = multipleBookmarksPerPage;
    }

    /** Whether a page may hold more than one bookmark. */
    public boolean write() {
        return multipleBookmarksPerPage;
    }
}
