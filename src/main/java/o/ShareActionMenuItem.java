/*
 * An action menu entry that carries a share target together with its icon and label, created with
 * id -1 and the standard item type.
 */
package o;

import android.graphics.drawable.Drawable;

import com.pspdfkit.internal.ik;
import com.pspdfkit.ui.actionmenu.ActionMenuItem;

public final class ShareActionMenuItem extends ActionMenuItem {
    final ShareTarget shareTarget;

    public ShareActionMenuItem(ShareTarget shareTarget, Drawable drawable, String label) {
        super(-1, MenuItemType.STANDARD, drawable, label);
        ik.a(shareTarget, "shareTarget");
        this.shareTarget = shareTarget;
    }
}
