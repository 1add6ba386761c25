package o;

import android.view.View;

public final class TrackerClickListener implements View.OnClickListener {

    private ClickTracker tracker;

    public TrackerClickListener(ClickTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onClick(View view) {
        o.ClickTracker.Companion.handleClick(tracker);
    }

}
