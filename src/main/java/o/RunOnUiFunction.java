/*
 * Kotlin Function1 that ignores its argument and returns null. When the callback's outer object
 * still has an activity and is added, it posts a MenuItemRunnable for the captured menu item to
 * the UI thread.
 */
package o;

import android.app.Activity;
import android.view.MenuItem;

import com.prirero.android.fragments.NavFragment$1;

import kotlin.jvm.functions.Function1;

public final class RunOnUiFunction implements Function1 {
    private NavFragment$1 callback;
    private MenuItem menuItem;

    public RunOnUiFunction(NavFragment$1 navFragment$1, MenuItem menuItem) {
        this.callback = navFragment$1;
        this.menuItem = menuItem;
    }

    @Override
    public final Object invoke(Object obj) {
        NavFragment$1 navFragment$1 = this.callback;
        MenuItem menuItem = this.menuItem;
        Activity activity = navFragment$1.this$0.getActivity();
        // Does nothing when there is no activity or the object is not added, so runOnUiThread is
        // only called on a live activity.
        if (!(activity == null || !navFragment$1.this$0.isAdded())) {
            activity.runOnUiThread(new MenuItemRunnable(menuItem));
        }
        return null;
    }
}
