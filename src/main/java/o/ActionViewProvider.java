/*
 * Base class for a menu item's custom action view. Subclasses supply onCreateView, and
 * onCreateActionView passes straight through to it without using the item. The default flags
 * report no action-view override, no default-layout override, visible and no submenu. The setters
 * store two listeners, which nothing in this class calls, and reset drops both.
 */
package o;

import android.content.Context;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public abstract class ActionViewProvider {
    private final Context context;
    private SubUiVisibilityListener subUiVisibilityListener;
    private VisibilityListener visibilityListener;

    public interface SubUiVisibilityListener {
        void onChanged();
    }

    public interface VisibilityListener {
    }

    public abstract View onCreateView();

    public boolean overridesActionView() {
        return false;
    }

    public boolean overridesDefaultLayout() {
        return false;
    }

    public void onPrepareSubMenu(SubMenu subMenu) {
    }

    public boolean isVisible() {
        return true;
    }

    public boolean hasSubMenu() {
        return false;
    }

    public ActionViewProvider(Context context) {
        this.context = context;
    }

    public View onCreateActionView(MenuItem menuItem) {
        return onCreateView();
    }

    public void setVisibilityListener(VisibilityListener visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    public void setSubUiVisibilityListener(SubUiVisibilityListener subUiVisibilityListener) {
        this.subUiVisibilityListener = subUiVisibilityListener;
    }

    /**
     * Drops both listener references but keeps the context.
     */
    public void reset() {
        this.subUiVisibilityListener = null;
        this.visibilityListener = null;
    }
}
