package shared;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.navdoc.NavDoc;

import o.NavView;

/**
 * The view of a nav screen that can be searched and filtered: the filterable fragment hands it
 * the chosen filters and the messages to show.
 */
public abstract class SearchableView<ND extends NavDoc, F extends CoreFragment> extends NavView<ND, F> {

    public SearchableView(F fragment, View rootView) {
        super(fragment, rootView);
    }

    public SearchableView(F fragment, ND navDoc, View rootView) {
        super(fragment, navDoc, rootView);
    }

    /** Shows the rows that match the filters. */
    public void applyFilters(FiltersDocument filtersDocument) {
        onFilterChanged(filtersDocument);
    }

    /** Called with the filters chosen for this screen. */
    public void onFilterChanged(FiltersDocument filtersDocument) {
    }

    /** Shows the message at the bottom of the screen for the given Snackbar duration. */
    public void showMessage(String message, int duration) {
        View view = getView();
        if (view == null || message == null) {
            return;
        }
        Snackbar.make(view, message, duration).show();
    }
}
