/*
 * Lays out a scrolling child below a header view that findDependency picks inside a
 * CoordinatorLayout. onMeasureChild sizes the child from the parent height plus the header's
 * scroll range minus its measured height. layoutChild places the child from the header's bottom,
 * shifts it up by getOverlapPixels and records the gap as the header offset. Subclasses can change
 * the overlap ratio and the scroll range.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public abstract class DependentHeaderBehavior extends OffsetBehavior<View> {
    /**
     * Largest overlap in pixels; 0 turns overlap off.
     */
    public int maxOffset;
    public final Rect tempRect = new Rect();
    private Rect outRect = new Rect();
    private int headerOffset = 0;

    public DependentHeaderBehavior() {
    }

    public DependentHeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // o.OffsetBehavior
    public boolean onMeasureChild(androidx.coordinatorlayout.widget.CoordinatorLayout parent,
                                  View child, int parentWidthMeasureSpec, int widthUsed, int
                                          parentHeightMeasureSpec, int heightUsed) {
        int i = child.getLayoutParams().height;
        // Only MATCH_PARENT (-1) and WRAP_CONTENT (-2) heights are remeasured; other heights, or
        // no header, return false so CoordinatorLayout measures the child itself.
        if (i == -1 || i == -2) {
            View dependency = findDependency(parent.getDependencies(child));
            if (dependency != null) {
                int size = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                if (size > 0) {
                    if (ViewAnimations.fitsSystemWindows(dependency)) {
                        WindowInsetsCompat insets = parent.AudioAttributesCompatParcelizer_4;
                        if (insets != null) {
                            size += insets.getInsetTop() +
                                    insets.getInsetBottom();
                        }
                    }
                } else {
                    // A size of 0, as from an unspecified spec, falls back to the parent's current
                    // height.
                    size = parent.getHeight();
                }
                // MATCH_PARENT gets an exact spec and WRAP_CONTENT an at-most spec. With size 1000
                // and a 200 px header whose scroll range is the default 200, the height is 1000 +
                // 200 - 200 = 1000.
                parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed,
                        View.MeasureSpec.makeMeasureSpec(
                                (size + getScrollRange(dependency)) - dependency.getMeasuredHeight()
                                , i == -1 ? 1073741824 : Integer.MIN_VALUE), heightUsed);
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // o.OffsetBehavior
    protected final void layoutChild(androidx.coordinatorlayout.widget.CoordinatorLayout parent, View child, int layoutDirection) {
        View dependency = findDependency(parent.getDependencies(child));
        if (dependency != null) {
            androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams
                    layoutParams = (androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) child.getLayoutParams();
            Rect rect = this.tempRect;
            // The bounds run from the header's bottom down one parent height, less padding and
            // margins, so they reach past the parent's bottom edge.
            rect.set(parent.getPaddingLeft() + layoutParams.leftMargin,
                    dependency.getBottom() + layoutParams.topMargin,
                    (parent.getWidth() - parent.getPaddingRight()) - layoutParams.rightMargin,
                    ((parent.getHeight() + dependency.getBottom()) - parent.getPaddingBottom()) - layoutParams.bottomMargin);
            WindowInsetsCompat insets = parent.AudioAttributesCompatParcelizer_4;
            // Side insets are removed only when the parent applies system window insets and the
            // child does not.
            if (insets != null && ViewAnimations.fitsSystemWindows(parent) && !ViewAnimations.fitsSystemWindows(child)) {
                rect.left += insets.getInsetLeft();
                rect.right -= insets.getInsetRight();
            }
            Rect rect2 = this.outRect;
            int i = layoutParams.read;
            // 未设置时默认为 TOP|START
            LayoutHelper.apply(i == 0 ? 8388659 : i, child.getMeasuredWidth(), child.getMeasuredHeight(), rect, rect2, layoutDirection);
            int overlapPixels = getOverlapPixels(dependency);
            child.layout(rect2.left, rect2.top - overlapPixels, rect2.right, rect2.bottom - overlapPixels);
            // Gap between the gravity-placed top and the header bottom, taken before the overlap
            // shift.
            this.headerOffset = rect2.top - dependency.getBottom();
            return;
        }
        super.layoutChild(parent, child, layoutDirection);
        // Without a header the default layout runs and the offset resets to 0.
        this.headerOffset = 0;
    }

    /**
     * Picks the header among the child's dependencies; null makes measuring and layout fall back
     * to defaults.
     */
    protected abstract View findDependency(List<View> dependencies);

    protected final int getOverlapPixels(View dependency) {
        int i = this.maxOffset;
        if (i != 0) {
            // With maxOffset 40, ratio 0.5 gives 20 and ratio 1.5 gives 60, clamped to 40;
            // negative results become 0.
            int overlapRatio = (int) (getOverlapRatio(dependency) * this.maxOffset);
            return overlapRatio < 0 ? 0 : overlapRatio > this.maxOffset ? this.maxOffset : overlapRatio;
        }
        return 0;
    }

    /**
     * The default ratio of 1 makes the overlap equal maxOffset.
     */
    protected float getOverlapRatio(View dependency) {
        return 1.0F;
    }

    public int getScrollRange(View dependency) {
        return dependency.getMeasuredHeight();
    }

    protected final int getHeaderOffset() {
        return this.headerOffset;
    }
}
