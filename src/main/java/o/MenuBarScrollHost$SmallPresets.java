/*
 * Fills, once at class initialisation, the editing-toolbar layouts that
 * MenuBarScrollHost$SmallProvider returns. Every list covers the same eleven tools. As slots grow,
 * the edit/share group is broken up step by step, while copy/cut, inspector and undo/redo stay
 * grouped until the flat list.
 */
package o;

import com.honda.travelhq.R;
import com.pspdfkit.ui.toolbar.grouping.presets.MenuItem;

import java.util.ArrayList;
import java.util.List;

// Item groupings of the annotation editing toolbar, one list per available slot count.
public final class MenuBarScrollHost$SmallPresets {
	/**
	 * These lists are shared, mutable statics returned directly by the provider. Any change to one
	 * affects every toolbar that uses it.
	 */
	public static final List<MenuItem> groups4 = new ArrayList<>(4);
	/**
	 * Chosen only for exactly 5 slots: four groups plus a standalone delete.
	 */
	public static final List<MenuItem> groups5 = new ArrayList<>(5);
	/**
	 * Chosen only for exactly 6 slots.
	 */
	public static final List<MenuItem> groups6 = new ArrayList<>(6);
	/**
	 * Chosen for 7 and 8 slots, so an eight-slot request still gets these seven entries.
	 */
	public static final List<MenuItem> groups7 = new ArrayList<>(7);
	/**
	 * Chosen whenever size is outside 4 to 8.
	 */
	public static final List<MenuItem> groups9 = new ArrayList<>(9);

	static {
		// In each group the first id names the group and the array lists its members. A group
		// built from a single id is a standalone item.
		groups4.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
		// Picker, play and record share one entry in every layout except the flat one.
		groups4.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play, R.id.pspdf__annotation_editing_toolbar_item_record}));
		// Undo and redo likewise stay one entry everywhere but groups9.
		groups4.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
		// With four slots, delete stays inside the edit/share group.
		groups4.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_edit_share, new int[]{R.id.pspdf__annotation_editing_toolbar_item_delete, R.id.pspdf__annotation_editing_toolbar_item_annotation_note, R.id.pspdf__annotation_editing_toolbar_item_edit, R.id.pspdf__annotation_editing_toolbar_item_share}));
		// Five entries, and the tools still add up: 2 + 3 + 3 + 2 + 1 = 11.
		groups5.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
		groups5.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play, R.id.pspdf__annotation_editing_toolbar_item_record}));
		// Same group id as in groups4 with delete removed, leaving note, edit and share.
		groups5.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_edit_share, new int[]{R.id.pspdf__annotation_editing_toolbar_item_annotation_note, R.id.pspdf__annotation_editing_toolbar_item_edit, R.id.pspdf__annotation_editing_toolbar_item_share}));
		// Here edit/share comes before undo/redo, the reverse of groups4.
		groups5.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
		// With five slots, delete becomes a standalone item and leaves the edit/share group.
		groups5.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_delete));
		groups6.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
		// Copy/cut and inspector are unchanged from groups5.
		groups6.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play, R.id.pspdf__annotation_editing_toolbar_item_record}));
		// With six slots, edit is also taken out as a standalone item.
		groups6.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_edit));
		// Edit now stands just before undo/redo, where the edit/share group sat in groups5.
		groups6.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
		// Only note and share are left in edit/share; the six entries are copy/cut, inspector,
		// edit, undo/redo, edit/share and delete.
		groups6.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_edit_share, new int[]{R.id.pspdf__annotation_editing_toolbar_item_annotation_note, R.id.pspdf__annotation_editing_toolbar_item_share}));
		// Delete stays the last entry in every layout from groups5 on.
		groups6.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_delete));
		// The same copy/cut and inspector groups open every layout but the flat one.
		groups7.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_copy_cut, new int[]{R.id.pspdf__annotation_editing_toolbar_item_copy, R.id.pspdf__annotation_editing_toolbar_item_cut}));
		groups7.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_inspector, new int[]{R.id.pspdf__annotation_editing_toolbar_item_picker, R.id.pspdf__annotation_editing_toolbar_item_play, R.id.pspdf__annotation_editing_toolbar_item_record}));
		// With seven slots, note and share also become standalone items, leaving no edit/share
		// group.
		groups7.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_annotation_note));
		// Note and edit take the slots just after inspector, before undo/redo.
		groups7.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_edit));
		// Only copy/cut, inspector and undo/redo remain groups; with four single tools that gives
		// seven entries.
		groups7.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_editing_toolbar_item_undo, R.id.pspdf__annotation_editing_toolbar_item_redo}));
		// Share follows undo/redo, where the reduced edit/share group sat in groups6.
		groups7.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_share));
		groups7.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_delete));
		// The fully flat layout has 11 single items, one per id, even though the list is named
		// groups9 and sized for 9. ArrayList capacity is only an initial size.
		groups9.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_copy));
		// The order is groups7 with its three groups opened in place.
		groups9.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_cut));
		groups9.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_picker));
		groups9.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_play));
		groups9.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_record));
		groups9.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_annotation_note));
		groups9.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_edit));
		groups9.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_undo));
		groups9.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_redo));
		groups9.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_share));
		// Delete ends the flat list too.
		groups9.add(new MenuItem(R.id.pspdf__annotation_editing_toolbar_item_delete));
	}
}
