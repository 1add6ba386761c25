// Stand-in for PSPDFKit's search view (PdfSearchView), under the name its callers use (renders nothing).
package o;

import com.pspdfkit.document.search.SearchResult;
import java.util.List;

/** The document search panel; its listener hears the search as it runs. */
public interface SearchPanel {
    interface Listener {
        void onMoreSearchResults(List<SearchResult> results);

        void onSearchCleared();

        void onSearchCompleted();

        void onSearchError(Throwable error);

        void onSearchResultSelected(SearchResult result);

        void onSearchStarted(String query);
    }
}
