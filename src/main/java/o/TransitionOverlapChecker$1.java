/*
 * Orders int arrays ascending by their first element only; later elements are ignored, and each
 * array must have at least one element.
 */
package o;

import java.util.Comparator;

final class TransitionOverlapChecker$1 implements Comparator<int[]> {
	final TransitionOverlapChecker checker;

	TransitionOverlapChecker$1(TransitionOverlapChecker transitionOverlapChecker) {
		this.checker = transitionOverlapChecker;
	}

	@Override
	public final int compare(int[] o, int[] o2) {
		int[] iArr = o;
		int[] iArr2 = o2;
		return iArr[0] - iArr2[0];
	}
}
