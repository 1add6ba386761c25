/*
 * A click listener that turns the button off, then runs the action through NavigationBarHandler.
 * It passes two callbacks that turn the button back on, one for success and one for error.
 */
package common;

import android.view.View;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.models.actions.NavigationBarAction;
import com.prirero.android.ui.views.BlocksFragmentView;

import o.NavigationBarHandler;

/**
 * Runs the "create post" action of a blocks screen: the button is off while its app script runs,
 * and on again once the script is done or failed.
 */
public final class PostActionClickListener implements View.OnClickListener {
    private final BlocksFragmentView view;
    private final NavigationBarAction action;

    public PostActionClickListener(BlocksFragmentView view, NavigationBarAction action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(final View button) {
        // An action without a path does nothing and leaves the button enabled.
        if (action.getPath() == null) {
            return;
        }
        // Turned off before the run, so a second tap cannot start the script again while it is
        // running.
        button.setEnabled(false);
        // The fragment is passed only when view is non-null and its fragment is a NavFragment,
        // otherwise null. Success re-enables the button through reenableView, and an error through
        // enableView.
        NavigationBarHandler.run(view != null && view.getFragment() instanceof NavFragment ? (NavFragment<?, ?>) view.getFragment() : null, action,
                () -> BlocksFragmentView.reenableView(button),
                error -> BlocksFragmentView.enableView(button));
    }
}
