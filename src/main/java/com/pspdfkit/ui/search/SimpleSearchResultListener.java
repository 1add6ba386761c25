/*
 * Gives every PdfSearchView.Listener callback an empty body, so a subclass overrides only the
 * search events it handles and the rest do nothing. The class is abstract, so it must be
 * subclassed before it can be registered.
 */
package com.pspdfkit.ui.search;

import com.pspdfkit.document.search.SearchResult;

import java.util.List;

/**
 * No-op base for search panel listeners, so subclasses override only the callbacks they care
 * about.
 */
public abstract class SimpleSearchResultListener implements PdfSearchView.Listener
{
    @Override
    public void onMoreSearchResults(final List<SearchResult> list) {
    }
    
    @Override
    public void onSearchCleared() {
    }
    
    @Override
    public void onSearchCompleted() {
    }
    
    @Override
    public void onSearchError(final Throwable t) {
    }
    
    @Override
    public void onSearchResultSelected(final SearchResult searchResult) {
    }
    
    @Override
    public void onSearchStarted(final String s) {
    }
}
