// Stand-in for PSPDFKit's MenuItem of a preset grouping rule (com.pspdfkit, not on Maven Central): only the
// members this project's files use.
package com.pspdfkit.ui.toolbar.grouping.presets;

/** One slot of a toolbar preset: the id of the (group) item and the ids of the items grouped into it. */
public final class MenuItem {
    public final int id;
    /** The grouped item ids; null for a single item. */
    public final int[] childIds;

    public MenuItem(int id) {
        this(id, null);
    }

    public MenuItem(int id, int[] childIds) {
        this.id = id;
        this.childIds = childIds;
    }
}
