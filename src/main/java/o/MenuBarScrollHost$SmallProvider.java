/*
 * An editing-toolbar grouping rule: getGroups picks one shared MenuBarScrollHost$SmallPresets list
 * by slot count and never reads verticalSpace.
 */
package o;

import android.content.Context;

import com.pspdfkit.ui.toolbar.grouping.presets.MenuItem;
import com.pspdfkit.ui.toolbar.grouping.presets.PresetMenuItemGroupingRule;

import java.util.List;

public final class MenuBarScrollHost$SmallProvider extends PresetMenuItemGroupingRule {
	/**
	 * Keeps no state of its own; the context goes only to the base rule.
	 */
	public MenuBarScrollHost$SmallProvider(Context context) {
		super(context);
	}

	/**
	 * The shared list itself is returned, not a copy.
	 */
	@Override // com.pspdfkit.ui.toolbar.grouping.presets.PresetMenuItemGroupingRule
	public final List<MenuItem> getGroups(int size, int verticalSpace) {
		// 4, 5 and 6 map exactly and 7 or 8 gives groups7. Any size below 4 or from 9 up gets the
		// flat 11-item list. For example, size 3 also gets groups9.
		return size == 4 ? MenuBarScrollHost$SmallPresets.groups4 : size == 5 ? MenuBarScrollHost$SmallPresets.groups5 : size == 6 ? MenuBarScrollHost$SmallPresets.groups6 : (size < 7 || size >= 9) ? MenuBarScrollHost$SmallPresets.groups9 : MenuBarScrollHost$SmallPresets.groups7;
	}
}
