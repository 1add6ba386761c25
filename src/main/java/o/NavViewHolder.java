/*
 * A base for nav screens whose views are grouped in a Views holder that may have a progress bar.
 * getHolder forwards to getViews. setUpBaseViews and hideProgress both hide the bar, but only
 * hideProgress can be overridden. destroy runs onDestroyView before the parent's teardown.
 */
package o;

import android.view.View;
import android.widget.ProgressBar;

import com.honda.travelhq.R;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * The name AgendaNavViewHolder gives the first commit's {@link NavDocView} (it registers with the
 * fragment, finds the layout's loading indicator and shows it): the members it calls under its own
 * names. Subclasses find their views, then initViews() sets them up.
 */
public abstract class NavViewHolder<ND extends NavDoc, F extends NavFragment> extends NavDocView<ND, F> {

    public NavViewHolder(F fragment, ND navDoc, View rootView) {
        super(fragment, navDoc, rootView);
        // NavDocView keeps its document as doc; the subclasses read it as navDoc.
        this.navDoc = navDoc;
    }

    /** The views of the layout. */
    public abstract Views getViews();

    @Override
    public Views getHolder() {
        // This only delegates, so whatever getViews returns, null included, is the holder.
        return getViews();
    }

    /** Sets up the views once they are found. */
    protected void initViews() {
    }

    /** Hides the loading indicator of the layout until something is loading. */
    protected final void setUpBaseViews() {
        Views views = getViews();
        // A missing holder and a layout without a progress bar are both accepted, and in either
        // case the call does nothing.
        if (views != null && views.progressBar != null) {
            // GONE rather than INVISIBLE, so the bar takes up no space in the layout while hidden.
            views.progressBar.setVisibility(View.GONE);
        }
    }

    public void hideProgress() {
        Views views = getViews();
        // The same check and hiding as setUpBaseViews, but this method is open, so subclasses can
        // change how progress ends.
        if (views != null && views.progressBar != null) {
            views.progressBar.setVisibility(View.GONE);
        }
    }

    /** Lets go of the listeners of the views; the fragment's view is being destroyed. */
    public void onDestroyView() {
    }

    @Override
    public void destroy() {
        // The subclass hook runs before the parent's teardown, so it still sees the views as they
        // were.
        onDestroyView();
        super.destroy();
    }

    public static class Views extends NavDocView.ViewHolder {
        public Views(View view) {
            super(view);
        }
    }
}
