/*
 * Keeps the current search results and an optional selected result, and supplies per-page
 * highlight drawables for them. setSearchResults and clearResults replace the list and invalidate
 * everything, while selectResult changes the selection and invalidates only the pages involved.
 * highlightPage builds or reuses a cached drawable per result, rebuilding it when its selected
 * flag no longer matches the selection. All methods lock on this object, so the list, the
 * selection and the cache change together.
 */
package o;

import android.content.Context;
import android.graphics.Paint;

import com.pspdfkit.document.search.SearchResult;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.mm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchHighlighter extends SearchHighlighterBase
{
    /**
     * Cache of built drawables; entries are dropped only when all results are cleared.
     */
    private final HashMap<SearchResult, HighlightDrawable> drawablesByResult;
    private final int highlightRadius;
    /**
     * Results in caller order; selectResult accepts only members of this list.
     */
    private final List<SearchResult> searchResults;
    /**
     * Null means no selection; otherwise a member of searchResults.
     */
    private SearchResult selectedResult;
    private final mm style;
    
    public SearchHighlighter(final Context context) {
        this.drawablesByResult = new HashMap<SearchResult, HighlightDrawable>();
        ik.a(context, "context");
        this.searchResults = new ArrayList<SearchResult>();
        this.selectedResult = null;
        this.drawablesByResult.clear();
        this.style = new mm(context);
        // Radius in pixels, read once from a dimension resource and given to every drawable built.
        this.highlightRadius = context.getResources().getDimensionPixelSize(2131165831);
    }
    
    public final void selectResult(final SearchResult selectedResult) {
        synchronized (this) {
            if (selectedResult != null && !this.searchResults.contains(selectedResult)) {
                throw new IllegalArgumentException("Can't select a SearchResult that wasn't previously provided using SearchResultHighlighter#setSearchResults.");
            }
            // Reference comparison: reselecting the same object redraws nothing.
            if (this.selectedResult == selectedResult) {
                return;
            }
            final SearchResult selectedResult2 = this.selectedResult;
            this.selectedResult = selectedResult;
            // With old on page 5 and new on page 3, pages 5 then 3 are invalidated; with both on
            // page 3, that page is invalidated once.
            if (selectedResult2 != null && selectedResult != null) {
                final int pageIndex = selectedResult2.pageIndex;
                final int pageIndex2 = selectedResult.pageIndex;
                if (pageIndex == pageIndex2) {
                    this.invalidatePage(pageIndex2);
                }
                else {
                    this.invalidatePage(selectedResult2.pageIndex);
                    this.invalidatePage(selectedResult.pageIndex);
                }
            }
            else if (selectedResult2 != null) {
                this.invalidatePage(selectedResult2.pageIndex);
            }
            else if (selectedResult != null) {
                this.invalidatePage(selectedResult.pageIndex);
            }
        }
    }
    
    @Override
    public final List<Highlight> highlightPage(final PageRef pageRef, final int n) {
        synchronized (this) {
            final ArrayList list = new ArrayList<Highlight>(this.searchResults.size());
            for (final SearchResult searchResult : this.searchResults) {
                // pageRef is not consulted; only page index n filters, and every result is scanned
                // on each call.
                if (searchResult.pageIndex != n) {
                    continue;
                }
                HighlightDrawable highlightDrawable = this.drawablesByResult.get(searchResult);
                // Rebuild when uncached or when the selection has moved onto or off this result,
                // since the selected flag is set when the drawable is built.
                if (highlightDrawable == null || highlightDrawable.selected != (searchResult == this.selectedResult)) {
                    final HighlightDrawable highlightDrawable2 = new HighlightDrawable(searchResult, searchResult == this.selectedResult);
                    final mm style = this.style;
                    final int highlightRadius = this.highlightRadius;
                    // The fill and stroke paints are static on HighlightDrawable, so these style
                    // values go into paints shared by all highlight drawables.
                    HighlightDrawable.fillPaint.setColor(style.a);
                    final Paint strokePaint = HighlightDrawable.strokePaint;
                    strokePaint.setColor(style.b);
                    strokePaint.setStrokeWidth(style.c);
                    highlightDrawable2.selectedFillColor = style.d;
                    highlightDrawable2.selectedStrokeColor = style.e;
                    highlightDrawable2.unselectedFillColor = style.f;
                    highlightDrawable2.unselectedStrokeColor = style.g;
                    highlightDrawable2.selectedAlpha = style.h;
                    highlightDrawable2.unselectedAlpha = style.i;
                    highlightDrawable2.radius = highlightRadius;
                    highlightDrawable2.invalidateSelf();
                    list.add(highlightDrawable2);
                    this.drawablesByResult.put(searchResult, highlightDrawable2);
                }
                else {
                    list.add(this.drawablesByResult.get(searchResult));
                }
            }
            return (List<Highlight>)list;
        }
    }
    
    public final void clearResults() {
        synchronized (this) {
            // Does nothing when already empty, so repeated clears cause no redraw.
            if (!this.searchResults.isEmpty()) {
                this.searchResults.clear();
                this.selectedResult = null;
                this.drawablesByResult.clear();
                this.invalidateAll();
            }
        }
    }
    
    public final void setSearchResults(final List<SearchResult> list) {
        synchronized (this) {
            // The new list replaces the held results and their selection; an empty list only
            // clears them.
            this.clearResults();
            // Elements are copied into the held list, so later changes to the caller's list are
            // not seen; a null list throws here, after the old results are already cleared.
            if (!list.isEmpty()) {
                this.searchResults.addAll(list);
                this.invalidateAll();
            }
        }
    }
}
