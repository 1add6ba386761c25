package common;

import android.view.View;

import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.navdoc.NavDoc;

import o.NavView;

/**
 * The view of a fragment built on a nav doc: it holds the fragment, the doc and the views found
 * in the fragment's layout (its ViewHolder).
 */
public abstract class FragmentView<ND extends NavDoc, F extends CoreFragment> extends NavView<ND, F> {

    public final ThemeHelper themeHelper = ThemeHelper.getInstance();

    public FragmentView(F fragment, ND navDoc, View view) {
        super(fragment, navDoc, view);
    }

    /** The views of the layout, found once. */
    public abstract ViewHolder getViewHolder();

    @Override
    public Holder getHolder() {
        return getViewHolder();
    }

    /** The fragment this view is shown in. */
    public F getHostFragment() {
        return fragment;
    }

    /** Themes the view again, after the theme or the contrast mode changed. */
    public void reTheme() {
        applyTheme();
    }

    /** Lets go of the listeners of the views; the fragment's view is being destroyed. */
    public void onDestroyView() {
    }

    @Override
    public void destroy() {
        onDestroyView();
        super.destroy();
    }

    public static class ViewHolder extends NavView.Holder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
