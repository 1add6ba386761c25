// Stand-in for PSPDFKit's search result (SearchResult), under the name its callers use (renders nothing).
package o;

/** One match of a document search, on its page. */
public final class SearchMatch {
    public final int pageIndex;

    public SearchMatch(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
