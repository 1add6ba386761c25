package o;

import android.content.Context;

import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;

/**
 * An {@link ActionMenuItem} of the fixed menu type.
 */
public final class FixedMenuItem extends ActionMenuItem {

    /**
     * Create new fixed menu item.
     *
     * @param context A valid context.
     * @param id      Identifier of this action menu item.
     * @param text    Resource ID of the label of this menu item.
     * @param icon    Resource ID of the icon of this menu item.
     */
    public FixedMenuItem(Context context, int id, int text, int icon) {
        // The label and icon resource IDs are resolved through the given context when the item is
        // built.
        super(id, MenuItemType.FIXED, ResourceStrings.getString(context, text),
                ye.a(context, icon));
    }
}
