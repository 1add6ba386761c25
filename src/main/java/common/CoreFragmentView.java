/*
 * Holds a fragment and its root view, and gives screen components the behaviour they share. That
 * behaviour covers snackbar messages, running navigation events, access to the parent and child
 * fragment managers, and empty lifecycle hooks for subclasses to override. show sends a message
 * through a visible bottom navigation fragment when one applies, and otherwise onto this view.
 * handleNavEvents renders each event target, parses it into a function and executes that function
 * against the fragment. onDestroyView clears both references, so the methods that use them must
 * not run after it.
 */
package common;

import common.ErrorLogger;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.prirero.android.bottombar.BottomNavigationNavFragment;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.fragments.NavFragment;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.List;

import o.PrireRoUri;
import shared.TemplateRenderer;

/**
 * Abstract CoreFragment View component. Responsible for holding a reference to the fragment and allows common functionality between CoreFragment and NavFragment
 */
public abstract class CoreFragmentView {

    protected static final String TAG = "CoreFragmentView";

    public final ThemeHelper themeHelper = ThemeHelper.getInstance();
    protected final o.FingerprintAuthenticator userAction = app.Injection.INSTANCE.getUserActionHandler();

    private CoreFragment fragment;

    public View view;

    /**
     * The view may be null, and it is made clickable only when present.
     */
    public CoreFragmentView(CoreFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;

        if (view != null) {
            view.setClickable(true);
        }
    }

    /**
     * Delegates to show without a lifecycle callback.
     */
    public final void showMessage(String message, int duration) {
        show(message, duration, null);
    }

    /**
     * Shows a message snackbar on top of the fragment view.
     * @param message The message text
     * @param duration The duration the snackbar appears on-screen
     * @param callback optional callback for snackbar lifecycle events
     */
    private void show(String message, int duration, BaseTransientBottomBar.BaseCallback<Snackbar> callback) {
        // When the fragment is not visible the message is dropped and nothing is shown.
        if (!fragment.isVisible()) {
            return;
        }

        // unless this is a full-screen NavFragment, show the message through a visible bottom navigation
        if (!new o.NavigationSettings().isBottomNavigationDisabled() && (!(getFragment() instanceof NavFragment) || !((NavFragment) getFragment()).getNavDoc().isFullscreen())) {
            // The lookup goes through the activity-level fragment manager using the tag
            // "bottom_navigation", and the cast assumes that tag holds a
            // BottomNavigationNavFragment.
            BottomNavigationNavFragment bottomNavNavFragment = (BottomNavigationNavFragment) getFragment().getActivityFragmentManager().findFragmentByTag("bottom_navigation");

            if (bottomNavNavFragment != null
                    && bottomNavNavFragment.isVisible()) {

                bottomNavNavFragment.displaySnackbar(message, duration, callback);
                return;
            }
        }

        // otherwise show it on this view
        Snackbar snackbar = Snackbar.make(view, message, duration);

        // This point is reached when bottom navigation is disabled, when the fragment is a
        // full-screen NavFragment, or when the bottom navigation fragment is missing or hidden.
        // The callback is attached only when one was given.
        if (callback != null) {
            snackbar.addCallback(callback);
        }

        snackbar.show();
    }

    protected final void handleNavEvents(List<NavEvent> events, RenderValues renderValues) {
        // Events run in list order. A failure in one event is logged with its target and the loop
        // continues with the next one, so one bad event does not stop the others.
        for (NavEvent event : events) {
            try {
                PrireRoUri.parse(TemplateRenderer.render(event.getTarget(), renderValues))
                        .toPrireRoFunction()
                        .execute(fragment);
            } catch (Exception e) {
                ErrorLogger.error(TAG, "Unable to execute nav event: " + event.getTarget(), e);
            }
        }
    }

    public final ThemeHelper getThemeHelper() {
        return themeHelper;
    }

    public final o.FingerprintAuthenticator getUserAction() {
        return userAction;
    }

    public final View getView() {
        return view;
    }

    public CoreFragment getFragment() {
        return fragment;
    }

    protected final FragmentManager getParentManager() {
        return fragment.getParentFragmentManager();
    }

    protected final FragmentManager getChildManager() {
        return fragment.getChildFragmentManager();
    }

    /**
     * Clears both references, and any later call to show or to the manager getters depends on
     * them.
     */
    public void onDestroyView() {
        fragment = null;
        view = null;
    }

    /**
     * These hooks do nothing here, and subclasses override the ones they need.
     */
    protected void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /**
     * Base for holders that keep a single item view.
     */
    public abstract static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }
}
