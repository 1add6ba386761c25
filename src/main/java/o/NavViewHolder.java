package o;

import android.view.View;
import android.widget.ProgressBar;

import com.honda.travelhq.R;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * Holds the views of a nav fragment's layout (its Views) for the fragment: subclasses find their
 * views, then initViews() sets them up.
 */
public abstract class NavViewHolder<ND extends NavDoc, F extends NavFragment> extends NavView<ND, F> {

    public NavViewHolder(F fragment, ND navDoc, View rootView) {
        super(fragment, navDoc, rootView);
        fragment.setNavView(this);
    }

    /** The views of the layout. */
    public abstract Views getViews();

    @Override
    public Holder getHolder() {
        return getViews();
    }

    /** Sets up the views once they are found. */
    protected void initViews() {
    }

    /** Hides the loading indicator of the layout until something is loading. */
    protected final void setUpBaseViews() {
        Views views = getViews();
        if (views != null && views.progressBar != null) {
            views.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress() {
        Views views = getViews();
        if (views != null && views.progressBar != null) {
            views.progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgress() {
        Views views = getViews();
        if (views != null && views.progressBar != null) {
            views.progressBar.setVisibility(View.GONE);
        }
    }

    /** Lets go of the listeners of the views; the fragment's view is being destroyed. */
    public void onDestroyView() {
    }

    @Override
    public void destroy() {
        onDestroyView();
        super.destroy();
    }

    public static class Views extends NavView.Holder {
        public ProgressBar progressBar;

        public Views(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.loading_progressBar);
        }
    }
}
