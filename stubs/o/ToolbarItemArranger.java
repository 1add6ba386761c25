// Stand-in for PSPDFKit's AbstractMenuItemGroupingRule (com.pspdfkit, not on Maven Central): only the members
// this project's files use.
package o;

import android.content.Context;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.List;

/** A rule that arranges a toolbar's items into the slots it has. */
public abstract class ToolbarItemArranger {
    private final Context context;

    protected ToolbarItemArranger(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Hands the items back as they are; grouping rules arrange them first. */
    public List<ContextualToolbarMenuItem> arrangeItems(List<ContextualToolbarMenuItem> menuItems, int orderLimit) {
        return menuItems;
    }

    /** Whether the group items this rule makes can be selected (PSPDFKit: areGeneratedGroupItemsSelectable). */
    public boolean isGroupSelectable() {
        return false;
    }
}
