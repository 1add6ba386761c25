/*
 * applyFilters only forwards to onFilterChanged, and the base onFilterChanged does nothing, so a
 * subclass overrides it to show the matching rows.
 */
package shared;

import android.view.View;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.NavDoc;

import o.NavDocView;

/**
 * The view of a nav screen that can be searched and filtered, on the first commit's {@link NavDocView}:
 * the filterable fragment hands it the chosen filters and the messages to show
 * (CoreFragmentView.showMessage).
 */
public abstract class SearchableView<ND extends NavDoc, F extends NavFragment> extends NavDocView<ND, F> {

    public SearchableView(F fragment, View rootView) {
        // For screens built without a nav document, navDoc stays null.
        this(fragment, null, rootView);
    }

    public SearchableView(F fragment, ND navDoc, View rootView) {
        super(fragment, navDoc, rootView);
        // NavDocView keeps its document as doc; the presenters read it as navDoc.
        this.navDoc = navDoc;
    }

    /** Shows the rows that match the filters. */
    public void applyFilters(FiltersDocument filtersDocument) {
        onFilterChanged(filtersDocument);
    }

    /** Called with the filters chosen for this screen. */
    public void onFilterChanged(FiltersDocument filtersDocument) {
    }
}
