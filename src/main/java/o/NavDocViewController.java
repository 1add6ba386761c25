/*
 * A base for nav screens that exposes the parent view's members under the names its subclasses
 * call. Subclasses supply their holder through getViewHolder, which getHolder forwards to; plain
 * getters expose the fragment and the root view. themeView styles one view from the doc's nav
 * theme override. destroy runs the subclass's onDestroyView hook before the parent's teardown.
 */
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
 * The name BlocksListNavViewController and BlocksFragmentView give the first commit's {@link NavDocView}:
 * the members they call under their own names (ViewHolder, root layout, host fragment, view theming,
 * view teardown).
 */
public abstract class NavDocViewController<ND extends NavDoc, F extends NavFragment> extends NavDocView<ND, F> {

    public NavDocViewController(F fragment, ND navDoc, View rootView) {
        super(fragment, navDoc, rootView);
        // NavDocView keeps its document as doc; the subclasses read it as navDoc.
        this.navDoc = navDoc;
    }

    /** The views of the layout, found once. */
    public abstract ViewHolder getViewHolder();

    @Override
    public ViewHolder getHolder() {
        // This only delegates, so whether the holder is built once or on every call is up to the
        // subclass.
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
        // A null doc and a doc without an override both give NullNode, so Themer always receives a
        // node, never null.
        JsonNode override = navDoc != null ? navDoc.getNavThemeOverride() : null;
        return override != null ? override : NullNode.getInstance();
    }

    /** Styles one view from the nav doc's theme, by its kind. */
    public void themeView(View view) {
        // A null view is ignored instead of being styled.
        if (view == null) {
            return;
        }
        JsonNode nav = getNavTheme();
        // Button is checked before TextView because Android's Button extends TextView; with the
        // order swapped, buttons would get text styling. Views of any other kind are left as they
        // are.
        if (view instanceof Button) {
            Themer.INSTANCE.applyButtonStyle("button", (Button) view, nav);
        } else if (view instanceof TextView) {
            Themer.INSTANCE.applyTextStyle("text", (TextView) view, nav, null);
        } else if (view instanceof ImageView) {
            Themer.INSTANCE.applyImageStyle("image", (ImageView) view, nav);
        }
    }

    /** Themes the view again, after the theme or the contrast mode changed. */
    public void reTheme() {
        // This reruns the whole theme pass, not themeView on single views.
        applyTheme();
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

    public static class ViewHolder extends NavDocView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }
}
