/*
 * A creation-toolbar grouping rule: getGroups turns the slot count into one of the shared
 * MenuBarScrollHost$LargePresets lists and hands back the list itself rather than a copy.
 */
package o;

import android.content.Context;

import com.pspdfkit.ui.toolbar.grouping.presets.MenuItem;
import com.pspdfkit.ui.toolbar.grouping.presets.PresetMenuItemGroupingRule;

import java.util.List;

public final class MenuBarScrollHost$Companion extends PresetMenuItemGroupingRule {
	/**
	 * Only passes the context to the library base rule; no state is kept here.
	 */
	public MenuBarScrollHost$Companion(Context context) {
		super(context);
	}

	@Override // com.pspdfkit.ui.toolbar.grouping.presets.PresetMenuItemGroupingRule
	public final List<MenuItem> getGroups(int size, int verticalSpace) {
		// Ranges: 4, 5, 6–7, 8–9, then groups10 for sizes from 10 up to verticalSpace minus 1.
		// Everything else gets groups20, including sizes below 4 and every size of 10 or more when
		// verticalSpace is 10 or less.
		if (size == 4) {
			return MenuBarScrollHost$LargePresets.groups4;
		}
		if (size == 5) {
			return MenuBarScrollHost$LargePresets.groups5;
		}
		if (size >= 6 && size < 8) {
			return MenuBarScrollHost$LargePresets.groups6;
		}
		if (size >= 8 && size < 10) {
			return MenuBarScrollHost$LargePresets.groups8;
		}
		// For example, size 12 with verticalSpace 15 gets groups10, but size 12 with verticalSpace
		// 12 falls through to groups20.
		if (size >= 10 && size < verticalSpace) {
			return MenuBarScrollHost$LargePresets.groups10;
		}
		// Also reached for zero and negative sizes.
		return MenuBarScrollHost$LargePresets.groups20;
	}

	@Override // com.pspdfkit.ui.toolbar.grouping.presets.PresetMenuItemGroupingRule
	public final boolean isGroupSelectable() {
		// Marks this provider as the one for the creation toolbar.
		return true;
	}
}
