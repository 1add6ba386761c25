package o;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * The view controller of a nav fragment: it owns the views of the fragment's layout (its
 * ViewHolder), themes them from the nav doc and lets go of them with the fragment's view.
 */
public abstract class NavDocViewController<ND extends NavDoc, F extends NavFragment> extends NavView<ND, F> {

    public final ThemeHelper themeHelper = ThemeHelper.getInstance();

    public NavDocViewController(F fragment, ND navDoc, View rootView) {
        super(fragment, navDoc, rootView);
        fragment.setNavView(this);
    }

    /** The views of the layout, found once. */
    public abstract ViewHolder getViewHolder();

    @Override
    public Holder getHolder() {
        return getViewHolder();
    }

    /** The root of the fragment's layout. */
    public View getRootLayout() {
        return rootView;
    }

    public F getHostFragment() {
        return fragment;
    }

    public F getNavFragment() {
        return fragment;
    }

    /** The theme of the nav doc: its own override, or nothing. */
    protected JsonNode getNavTheme() {
        JsonNode override = navDoc != null ? navDoc.getNavThemeOverride() : null;
        return override != null ? override : NullNode.getInstance();
    }

    /** Styles one view from the nav doc's theme, by its kind. */
    public void themeView(View view) {
        if (view == null) {
            return;
        }
        JsonNode nav = getNavTheme();
        if (view instanceof Button) {
            Themer.INSTANCE.applyButtonStyle("button", (Button) view, nav);
        } else if (view instanceof TextView) {
            Themer.INSTANCE.applyTextStyle("text", (TextView) view, nav, null);
        } else if (view instanceof ImageView) {
            Themer.INSTANCE.applyImageStyle("image", (ImageView) view, nav);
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

    public static class ViewHolder extends NavView.Holder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
