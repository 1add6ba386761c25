package o;

import android.view.View;

import com.prirero.android.models.NoDataPlaceholder;

/** Runs the nav events of the "nothing found" placeholder when its button is tapped. */
final class PlaceholderClickListener implements View.OnClickListener {
    private final SessionsNavPresenter presenter;
    private final NoDataPlaceholder placeholder;

    PlaceholderClickListener(SessionsNavPresenter presenter, NoDataPlaceholder placeholder) {
        this.presenter = presenter;
        this.placeholder = placeholder;
    }

    @Override
    public void onClick(View view) {
        presenter.renderPlaceholder(placeholder);
    }
}
