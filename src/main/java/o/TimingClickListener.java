/*
 * Forwards each click to ClickTarget.handleClick with the target given at construction, ignoring
 * which view was clicked.
 */
package o;

import android.view.View;

public final class TimingClickListener implements View.OnClickListener {

    private ClickTarget timing = null;

    public TimingClickListener(ClickTarget timing) {
        this.timing = timing;
    }

    public final void onClick(View view) {
        ClickTarget.handleClick(this.timing);
    }
}
