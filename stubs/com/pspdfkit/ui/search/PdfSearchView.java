// Stand-in for PSPDFKit's search view (PdfSearchView), under the name its callers use (renders nothing).
package com.pspdfkit.ui.search;

import com.pspdfkit.document.search.SearchResult;
import java.util.List;

/** The document search panel; its listener hears the search as it runs. */
public interface PdfSearchView {
    interface Listener {
        void onMoreSearchResults(List<SearchResult> results);

        void onSearchCleared();

        void onSearchCompleted();

        void onSearchError(Throwable error);

        void onSearchResultSelected(SearchResult result);

        void onSearchStarted(String query);
    }
}
