/*
 * A click listener that ignores which view was clicked and passes its stored screen to the static
 * ClickableScreen.handleClick.
 */
package o;

import android.view.View;

public final class NoOpFragmentLifecycleCallbacks
implements View.OnClickListener {
    private ClickableScreen target;

    public NoOpFragmentLifecycleCallbacks(ClickableScreen screen) {
        this.target = screen;
    }

    @Override
    public final void onClick(View view) {
        ClickableScreen.handleClick(this.target);
    }
}
