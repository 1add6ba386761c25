/*
 * Base for nav-document screens. onCreate reads the doc and flags from the arguments, and
 * onViewCreated finds a toolbar once the view exists. While the screen is started, a local
 * broadcast receiver listens for its reload triggers and calls onReloadTriggered. Subclasses set
 * navView in onCreateView. onResume rebuilds the menu and resumes navView, and onDestroyView
 * cancels sourceLoaderJob, destroys navView and drops it and the toolbar, so neither outlives the
 * view.
 */
package com.prirero.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.prirero.android.appreload.AppReloadFilter;
import com.prirero.android.appreload.BaseAppReloadReceiver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;
import com.prirero.android.helpers.ThemeHelper;

import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.android.utils.ReloadTriggers;

import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;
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

    /**
     * Set from the arguments in onCreate, unless setNavDoc already set it; in that case the
     * earlier value is kept.
     */
    protected ND navDoc;
    protected V navView;
    /**
     * Read from "is_home", and false when absent.
     */
    protected boolean isHome;
    protected boolean isBeforeStart;

    /** The job loading the screen's data source, cancelled with the screen's view. */
    protected Job sourceLoaderJob;

    /**
     * The toolbar the screen's menu goes in: the first Toolbar of the screen's own view, else the
     * activity's (its action bar); null when there is none.
     */
    @Nullable
    protected Toolbar toolbar;

    public NavFragment() {
        super();
    }

    public NavFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A doc already set through setNavDoc is kept, so a caller can replace the one in the
            // arguments.
            if (navDoc == null) {
                navDoc = (ND) args.getSerializable("nav_doc");
            }
            // hasToolbar keeps its current value when "with_toolbar" is absent.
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

    /**
     * Non-null only between onStart and onStop, so the same instance can be unregistered later.
     */
    private BaseAppReloadReceiver appReloadReceiver;

    /**
     * What the screen does when one of its reload triggers (getReloadTriggers) fires while it
     * shows: by default it calls onReloadTriggered.
     */
    public BaseAppReloadReceiver getAppReloadReceiver() {
        // Each call returns a new receiver. onStart calls this once per start and keeps the
        // result. A subclass returning null gets no receiver registered.
        return new BaseAppReloadReceiver() {
            @Override
            public void handleReloadIntent(android.content.Intent intent) {
                onReloadTriggered();
            }
        };
    }

    /** Whether this screen is the app menu ("nav_spotman"), which shows no toolbar of its own. */
    public boolean isSpotmanFragment() {
        return navDoc != null && "nav_spotman".equals(navDoc.getId());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (appReloadReceiver == null) {
            appReloadReceiver = getAppReloadReceiver();
            if (appReloadReceiver != null) {
                LocalBroadcastManager.getInstance(requireContext())
                        .registerReceiver(appReloadReceiver, new AppReloadFilter(getReloadTriggers()));
            }
        }
    }

    @Override
    public void onStop() {
        // With the receiver unregistered on stop, triggers that fire while the screen is hidden
        // are not delivered, and showing the screen again does not replay them.
        if (appReloadReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(appReloadReceiver);
            appReloadReceiver = null;
        }
        super.onStop();
    }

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
        // Falls back to the base name when there is no doc or the doc has no id.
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

    /** The theme of this screen's nav: the event's layouts, its nav type and id, and the doc's override. */
    @NonNull
    public JsonNode getNavThemeDirectives() {
        JsonNode nav = ThemeHelper.getInstance().getBundledTheme().getNav(navDoc);
        // The result is never null: a nav with no theme entry gets a MissingNode, so callers need
        // no null check.
        return nav != null ? nav : MissingNode.getInstance();
    }

    @Nullable
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Puts the screen's items in the toolbar's menu; called on resume, with an emptied menu, for
     * the screens that provide an options menu (providesOptionsMenu) once a toolbar is found.
     */
    public void setNavMenu() {
        if (toolbar != null) {
            toolbar.getMenu().clear();
        }
    }

    /**
     * Adds the parameters of this screen to the params of the navigation action named actionKey:
     * by default the entries of the nav doc's data source context that the action doesn't set.
     */
    public void addParamsToNavigationAction(String actionKey, Map<String, Object> params) {
        // Only context entries the action does not already set are added, and null values are
        // skipped. For example, context {city: "X", day: 2, note: null} with params {day: 5} gives
        // {day: 5, city: "X"}.
        Map<String, Object> context = navDoc != null ? navDoc.getDsContext() : null;
        if (context == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : context.entrySet()) {
            if (entry.getValue() != null && !params.containsKey(entry.getKey())) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen's own layout is searched first. Only when it has no Toolbar is the whole
        // activity window searched.
        toolbar = findToolbar(view);
        if (toolbar == null && getActivity() != null) {
            toolbar = findToolbar(getActivity().getWindow().getDecorView());
        }
    }

    /**
     * The Toolbar nearest to the top of the view's tree (breadth first, so in the activity's decor
     * the action bar's toolbar comes before those deep in the screens' layouts).
     */
    @Nullable
    private static Toolbar findToolbar(View root) {
        java.util.ArrayDeque<View> queue = new java.util.ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View view = queue.poll();
            // A Toolbar ends the search at once, so toolbars nested deeper never win over a
            // shallower one.
            if (view instanceof Toolbar) {
                return (Toolbar) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
        return null;
    }

    /** Shows the given title in the action bar. */
    public void setTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is cleared here as well as in setNavMenu's default, so overrides that skip
        // super still start from an empty menu.
        if (providesOptionsMenu() && toolbar != null) {
            toolbar.getMenu().clear();
            setNavMenu();
        }
        // navView can be null here when a subclass returned from onCreateView without building
        // one.
        if (navView != null) {
            navView.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        if (sourceLoaderJob != null) {
            // The load is cancelled first, so a result arriving now does not reach a view that is
            // being destroyed.
            sourceLoaderJob.cancel((CancellationException) null);
            sourceLoaderJob = null;
        }
        toolbar = null;
        if (navView != null) {
            // navView is destroyed before super.onDestroyView and the field is cleared, so later
            // callbacks find no navView and do nothing.
            navView.destroy();
            navView = null;
        }
        super.onDestroyView();
    }
}
