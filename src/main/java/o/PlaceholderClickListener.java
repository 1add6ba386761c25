/*
 * Binds a presenter and a placeholder at construction, so a click calls renderPlaceholder with
 * that placeholder.
 */
package o;

import android.view.View;

import com.prirero.android.models.NoDataPlaceholder;

/**
 * Click listener that passes its stored placeholder to the handler.
 */
public final class PlaceholderClickListener implements View.OnClickListener {
    private SessionsNavPresenter target;
    private NoDataPlaceholder item;

    public PlaceholderClickListener(SessionsNavPresenter handler, NoDataPlaceholder noDataPlaceholder) {
        this.target = handler;
        this.item = noDataPlaceholder;
    }

    @Override
    public final void onClick(View view) {
        // Uses the placeholder captured at construction, not anything read from the clicked view.
        this.target.renderPlaceholder(this.item);
    }
}
