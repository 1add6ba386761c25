package com.prirero.android.fragments;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's screens: names the screen for analytics and sets its title when it shows.
 */
public abstract class CoreFragment extends Fragment {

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
        return activity == null ? null : activity.getSupportFragmentManager();
    }

    /**
     * The name this screen is tracked under.
     */
    public String getViewName() {
        return getClass().getSimpleName();
    }

    /**
     * Sets the title of the activity's action bar; screens with a title of their own override it.
     */
    public void setTitle() {
    }

    /**
     * The activity's action bar, or null when the activity has none.
     */
    protected final ActionBar getSupportActionBar() {
        FragmentActivity activity = getActivity();
        return activity instanceof AppCompatActivity ? ((AppCompatActivity) activity).getSupportActionBar() : null;
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();
    }
}
