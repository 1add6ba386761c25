/*
 * Overrides focus search so keyboard focus moves between a fixed set of child groups looked up by
 * id. The group list is built on the first focus search, keeping only ids that resolve, and is
 * reused afterwards. Arrow-key moves that find nothing jump into the fragment container. Forward
 * and backward moves cycle through the other visible groups in list order. Every other case falls
 * back to the default search.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.honda.travelhq.R;

import java.util.ArrayList;
import java.util.List;

public class FocusGroupLayout extends RelativeLayout {
	/**
	 * Order matters: forward traversal visits the groups in this order, and backward traversal
	 * visits them in reverse.
	 */
	private static final int[] FOCUS_GROUP_IDS = {R.id.pspdf__toolbar_coordinator, R.id.pspdf__activity_tab_bar, R.id.pspdf__activity_fragment_container, R.id.pspdf__redaction_view, R.id.pspdf__navigate_back, R.id.pspdf__navigate_forward, R.id.pspdf__activity_thumbnail_bar};
	private List<ViewGroup> focusGroups;
	private final Rect visibleRect = new Rect();

	public FocusGroupLayout(Context context) {
		super(context);
	}

	public FocusGroupLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public FocusGroupLayout(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
	}

	/**
	 * Returns the first group that is the view itself or one of its ancestors, walking up parents
	 * until a parent is not a View; null when the view lies in no group.
	 */
	private ViewGroup findFocusGroup(View view) {
		for (ViewGroup next : this.focusGroups) {
			int i = 0;
			if (view == next) {
				i = 1;
			} else {
				View view2 = view;
				while (true) {
					if (view2.getParent() == null || !(view2.getParent() instanceof View)) {
						break;
					} else if (view2.getParent() == next) {
						i = 1;
						break;
					} else {
						view2 = (View) view2.getParent();
					}
				}
			}
			if (i != 0) {
				return next;
			}
		}
		return null;
	}

	@Override
	public View focusSearch(View view, int i) {
		// Built once, so a group that is missing at that moment is never added later.
		if (this.focusGroups == null) {
			this.focusGroups = new ArrayList<>();
			for (int findViewById : FOCUS_GROUP_IDS) {
				ViewGroup viewGroup = (ViewGroup) findViewById(findViewById);
				if (viewGroup != null) {
					this.focusGroups.add(viewGroup);
				}
			}
		}
		ViewGroup findFocusGroup = findFocusGroup(view);
		if (findFocusGroup == null) {
			return super.focusSearch(view, i);
		}
		View findNextFocus = FocusFinder.getInstance().findNextFocus(this, view, i);
		ViewGroup viewGroup2 = (ViewGroup) findViewById(R.id.pspdf__activity_fragment_container);
		// An arrow-key move with no candidate lands on the first forward-focusable view of the
		// fragment container.
		if (findNextFocus == null && viewGroup2 != null && (i == View.FOCUS_UP || i == View.FOCUS_DOWN || i == View.FOCUS_LEFT || i == View.FOCUS_RIGHT)) {
			return FocusFinder.getInstance().findNextFocus(viewGroup2, null, View.FOCUS_FORWARD);
		}
		int i2 = 1;
		if (i == View.FOCUS_FORWARD) {
			i2 = 1;
		} else if (i == View.FOCUS_BACKWARD) {
			// Adding size minus one, modulo size, steps back one group: with 4 groups at index 0,
			// (0 + 3) % 4 gives 3.
			i2 = this.focusGroups.size() - 1;
		} else {
			return super.focusSearch(view, i);
		}
		int indexOf = this.focusGroups.indexOf(findFocusGroup);
		int i3 = (indexOf + i2) % this.focusGroups.size();
		// Stops after one full loop back to the starting group; hidden, fully transparent or
		// offscreen groups are skipped.
		while (i3 != indexOf) {
			ViewGroup viewGroup3 = this.focusGroups.get(i3);
			if (!(viewGroup3.getVisibility() != View.VISIBLE || viewGroup3.getAlpha() == 0.0f) && viewGroup3.getGlobalVisibleRect(this.visibleRect)) {
				// Reaching the fragment container defers to the default search instead of picking
				// a view inside it.
				if (viewGroup3.getId() == R.id.pspdf__activity_fragment_container) {
					return super.focusSearch(view, i);
				}
				View findNextFocus2 = FocusFinder.getInstance().findNextFocus(viewGroup3, null, i);
				if (findNextFocus2 != null) {
					return findNextFocus2;
				}
			}
			i3 = (i3 + i2) % this.focusGroups.size();
		}
		return super.focusSearch(view, i);
	}
}
