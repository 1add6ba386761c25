/*
 * Lets a contextual toolbar's menu bar scroll along the docked side when its items do not fit.
 * getPosition reads the side from the parent ContextualToolbar's layout params. onMeasure uses it
 * to create or swap the scroller and cap its length, onLayout places that scroller at the origin,
 * and updateBackground rounds the free side. One ToolbarMenuLayout, created in the constructor, is
 * shared by both scrollers, and backgroundColor is kept so each rebuilt drawable reuses it.
 */
package o;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.pspdfkit.internal.qq;
import com.pspdfkit.ui.toolbar.ContextualToolbar;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.List;

/**
 * Hosts the menu bar inside a scroller that matches the docked side: a HorizontalScrollView when
 * the position is TOP, a vertical ScrollView for any other position. The menu bar sits in at most
 * one scroller at a time, and only that scroller is a child of this view.
 */
public final class MenuBarScrollHost extends ViewGroup {
    /**
     * Package-visible; it has no parent until the first measure pass puts it into a scroller.
     */
    final ToolbarMenuLayout menuBar;
    /**
     * Starts at 0, fully transparent, until setBackgroundColor stores a colour for every later
     * rebuild.
     */
    private int backgroundColor;
    /**
     * Null until a measure pass with TOP position creates it; afterwards it is kept and reused
     * after swaps.
     */
    private HorizontalScrollView horizontalScroller;
    /**
     * Null until a measure pass with any other position creates it; kept and reused in the same
     * way.
     */
    private ScrollView verticalScroller;
    private final int fadingEdgeLength;

    /**
     * Goes down the chain to the three-argument constructor, where the menu bar is built.
     */
    public MenuBarScrollHost(Context context) {
        this(context, null);
    }

