/*
 * Stacks PropertyInspectorContainer children top to bottom. Each child's insets are the sums of
 * getItemOffsets over every decoration in the inspector's IconCompatParcelizer list. Those same
 * decorations draw beneath the children with onDraw and above them with onDrawOver. When a
 * dimension is not fixed, onMeasure sizes width from the widest child plus its horizontal insets,
 * and sizes height from the children's heights plus their vertical insets and the vertical
 * padding. onLayout then places each child at its left inset plus left margin.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.pspdfkit.ui.inspector.PropertyInspector;

public final class PropertyInspectorLayout extends ViewGroup {
    /**
     * Reused scratch rect: after measureChild or getItemInsets it holds the insets of the child
     * just handled, and onMeasure reads it right after each call.
     */
    private final Rect insets = new Rect();
    /**
     * Holds one decoration's offsets before they are added into the total.
     */
    private final Rect tempInsets = new Rect();
    /**
     * Sum of all children's top and bottom insets; it is recomputed only when the height is not
     * EXACTLY.
     */
    public int totalVerticalInsets = 0;

    private final PropertyInspector inspector;

    public PropertyInspectorLayout(final Context context, final PropertyInspector inspector) {
        super(context);
        this.inspector = inspector;
    }

    /**
     * Shrinks the space available to the child by its insets, its margins and the space already
     * used. For example, insets of 4 and 4, margins of 8 and 8 and a widthUsed of 10 remove 34
     * pixels from the parent width. Every child must be a PropertyInspectorContainer, or the cast
     * throws.
     */
    private void measureChild(final View child, final int parentWidthMeasureSpec, int widthUsed,
            final int parentHeightMeasureSpec, int heightUsed) {
        final LayoutParams lp = child.getLayoutParams();

        getItemInsets((PropertyInspectorContainer) child, insets);

        if (lp instanceof MarginLayoutParams) {
            final MarginLayoutParams margin = (MarginLayoutParams) lp;
            widthUsed += margin.leftMargin + margin.rightMargin;
            heightUsed += margin.topMargin + margin.bottomMargin;
        }

        final int childWidthMeasureSpec = getChildMeasureSpec(parentWidthMeasureSpec,
                insets.left + insets.right + widthUsed, lp.width);
        final int childHeightMeasureSpec = getChildMeasureSpec(parentHeightMeasureSpec,
                insets.top + insets.bottom + heightUsed, lp.height);

        child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    private void getItemInsets(final PropertyInspectorContainer object, final Rect outRect) {
        // Reset first, because the loop below only adds to it.
        outRect.set(0, 0, 0, 0);
        for (final PropertyInspector.AudioAttributesCompatParcelizer decoration : inspector.IconCompatParcelizer) {
            tempInsets.set(0, 0, 0, 0);
            // Each decoration starts from zeroed offsets so that a decoration setting only some
            // sides does not inherit the previous decoration's values.
            decoration.getItemOffsets(tempInsets, object, inspector);
            outRect.left += tempInsets.left;
            outRect.top += tempInsets.top;
            outRect.right += tempInsets.right;
            outRect.bottom += tempInsets.bottom;
        }
    }

    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Decorations paint in two passes, onDraw before the children and onDrawOver after them,
        // so overlays end up on top.
        for (final PropertyInspector.AudioAttributesCompatParcelizer decoration : inspector.IconCompatParcelizer) {
            decoration.onDraw(canvas, inspector);
        }

        super.dispatchDraw(canvas);

        for (final PropertyInspector.AudioAttributesCompatParcelizer decoration : inspector.IconCompatParcelizer) {
            decoration.onDrawOver(canvas, inspector);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right,
            final int bottom) {
        // Padding is not applied here; children start at their left inset plus left margin.
        int currentLeft;
        // Starts at zero, since child.layout takes positions relative to this view.
        int currentTop = 0;

        // Layout each child.
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            getItemInsets((PropertyInspectorContainer) child, insets);
            currentLeft = insets.left;

            if (child.getLayoutParams() instanceof MarginLayoutParams) {
                final MarginLayoutParams layoutParams =
                        (MarginLayoutParams) child.getLayoutParams();
                currentLeft += layoutParams.leftMargin;
                currentTop += layoutParams.topMargin;
            }
            // The child's top is the running offset plus its top margin and top inset. For
            // example, a first child with a top inset of 2, a bottom inset of 3 and a height of 40
            // is placed at 2, and the next child starts from 45.
            currentTop += insets.top;

            final int childLeft = currentLeft;
            final int childTop = currentTop;

            // Now we know how large this child is, we can layout it.
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
                    childTop + child.getMeasuredHeight());

            // Bottom margins are not added to the running offset, only the bottom inset and the
            // measured height.
            currentTop += insets.bottom;
            currentTop += child.getMeasuredHeight();
        }

    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        final int parentHeightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        final int parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        final int parentWidthMode = View.MeasureSpec.getMode(widthMeasureSpec);

        // Measure the width first.
        int desiredWidth = parentWidth;
        // Horizontal padding is passed to measureChild as width already used.
        final int offsetWidth = getPaddingLeft() + getPaddingRight();

        // Children are measured here only when the width is not fixed; under EXACTLY they are
        // measured by the height pass, and if both are fixed they are measured after both passes.
        if (parentWidthMode != MeasureSpec.EXACTLY) {
            int desiredChildWidth = offsetWidth;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                // This call also leaves this child's insets in the insets field, which the next
                // line reads.
                measureChild(child, widthMeasureSpec, offsetWidth, heightMeasureSpec, 0);
                // A child 100 pixels wide with insets of 8 and 8 needs 116; the widest such value
                // wins, and the horizontal padding is the floor.
                desiredChildWidth =
                        Math.max(child.getMeasuredWidth() + insets.left + insets.right,
                                desiredChildWidth);
            }

            desiredWidth = desiredChildWidth;
        }

        // Then measure the height, summing up the children and their vertical insets.
        int desiredHeight = parentHeight;

        if (parentHeightMode != MeasureSpec.EXACTLY) {
            totalVerticalInsets = 0;
            int desiredChildHeight = getPaddingTop() + getPaddingBottom();
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                // The height used so far grows with each child, so under AT_MOST later children
                // are offered less room.
                measureChild(child, widthMeasureSpec, offsetWidth, heightMeasureSpec,
                        desiredChildHeight);
                desiredChildHeight += child.getMeasuredHeight();
                // For two children 40 pixels high with insets of 2 and 3 and no padding, the sum
                // comes to 90.
                desiredChildHeight += insets.top + insets.bottom;
                totalVerticalInsets += insets.top + insets.bottom;
            }

            desiredHeight = desiredChildHeight;
        }

        // With both dimensions fixed, neither pass above measured the children, so they are
        // measured here.
        if (parentWidthMode == MeasureSpec.EXACTLY && parentHeightMode == MeasureSpec.EXACTLY) {
            for (int i = 0; i < getChildCount(); i++) {
                measureChild(getChildAt(i), widthMeasureSpec, offsetWidth, heightMeasureSpec, 0);
            }
        }

        // Under AT_MOST or UNSPECIFIED the computed sums are used without being clamped to the
        // parent's size.
        setMeasuredDimension(desiredWidth, desiredHeight);
    }
}
