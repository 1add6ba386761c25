/*
 * Fills, once at class initialisation, the layouts that the creation rule in
 * MenuBarScrollHost$Companion returns, so every list is complete before the first field read
 * returns. Each entry is either a group holding several tools or a single tool, and fewer slots
 * mean fuller groups. Every list keeps the same top-level order: markup, writing tools, drawing,
 * multimedia, eraser, picker, then undo and redo. As the slot count changes, groups are folded
 * together or opened up.
 */
package o;

import com.honda.travelhq.R;
import com.pspdfkit.ui.toolbar.grouping.presets.MenuItem;

import java.util.ArrayList;
import java.util.List;

// Item groupings of the annotation creation toolbar, one list per available slot count.
public final class MenuBarScrollHost$LargePresets {
	/**
	 * These lists are shared, mutable statics handed out directly by the provider. Editing one
	 * changes it for every caller. The first id of a group names it, the array holds its members,
	 * and a single-id group is a standalone item.
	 */
	public static final List<MenuItem> groups4 = new ArrayList<>(4);
	/**
	 * Chosen only for exactly 5 slots: markup, writing, drawing, picker and undo/redo.
	 */
	public static final List<MenuItem> groups5 = new ArrayList<>(5);
	/**
	 * Chosen for 6 and 7 slots alike, so a seven-slot request still receives these six entries.
	 */
	public static final List<MenuItem> groups6 = new ArrayList<>(6);
	/**
	 * Chosen for 8 and 9 slots; the first layout with undo and redo as separate entries.
	 */
	public static final List<MenuItem> groups8 = new ArrayList<>(8);
	/**
	 * Chosen only when size is at least 10 and below verticalSpace, e.g. size 10 with
	 * verticalSpace 11; it holds ten entries.
	 */
	public static final List<MenuItem> groups10 = new ArrayList<>(10);
	/**
	 * The fallback layout, chosen for fewer than 4 slots and for any size that reaches
	 * verticalSpace.
	 */
	public static final List<MenuItem> groups20 = new ArrayList<>(20);

	static {
		// With four slots, the markup group also carries the note, writing and multimedia items.
		// That is 14 members, so every creation tool stays reachable through four entries.
		groups4.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature, R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
		// The ten drawing tools, eraser included, share one entry. With the 14 markup members
		// above, that puts 24 tools in two entries and leaves picker and undo/redo for the last
		// two.
		groups4.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser}));
		// The picker is a standalone entry in every layout, never inside a group.
		groups4.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker));
		// Undo and redo share one entry in groups4, groups5 and groups6 only.
		groups4.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo}));
		// From five slots on, markup keeps just its five text-markup tools; the other nine members
		// of the groups4 markup entry move to the writing group below.
		groups5.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction}));
		// With five slots, the writing items, including image, stamp, camera and sound, get a
		// group of their own.
		groups5.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature, R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
		// The same ten-tool drawing group as in groups4.
		groups5.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser}));
		groups5.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker));
		// Apart from the new writing entry, groups5 has the same entries as groups4, in the same
		// order.
		groups5.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo}));
		// The same five-tool markup entry as in groups5; the extra slot goes to multimedia
		// instead.
		groups6.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction}));
		// Same writing group id as in groups5 but fewer members, so one group id can carry
		// different members in different layouts.
		groups6.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature}));
		// Drawing still holds all ten tools at six slots; eraser leaves it only at eight.
		groups6.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser}));
		// With six slots, image, stamp, camera and sound move into a multimedia group, and writing
		// keeps five members.
		groups6.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
		// The same picker and undo/redo tail as groups4 and groups5.
		groups6.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker));
		// Six entries in all: markup, writing, drawing, multimedia, picker and undo/redo.
		groups6.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, new int[]{R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo}));
		// Markup, writing and multimedia are the same groups as in groups6; the two extra slots go
		// to eraser and to splitting undo from redo.
		groups8.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction}));
		// Writing keeps the same five text tools as in groups6.
		groups8.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_writing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature}));
		// The groups6 drawing list minus eraser, nine tools.
		groups8.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline}));
		// The same four media tools as in groups6.
		groups8.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
		// With eight slots, eraser leaves the drawing group, and undo and redo become separate
		// items instead of one group.
		groups8.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_eraser));
		// Picker keeps its place just before undo, as in every layout.
		groups8.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker));
		groups8.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_undo));
		// Eight entries in all: four groups followed by four single tools.
		groups8.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_redo));
		// With ten slots, freetext_callout moves into the markup group, while note, freetext and
		// signature become standalone items.
		groups10.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_markup, new int[]{R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout}));
		// Note, freetext and signature each take a slot; with markup, drawing, multimedia, eraser,
		// picker, undo and redo that makes ten entries.
		groups10.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_note));
		groups10.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_freetext));
		groups10.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_signature));
		// The same nine-tool drawing group as in groups8, with eraser again standalone below.
		groups10.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_drawing, new int[]{R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline}));
		// Multimedia is the last group; every entry after it is a single tool.
		groups10.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_group_multimedia, new int[]{R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound}));
		// From here the last four entries, eraser, picker, undo and redo, match the tail of
		// groups8.
		groups10.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_eraser));
		groups10.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker));
		// Undo and redo stay separate in every layout from groups8 up.
		groups10.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_undo));
		groups10.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_redo));
		// The flat layout has 26 single items, one per creation tool, even though it is named
		// groups20. ArrayList capacity is only an initial size.
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_highlight));
		// Markup tools come first, in the same order as inside the markup group.
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_squiggly));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_strikeout));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_underline));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_redaction));
		// Writing tools follow. Here freetext_callout sits between freetext and signature, as in
		// the writing group of groups6, not in markup as in groups10.
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_note));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_freetext));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_freetext_callout));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_signature));
		// Drawing tools start here, in the same order as inside the drawing group.
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_ink_pen));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_magic_ink));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_line));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_line_arrow));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_square));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_circle));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_polygon));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_polyline));
		// Media tools follow in their multimedia-group order.
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_image));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_stamp));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_camera));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_sound));
		// The tail, eraser to redo, is the same as in groups8 and groups10.
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_eraser));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_picker));
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_undo));
		// The last entry in every layout is redo, alone or inside the undo/redo group.
		groups20.add(new MenuItem(R.id.pspdf__annotation_creation_toolbar_item_redo));
	}
}
