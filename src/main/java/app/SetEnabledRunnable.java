/*
 * Re-enables the stored menu item when run, so the enabling can be posted or scheduled as a
 * Runnable.
 */
package app;

import android.view.MenuItem;

public final class SetEnabledRunnable implements Runnable {
    @Override
    public final void run() {
        menuItem.setEnabled(true);
    }

    private MenuItem menuItem;

    public SetEnabledRunnable(MenuItem menuItem) {
        this.menuItem = menuItem;
    }
}
