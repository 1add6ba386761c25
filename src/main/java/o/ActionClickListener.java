/*
 * Forwards a click on any view to NavigationBarHandler.access$5400 with the stored navigation bar
 * action; the clicked view itself is ignored.
 */
package o;

import android.view.View;

import com.prirero.android.models.actions.NavigationBarAction;

public final class ActionClickListener implements View.OnClickListener {
    private NavigationBarAction action;

    public ActionClickListener(NavigationBarAction action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        NavigationBarHandler.access$5400(this.action);
    }
}
