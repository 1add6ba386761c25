/*
 * A Runnable that, when run, enables the MenuItem passed to its constructor.
 */
package o;

import android.view.MenuItem;

public final class MenuItemEnabler implements Runnable {
    private MenuItem menuItem;

    @Override
    public final void run() {
        this.menuItem.setEnabled(true);
    }

    public MenuItemEnabler(MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
