// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.ui.actionmenu;

import android.graphics.drawable.Drawable;

/** An entry of the action menu: an id, its kind, a label and an icon. */
public class ActionMenuItem {
    /** Fixed items stay at the top of the menu; standard items follow. */
    public enum MenuItemType {
        STANDARD, FIXED
    }

    private final int id;
    private final MenuItemType type;
    private final String label;
    private final Drawable icon;

    public ActionMenuItem(int id, MenuItemType type, String label, Drawable icon) {
        this.id = id;
        this.type = type;
        this.label = label;
        this.icon = icon;
    }

    public ActionMenuItem(int id, MenuItemType type, Drawable icon, String label) {
        this(id, type, label, icon);
    }
}
