/*
 * Builds four fixed document-editing toolbar layouts with four, five, six and seven top-level
 * entries. Each layout starts with remove and duplicate pages and ends with done. All four cover
 * the same eight actions: whatever does not fit at top level goes into the more group's submenu.
 * Going up one size moves the first action of the more group out to the top level, in the order
 * rotate, import, export. The lists are filled once, in the static initializer, when the class is
 * first initialized.
 */
package o;

import com.honda.travelhq.R;
import com.pspdfkit.ui.toolbar.grouping.presets.MenuItem;

import java.util.ArrayList;
import java.util.List;

public final class DocumentEditingToolbars {
    public static final List<MenuItem> fourItems;
    public static final List<MenuItem> fiveItems;
    public static final List<MenuItem> sixItems;
    public static final List<MenuItem> sevenItems;

    static {
        // Each capacity matches the exact number of entries added to that list below.
        ArrayList<MenuItem> arrayList = new ArrayList<>(4);
        fourItems = arrayList;
        ArrayList<MenuItem> arrayList2 = new ArrayList<>(5);
        fiveItems = arrayList2;
        ArrayList<MenuItem> arrayList3 = new ArrayList<>(6);
        sixItems = arrayList3;
        ArrayList<MenuItem> arrayList4 = new ArrayList<>(7);
        sevenItems = arrayList4;
        arrayList.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        arrayList.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        // At four entries the more group holds five actions: rotate, import, export, undo and
        // redo.
        arrayList.add(new MenuItem(R.id.pspdf__document_editing_toolbar_group_more, new int[]{R.id.pspdf__document_editing_toolbar_item_rotate_pages, R.id.pspdf__document_editing_toolbar_item_import_document, R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo}));
        // Done is the last entry in every layout, after the more group.
        arrayList.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_done));
        arrayList2.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        arrayList2.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        arrayList2.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        // Rotate now sits at top level, leaving four actions in the group.
        arrayList2.add(new MenuItem(R.id.pspdf__document_editing_toolbar_group_more, new int[]{R.id.pspdf__document_editing_toolbar_item_import_document, R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo}));
        arrayList2.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_done));
        arrayList3.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        arrayList3.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        arrayList3.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        arrayList3.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_import_document));
        // Import joins the top level, so the group keeps export, undo and redo.
        arrayList3.add(new MenuItem(R.id.pspdf__document_editing_toolbar_group_more, new int[]{R.id.pspdf__document_editing_toolbar_item_export_pages, R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo}));
        arrayList3.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_done));
        // Only undo and redo remain in the more group here.
        arrayList4.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_remove_pages));
        arrayList4.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_duplicate_pages));
        arrayList4.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_rotate_pages));
        arrayList4.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_import_document));
        // Export moves up here, the third and last promotion across the four layouts.
        arrayList4.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_export_pages));
        arrayList4.add(new MenuItem(R.id.pspdf__document_editing_toolbar_group_more, new int[]{R.id.pspdf__document_editing_toolbar_item_undo, R.id.pspdf__document_editing_toolbar_item_redo}));
        arrayList4.add(new MenuItem(R.id.pspdf__document_editing_toolbar_item_done));
    }
}
