/*
 * Lets a list report, when a filter pass is done, whether rows are left or which criterion left
 * none.
 */
package com.prirero.android.adapters.listviews;

/** Told when a list finished filtering its rows by the search and the chosen filters. */
public interface FilteringFinishedListener {

    /** What the filtering left: rows, or nothing because of the filters or of the search. */
    enum FilterResult {
        HAS_RESULTS, NOTHING_MATCH_FILTERS, NOTHING_MATCH_SEARCH
    }

    void onFilteringFinished(FilterResult resultType);
}
