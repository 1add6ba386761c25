/*
 * Builds on SearchableView to give nav screens a presenter that holds its fragment, its nav doc
 * and the doc's id. getHolder calls getBaseViewHolder, which calls getViewHolder, which calls
 * getViews, so a subclass can override any one of these names and getHolder still returns its
 * holder. By default the chain returns null. The toolbar helpers set the title and show the action
 * bar for docs that are not fullscreen, and updateViews renders again through refresh.
 */
package o;

import common.ErrorLogger;
import android.view.View;

import androidx.appcompat.app.ActionBar;

import com.prirero.android.fragments.NavFragment;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NavEvent;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import shared.SearchableView;
import shared.TemplateRenderer;

/**
 * The presenter of a nav screen: it owns the views of the fragment's layout (its view holder),
 * sets up the toolbar from the nav doc, and runs the doc's nav events.
 */
public abstract class BasePresenter<ND extends NavDoc, F extends NavFragment> extends SearchableView<ND, F> {

    private static final String TAG = "BasePresenter";

    /** The id of the nav doc, under which the theme keeps this screen's nav section. */
    protected String navKey;
    /** The view that scrolls while searching, if any. */
    protected View scrollableView;

    public BasePresenter(F fragment, ND navDoc, View rootView) {
        super(fragment, navDoc, rootView);
        // A null nav doc leaves navKey null.
        this.navKey = navDoc != null ? navDoc.getId() : null;
    }

    /** The fragment this presenter shows its nav doc in. */
    public final F hostFragment() {
        return fragment;
    }

    /** The fragment, which a presenter has from its construction until it is destroyed. */
    public final F requireFragment() {
        // Throws an IllegalStateException that names the presenter when the fragment is null,
        // instead of returning null.
        if (fragment == null) {
            throw new IllegalStateException("Presenter " + this + " is not attached to a fragment");
        }
        return fragment;
    }

    /** The views of the layout, found once; presenters name it one of three ways. */
    public BaseViewHolder getViews() {
        // Returns null unless a subclass overrides this method or one of the three names that call
        // it.
        return null;
    }

    public BaseViewHolder getViewHolder() {
        return getViews();
    }

    public BaseViewHolder getBaseViewHolder() {
        return getViewHolder();
    }

    @Override
    public BaseViewHolder getHolder() {
        return getBaseViewHolder();
    }

    /** Shows the nav doc's title in the toolbar. */
    protected void setupToolbar() {
        fragment.setTitle();
    }

    /** Shows the toolbar of a screen that has one. */
    protected final void prepareToolbar() {
        // Needs the fragment's activity to be an AppCompatActivity for this cast, and
        // requireActivity throws when the fragment has no activity.
        ActionBar actionBar = ((androidx.appcompat.app.AppCompatActivity) fragment.requireActivity()).getSupportActionBar();
        // Fullscreen docs and a missing nav doc leave the action bar as it is; this method never
        // hides it.
        if (actionBar != null && navDoc != null && !navDoc.isFullscreen()) {
            actionBar.show();
        }
    }

    protected final void setScrollableView(View view) {
        this.scrollableView = view;
    }

    public final View getScrollableView() {
        return scrollableView;
    }

    /**
     * getTranslator and getTrHelper both return the same shared translator.
     */
    protected final LocalizedTranslator getTranslator() {
        return LocalizedTranslator.getInstance();
    }

    public final LocalizedTranslator getTrHelper() {
        return LocalizedTranslator.getInstance();
    }

    /** Shows the views once the content is there. */
    public void showContent() {
    }

    /** Fills the views again from the nav doc. */
    public void updateViews() {
        refresh();
    }

    /**
     * Filter changes are ignored unless a subclass overrides this.
     */
    @Override
    public void onFilterChanged(FiltersDocument filtersDocument) {
    }

    /**
     * Subclasses' view holders extend this type, so getHolder can return them.
     */
    public static class BaseViewHolder extends NavDocView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }
}
