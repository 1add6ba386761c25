/*
 * Reports whether any child of the linear layout manager, or any view nested inside one, has a
 * layout transition that is currently changing layout.
 */
package o;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

final class TransitionOverlapChecker {
	static final ViewGroup.MarginLayoutParams ZERO_MARGIN_PARAMS = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	androidx.recyclerview.widget.LinearLayoutManager layoutManager;

	static {
		ZERO_MARGIN_PARAMS.setMargins(0, 0, 0, 0);
	}

	TransitionOverlapChecker(androidx.recyclerview.widget.LinearLayoutManager layoutManager2) {
		this.layoutManager = layoutManager2;
	}

	/**
	 * Depth-first search: checks the group's own transition first, then recurses into each child;
	 * a view that is not a group yields false.
	 */
	private static boolean isChangingLayout(View view) {
		if (!(view instanceof ViewGroup)) {
			return false;
		}
		ViewGroup viewGroup = (ViewGroup) view;
		LayoutTransition layoutTransition = viewGroup.getLayoutTransition();
		if (layoutTransition != null && layoutTransition.isChangingLayout()) {
			return true;
		}
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (isChangingLayout(viewGroup.getChildAt(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Checks only the children the layout manager currently holds, stopping at the first match.
	 */
	final boolean hasChangingLayoutChild() {
		int childCount = this.layoutManager.getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (isChangingLayout(this.layoutManager.getChildAt(i))) {
				return true;
			}
		}
		return false;
	}
}