    /**
     * Rebuilds the background as a rectangle with the given colour. Only the two corners on the
     * side away from the dock are rounded. The radius is a raw 8 pixels and is not scaled for
     * density.
     */
    private final void updateBackground() {
        // A new drawable on each call, so radii from an earlier position cannot linger.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // Without a ContextualToolbar parent this is TOP, which gives the bottom-rounded shape.
        ToolbarCoordinatorLayout.LayoutParams.Position position = getPosition();
        // Round the corners on the side facing away from the docked toolbar.
        if (position == ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
            float f = (float) 8;
            // Radii go in pairs: top-left, top-right, bottom-right, bottom-left. Here only the two
            // bottom corners are rounded.
            gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, 0.0f, 0.0f, f, f, f, f});
        } else if (position == ToolbarCoordinatorLayout.LayoutParams.Position.LEFT) {
            float f2 = (float) 8;
            // Only the top-right and bottom-right corners are rounded.
            gradientDrawable.setCornerRadii(new float[]{0.0f, 0.0f, f2, f2, f2, f2, 0.0f, 0.0f});
        } else {
            float f3 = (float) 8;
            // Any position other than TOP or LEFT rounds the top-left and bottom-left corners.
            gradientDrawable.setCornerRadii(new float[]{f3, f3, 0.0f, 0.0f, 0.0f, 0.0f, f3, f3});
        }
        // The stored colour is reused, so a rebuild caused by layout or position keeps the last
        // colour set.
        gradientDrawable.setColor(this.backgroundColor);
        ViewAnimations.setBackground(this, gradientDrawable);
    }

    /**
     * l, t, r and b are unused: the scroller is placed in this view's own coordinates.
     */
    @Override // android.view.ViewGroup
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        // The corner layout depends on the position, so the background is rebuilt whenever the
        // bounds change.
        if (changed) {
            updateBackground();
        }
        // The active scroller is placed at the origin at its measured size. onMeasure made this
        // view exactly that size, so the scroller fills it.
        if (getPosition() != ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
            ScrollView scrollView = this.verticalScroller;
            if (scrollView != null) {
                scrollView.layout(0, 0, scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());
                return;
            }
            return;
        }
        // If measure has not yet created the horizontal scroller, nothing is laid out.
        HorizontalScrollView horizontalScrollView = this.horizontalScroller;
        if (horizontalScrollView != null) {
            horizontalScrollView.layout(0, 0, horizontalScrollView.getMeasuredWidth(), horizontalScrollView.getMeasuredHeight());
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size;
        // The scroller is chosen on every measure pass, so a change of position swaps scrollers on
        // the next layout.
        if (getPosition() != ToolbarCoordinatorLayout.LayoutParams.Position.TOP) {
            ScrollView scrollView = this.verticalScroller;
            if (scrollView == null) {
                scrollView = new ScrollView(getContext());
                // Scroll bar off and fading edge on, so overflow shows as a fade rather than a
                // bar.
                scrollView.setVerticalScrollBarEnabled(false);
                scrollView.setVerticalFadingEdgeEnabled(true);
                scrollView.setFadingEdgeLength(this.fadingEdgeLength);
                this.verticalScroller = scrollView;
                // The background is rebuilt once, when the scroller is first created.
                updateBackground();
            }
            HorizontalScrollView horizontalScrollView = this.horizontalScroller;
            // The other scroller is detached and emptied first. This frees the menu bar from its
            // old parent, because adding a view that still has a parent throws.
            if (horizontalScrollView != null && horizontalScrollView.getParent() == this) {
                // removeView only detaches the scroller; the menu bar stays inside it until the
                // next line empties it.
                removeView(horizontalScrollView);
                horizontalScrollView.removeAllViews();
            }
            // The scroller is attached only if it has no parent. This keeps repeated measure
            // passes from adding it twice.
            if (scrollView.getParent() == null) {
                scrollView.addView(this.menuBar);
                addView(scrollView);
            }
            // Only the height spec is examined here, since height is the scrolling axis when the
            // position is not TOP.
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            int availableSize = View.MeasureSpec.getSize(heightMeasureSpec);
            // With an upper bound, shrink to what the menu bar can fit into it.
            if (mode == View.MeasureSpec.AT_MOST && this.menuBar.getContentSize() > availableSize) {
                // For example, AT_MOST 300 with content size 420 measures the scroller against
                // getItemIndexAt(300), still as an AT_MOST bound.
                size = this.menuBar.getItemIndexAt(availableSize);
            } else {
                // EXACTLY and UNSPECIFIED specs land here too, e.g. EXACTLY 300 passes 300 on,
                // whatever the content size.
                size = availableSize;
            }
            // The width spec goes through untouched; only the scrolling axis is capped.
            scrollView.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(size, mode));
            // This view takes the scroller's measured size, so the scroller decides both
            // dimensions.
            setMeasuredDimension(scrollView.getMeasuredWidth(), scrollView.getMeasuredHeight());
            return;
        }
        // TOP branch: same steps as above, using width in place of height.
        HorizontalScrollView horizontalScrollView = this.horizontalScroller;
        if (horizontalScrollView == null) {
            horizontalScrollView = new HorizontalScrollView(getContext());
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.setHorizontalFadingEdgeEnabled(true);
            horizontalScrollView.setFadingEdgeLength(this.fadingEdgeLength);
            this.horizontalScroller = horizontalScrollView;
            updateBackground();
        }
        ScrollView scrollView = this.verticalScroller;
        // Only a vertical scroller attached to this view is taken down; one never attached is left
        // alone.
        if (scrollView != null && scrollView.getParent() == this) {
            removeView(scrollView);
            scrollView.removeAllViews();
        }
        // As in the vertical branch, attachment happens only on the first pass or after a swap.
        if (horizontalScrollView.getParent() == null) {
            horizontalScrollView.addView(this.menuBar);
            addView(horizontalScrollView);
        }
        int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int availableSize = View.MeasureSpec.getSize(widthMeasureSpec);
        // Only under AT_MOST, and only when the preferred length exceeds the space, is the width
        // shrunk to the fitted length.
        if (mode == View.MeasureSpec.AT_MOST && this.menuBar.getContentSize() > availableSize) {
            // Unlike the vertical branch, availableSize is overwritten in place; the resulting
            // spec is built the same way.
            availableSize = this.menuBar.getItemIndexAt(availableSize);
        }
        // The height spec goes through untouched, so the parent alone bounds the bar's thickness.
        horizontalScrollView.measure(View.MeasureSpec.makeMeasureSpec(availableSize, mode), heightMeasureSpec);
        setMeasuredDimension(horizontalScrollView.getMeasuredWidth(), horizontalScrollView.getMeasuredHeight());
    }

    /**
     * Falls back to TOP when the parent is not a ContextualToolbar or that parent has no layout
     * params. The read field is used first; AudioAttributesCompatParcelizer is used only when read
     * is null. The cast throws if the parent's params are of another type.
     */
    final ToolbarCoordinatorLayout.LayoutParams.Position getPosition() {
        // Also the result before attachment, since a null parent is not a ContextualToolbar.
        ToolbarCoordinatorLayout.LayoutParams.Position position = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        if (getParent() instanceof ContextualToolbar) {
            ToolbarCoordinatorLayout.LayoutParams layoutParams = (ToolbarCoordinatorLayout.LayoutParams) ((ContextualToolbar) getParent()).getLayoutParams();
            if (layoutParams != null) {
                position = layoutParams.read;
                if (position == null) {
                    position = layoutParams.AudioAttributesCompatParcelizer;
                }
            }
        }
        return position;
    }

    @Override // android.view.ViewGroup
    public final void removeAllViews() {
        // Also clears the menu bar's own children. Swapping scrollers in onMeasure calls the
        // scroller's removeAllViews instead, so it does not reach this.
        super.removeAllViews();
        // The menu bar sits in a scroller rather than in this view, so super.removeAllViews alone
        // would leave it attached there.
        if (this.menuBar.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.menuBar.getParent()).removeView(this.menuBar);
        }
        // After this the bar has no parent and the scrollers are detached, so the next onMeasure
        // reattaches both.
        this.menuBar.removeAllViews();
    }

    @Override // android.view.View
    public final void setBackgroundColor(int color) {
        // super is not called. The colour goes into the rounded drawable instead, so the corner
        // shape is kept. It is also passed on to the menu bar.
        this.backgroundColor = color;
        this.menuBar.setBackgroundColor(this.backgroundColor);
        updateBackground();
    }

    public final void setMenuItems(List<ContextualToolbarMenuItem> items) {
        // The items go straight to the menu bar; this view keeps no copy of them.
        this.menuBar.setMenuItems(items);
    }

    public MenuBarScrollHost(Context context, AttributeSet attrs) {
        // Uses defStyleAttr 0.
        this(context, attrs, 0);
    }

    public MenuBarScrollHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The menu bar is built with this view's attributes and marked as a submenu. It is moved
        // between scrollers but never replaced.
        ToolbarMenuLayout menuBar = new ToolbarMenuLayout(context, attrs, defStyleAttr);
        menuBar.setIsSubmenu(true);
        this.menuBar = menuBar;
        // Computed once here and applied to each scroller when it is created.
        this.fadingEdgeLength = qq.a(getContext(), 48);
    }
}
