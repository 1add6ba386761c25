package o;

import android.view.View;

import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.models.navdoc.NavDoc;

/**
 * The view side of a nav screen: holds the screen's fragment, its document and its root view.
 */
public abstract class NavView<ND extends NavDoc, F extends CoreFragment> {

    protected F fragment;
    public ND navDoc;
    public View rootView;

    public NavView(F fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    public NavView(F fragment, ND navDoc, View rootView) {
        this(fragment, rootView);
        this.navDoc = navDoc;
    }

    /** The views of the screen, found once in its root view. */
    public static class Holder {
        public View rootView;

        public Holder(View rootView) {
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

    public View getView() {
        return rootView;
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

    public void onResume() {
    }

    public void destroy() {
        rootView = null;
    }
}
