/*
 * Click listener that ignores the clicked view and passes its stored ClickTarget to
 * ClickTarget.Companion.handleClick.
 */
package o;

import android.view.View;

public final class TrackerClickListener implements View.OnClickListener {

    private ClickTarget tracker;

    public TrackerClickListener(ClickTarget tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onClick(View view) {
        o.ClickTarget.Companion.handleClick(tracker);
    }

}
