/*
 * Rebuilds a toolbar's item list from id groups that a subclass supplies through getGroups.
 * arrangeItems walks the groups in order and looks each id up with findItemById. It keeps single
 * items as they are and folds each group's found children under a parent item. It then hands the
 * new list, with the same orderLimit, to the superclass arrangeItems.
 */
package com.pspdfkit.ui.toolbar.grouping.presets;

import android.content.Context;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.ArrayList;
import java.util.List;

import o.ToolbarItemArranger;

/**
 * Toolbar item grouper.
 * <p>
 * Subclasses return groups of item ids; each group names a parent item and its child items, and
 * the children are combined into the parent item.
 */
public abstract class PresetMenuItemGroupingRule extends ToolbarItemArranger {

    protected PresetMenuItemGroupingRule(Context context) {
        super(context);
    }

    @Override
    public final List<ContextualToolbarMenuItem> arrangeItems(List<ContextualToolbarMenuItem> menuItems,
                                                              final int orderLimit) {
        // getGroups receives only the limit and the count of incoming items, not the items
        // themselves, so the groups are chosen from those two numbers alone.
        final List<MenuItem> groups = getGroups(orderLimit, menuItems.size());

        // Result order follows group order, not the order of menuItems. Items named in no group
        // are dropped.
        final ArrayList<ContextualToolbarMenuItem> updatedItems = new ArrayList<>(groups.size());

        for (final MenuItem group : groups) {
            // A group without child ids is a single item, kept if found and skipped otherwise.
            if (group.childIds == null) {
                final ContextualToolbarMenuItem item = findItemById(menuItems, group.id);
                if (item != null) {
                    updatedItems.add(item);
                }
            } else {
                final ArrayList<ContextualToolbarMenuItem> childItems = new ArrayList<>(group.childIds.length);

                // Children keep the order of childIds, not of menuItems: for childIds {7, 3}, the
                // child list is item 7 then item 3 when both exist.
                for (final int childId : group.childIds) {
                    final ContextualToolbarMenuItem item = findItemById(menuItems, childId);
                    // Child ids with no matching item are skipped without error.
                    if (item != null) {
                        childItems.add(item);
                    }
                }

                // A group whose children are all missing yields nothing, not even its parent item.
                if (!childItems.isEmpty()) {
                    // Attempt to find the original item and add its item to the new one.
                    final ContextualToolbarMenuItem rootItem = findItemById(menuItems, group.id);

                    // A new parent is built from the first found child. childItems is non-empty
                    // here, so get(0) always has an element.
                    final ContextualToolbarMenuItem parentItem;
                    // A found root stays the same object and has its sub-items replaced by
                    // childItems, with its own IconCompatParcelizer value passed back in.
                    if (rootItem != null) {
                        // If we could find the root item, we can update the child items.
                        rootItem.setSubMenuItems(childItems, rootItem.IconCompatParcelizer);
                        parentItem = rootItem;
                    } else {
                        // If we couldn't find it, let's create a new item.
                        parentItem = ContextualToolbarMenuItem.createGroupItem(
                                group.id, childItems.get(0).AudioAttributesImplApi21Parcelizer,
                                isGroupSelectable(), childItems, childItems.get(0));
                        // The built parent was made from the group id, the first child's
                        // AudioAttributesImplApi21Parcelizer value, isGroupSelectable() and that
                        // first child as the last argument. It is also set not to open its submenu
                        // on click.
                        parentItem.setOpenSubmenuOnClick(false);
                    }

                    // Example: menuItems with ids 1, 2 and 3 and one group {id 9, children 2, 3}
                    // give a single new item 9 holding 2 and 3. Item 1 is dropped unless another
                    // group names it.
                    updatedItems.add(parentItem);
                }
            }
        }

        // Even though we only grouped items, this allows subclasses to override the end result if they want to.
        return super.arrangeItems(updatedItems, orderLimit);
    }

    /**
     * Searches top-level items and their direct children, one level deep only. The first match
     * wins, so a duplicate id returns the earlier item.
     */
    private static ContextualToolbarMenuItem findItemById(List<ContextualToolbarMenuItem> items, int id) {
        for (ContextualToolbarMenuItem item : items) {
            if (item.getId() == id) {
                return item;
            }
            // Because children are searched too, an item already nested under another item can be
            // found and placed again at top level or under a new parent.
            if (item.AudioAttributesImplBaseParcelizer != null) {
                for (ContextualToolbarMenuItem childItem : item.AudioAttributesImplBaseParcelizer) {
                    if (childItem.getId() == id) {
                        return childItem;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Overridden by the grouper. This is where the added items will get grouped into their correct groups.
     */
    public abstract List<MenuItem> getGroups(final int orderLimit,
                                                     final int itemCount);
}
