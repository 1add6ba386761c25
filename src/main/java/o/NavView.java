/*
 * The base of the nav views. It holds the fragment, the doc and the root view in fields that
 * subclasses read directly, and offers empty hooks for nav bar theming, refresh, progress and
 * checks. applyTheme only calls applyNavBarTheme, and destroy drops the root view.
 */
package o;

import android.view.View;

import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.models.navdoc.NavDoc;

import common.CoreFragmentView;

/**
 * The view side of a nav screen, on the first commit's {@link CoreFragmentView} (the fragment, its
 * view, messages, nav events, theme helper): it adds the screen's document, its root view and the
 * hooks the nav views override (theming, progress, checks, teardown).
 */
public abstract class NavView<ND extends NavDoc, F extends CoreFragment> extends CoreFragmentView {

    protected F fragment;
    public ND navDoc;
    public View rootView;

    /**
     * With this form, navDoc stays null until setNavDoc is called.
     */
    public NavView(F fragment, View rootView) {
        super(fragment, rootView);
        this.fragment = fragment;
        this.rootView = rootView;
    }

    public NavView(F fragment, ND navDoc, View rootView) {
        // This goes through the two-argument form, so fragment and rootView are set in the same
        // way for both constructors.
        this(fragment, rootView);
        this.navDoc = navDoc;
    }

    /** The views of the screen, found once in its root view. */
    public static class Holder extends CoreFragmentView.ViewHolder {
        /**
         * The holder keeps its own reference to the root view, which destroy does not clear.
         */
        public View rootView;

        public Holder(View rootView) {
            super(rootView);
            this.rootView = rootView;
        }
    }

    public abstract Holder getHolder();

    public F getFragment() {
        return fragment;
    }

    public ND getNavDoc() {
        return navDoc;
    }

    public void setNavDoc(ND navDoc) {
        this.navDoc = navDoc;
    }

    public View getContentView() {
        return rootView;
    }

    public void applyNavBarTheme() {
    }

    public void applyTheme() {
        applyNavBarTheme();
    }

    public void refresh() {
    }

    public void showProgress() {
    }

    public void runChecks() {
    }

    public void destroy() {
        // Only this reference is cleared: fragment, navDoc and any holder keep theirs, and
        // getContentView returns null from then on.
        rootView = null;
    }
}
