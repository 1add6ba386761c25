/*
 * Click listener that forwards every click to onGridClicked on the listener of the ActionHost
 * given at construction.
 */
package app;

import android.view.View;

public final class GridButtonClickListener implements View.OnClickListener {
    private o.ActionHost fatal;

    @Override
    public final void onClick(View view) {
        this.fatal.listener.onGridClicked();
    }

    public GridButtonClickListener(o.ActionHost icons) {
        this.fatal = icons;
    }
}
