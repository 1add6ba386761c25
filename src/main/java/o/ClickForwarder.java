/*
 * Forwards every click on its view to ClickTarget.handleClick with the target given at
 * construction.
 */
package o;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public ClickForwarder(ClickTarget target) {
        this.target = target;
    }

    private ClickTarget target;

    @Override
    public final void onClick(View view) {
        ClickTarget.handleClick(this.target);
    }
}
