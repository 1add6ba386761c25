/*
 * Gives every screen shared helpers around its host activity: its fragment manager, its AppCompat
 * action bar, the shared translator and a name to track the screen under. onResume calls setTitle
 * each time the screen comes to the front, so subclasses set their title there.
 */
package com.prirero.android.fragments;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import o.LocalizedTranslator;

/**
 * Base of the app's screens: names the screen for analytics and sets its title when it shows.
 */
public abstract class CoreFragment extends Fragment {
    /**
     * The tag comes from the runtime class, so each subclass logs under its own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected boolean hasToolbar;


    public CoreFragment() {
        super();
    }

    public CoreFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * The fragment manager of the hosting activity, or null once detached.
     */
    public FragmentManager getActivityFragmentManager() {
        FragmentActivity activity = getActivity();
        // getActivity returns null before attach and after detach.
        return activity == null ? null : activity.getSupportFragmentManager();
    }

    /**
     * The name this screen is tracked under.
     */
    public String getViewName() {
        // The default is the class's simple name, for example "FilterFragment"; subclasses may
        // return another.
        return getClass().getSimpleName();
    }

    /**
     * Sets the title of the activity's action bar; screens with a title of their own override it.
     */
    public void setTitle() {
    }

    /**
     * Whether the screen puts items of its own in the options menu (search, filters...); the
     * activity shows none for the others.
     */
    public boolean providesOptionsMenu() {
        return false;
    }

    /**
     * The app's translator, for the screen's texts.
     */
    public LocalizedTranslator getTrHelper() {
        return LocalizedTranslator.getInstance();
    }

    /**
     * The activity's action bar, or null when the activity has none.
     */
    protected final ActionBar getSupportActionBar() {
        FragmentActivity activity = getActivity();
        // instanceof is false for null, so a detached screen also gets null.
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
    }
}
