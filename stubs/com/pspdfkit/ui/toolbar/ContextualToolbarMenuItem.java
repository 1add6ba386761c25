// Stand-in for PSPDFKit's ContextualToolbarMenuItem (com.pspdfkit, not on Maven Central): only the members
// this project's files call. It keeps what the code sets and hands it back; it renders nothing.
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** An item of a contextual toolbar: a single item, or a group item holding sub-menu items. */
public class ContextualToolbarMenuItem extends FrameLayout {
    /** Which end of the toolbar the item sits at. */
    public enum Position {
        START, END
    }

    /** Where a group item shows its sub-menu indicator. */
    public enum SubmenuIndicatorPosition {
        NONE, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    /** The item's position (PSPDFKit's getPosition). */
    public Position AudioAttributesImplApi21Parcelizer;
    /** The sub-menu items of a group item; null for a single item. */
    public List<ContextualToolbarMenuItem> AudioAttributesImplBaseParcelizer;
    /** Where the item shows its sub-menu indicator (set by the menu bar from its docked side). */
    public SubmenuIndicatorPosition MediaMetadataCompat = SubmenuIndicatorPosition.NONE;
    /** The sub-menu item a group item shows and selects by default. */
    public ContextualToolbarMenuItem IconCompatParcelizer;

    /** Shows the item again after its sub-menu indicator changed (it draws nothing here). */
    public void IconCompatParcelizer() {
        invalidate();
    }

    private final boolean selectable;
    private Drawable icon;
    private String title;
    private int iconColor;
    private int iconColorActivated;
    private boolean openSubmenuOnClick = true;

    private ContextualToolbarMenuItem(Context context, int id, Drawable icon, String title, int iconColor,
            int iconColorActivated, Position position, boolean selectable) {
        super(context);
        setId(id);
        this.icon = icon;
        this.title = title;
        if (title != null) {
            setContentDescription(title);
        }
        this.iconColor = iconColor;
        this.iconColorActivated = iconColorActivated;
        this.AudioAttributesImplApi21Parcelizer = position;
        this.selectable = selectable;
    }

    public static ContextualToolbarMenuItem createSingleItem(Context context, int id, Drawable icon, String title,
            int iconColor, int iconColorActivated, Position position, boolean selectable) {
        return new ContextualToolbarMenuItem(context, id, icon, title, iconColor, iconColorActivated, position,
                selectable);
    }

    /** A group item with the given sub-menu items; it takes its look from the default selected item. */
    public static ContextualToolbarMenuItem createGroupItem(int id, Position position, boolean selectable,
            List<ContextualToolbarMenuItem> subMenuItems, ContextualToolbarMenuItem defaultSelectedMenuItem) {
        if (defaultSelectedMenuItem == null) {
            throw new IllegalArgumentException("A group item needs a default selected menu item.");
        }
        ContextualToolbarMenuItem item = new ContextualToolbarMenuItem(defaultSelectedMenuItem.getContext(), id,
                defaultSelectedMenuItem.icon, defaultSelectedMenuItem.title, defaultSelectedMenuItem.iconColor,
                defaultSelectedMenuItem.iconColorActivated, position, selectable);
        item.setSubMenuItems(subMenuItems, defaultSelectedMenuItem);
        return item;
    }

    public void setSubMenuItems(List<ContextualToolbarMenuItem> subMenuItems,
            ContextualToolbarMenuItem defaultSelectedMenuItem) {
        this.AudioAttributesImplBaseParcelizer = subMenuItems == null ? null : new ArrayList<>(subMenuItems);
        this.IconCompatParcelizer = defaultSelectedMenuItem;
        if (defaultSelectedMenuItem != null) {
            this.icon = defaultSelectedMenuItem.icon;
        }
    }

    public void setOpenSubmenuOnClick(boolean openSubmenuOnClick) {
        this.openSubmenuOnClick = openSubmenuOnClick;
    }

    /**
     * The stub draws nothing, so the new icon is only handed back by getIcon; PSPDFKit's item also
     * shows it on the toolbar.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }
}
