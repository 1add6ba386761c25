// Stand-in for PSPDFKit's search result (SearchResult), under the name its callers use (renders nothing).
package com.pspdfkit.document.search;

/** One match of a document search, on its page. */
public final class SearchResult {
    public final int pageIndex;

    public SearchResult(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
