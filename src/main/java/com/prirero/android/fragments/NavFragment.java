package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;

import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.ReloadTriggers;

import o.NavView;

/**
 * A screen described by a nav document. The document comes in the arguments ("nav_doc", as
 * NavDoc.toBundle writes them); subclasses build their NavView on it in onCreateView.
 */
public abstract class NavFragment<ND extends NavDoc, V extends NavView> extends CoreFragment {

    /** How the rows of a list nav are grouped. */
    public enum DecorationType {
        PlainDecoration, IndexedDecoration, GroupedDecoration
    }

    protected ND navDoc;
    protected V navView;
    protected boolean hasToolbar;
    protected boolean isHome;
    protected boolean isBeforeStart;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (navDoc == null) {
                navDoc = (ND) args.getSerializable("nav_doc");
            }
            hasToolbar = args.getBoolean("with_toolbar", hasToolbar);
            isHome = args.getBoolean("is_home", false);
            isBeforeStart = args.getBoolean("is_before_start", false);
        }
    }

    /**
     * Inflates the screen's layout into the container without attaching it.
     */
    protected View inflateFragmentView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        return inflater.inflate(layoutId, container, false);
    }

    /** Called when one of the screen's reload triggers fired. */
    protected abstract void onReloadTriggered();

    /** The documents and timers whose change reloads this screen. */
    public ReloadTriggers getReloadTriggers() {
        return new ReloadTriggers();
    }

    public ND getNavDoc() {
        return navDoc;
    }

    public void setNavDoc(ND navDoc) {
        this.navDoc = navDoc;
    }

    public V getNavView() {
        return navView;
    }

    public void setNavView(V navView) {
        this.navView = navView;
    }

    public boolean isHome() {
        return isHome;
    }

    @Override
    public String getViewName() {
        return navDoc != null && navDoc.getId() != null ? navDoc.getId() : super.getViewName();
    }

    /**
     * Shows the document's title in the action bar.
     */
    @Override
    public void setTitle() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && navDoc != null && navDoc.getTitle() != null) {
            actionBar.setTitle(navDoc.getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (navView != null) {
            navView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        if (navView != null) {
            navView.destroy();
            navView = null;
        }
        super.onDestroyView();
    }
}
