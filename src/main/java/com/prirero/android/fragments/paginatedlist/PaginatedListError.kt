/*
 * Closed set of three singleton Throwable cases, so a when over them can be exhaustive.
 */
package com.prirero.android.fragments.paginatedlist

sealed class PaginatedListError : Throwable() {
    object NoResultsForSearchQuery : PaginatedListError()
    object NoResultsForFilters : PaginatedListError()
    object NoData : PaginatedListError()
}
