/*
 * Lays out ContextualToolbarMenuItem children as fixed squares. START items are packed from the
 * leading edge and the rest from the far edge, in a row when the view is at least as wide as tall
 * and in a column otherwise. setMenuItems splits the items into the two lists and replaces the
 * children, adding the new ones at zero scale. ItemsShowAnimation scales items in or out and
 * completes a Completable when every animation has ended. Item size, close-button size and an edge
 * padding that depends on toolbar position and submenu state feed measuring, layout and
 * getContentSize. applyLayoutStyle picks the background and the submenu indicator corners from the
 * toolbar position.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.honda.travelhq.R;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.qq;
import com.pspdfkit.ui.toolbar.ContextualToolbar;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.List;

public final class ToolbarMenuLayout extends ViewGroup {
    /**
     * Set in setMenuItems when any item carries the close button id, and then getContentSize sizes
     * the first slot as a close button.
     */
    private boolean hasCloseButton;
    /**
     * Together with endItems, this holds exactly the children added by setMenuItems, in their
     * given order.
     */
    private final List<ContextualToolbarMenuItem> startItems = new ArrayList<>(2);
    private final List<ContextualToolbarMenuItem> endItems = new ArrayList<>(6);
    /**
     * Default is blue until setBackgroundColor is called.
     */
    private int backgroundColor = Color.BLUE;
    /**
     * A submenu gets a transparent background and always gets edge padding.
     */
    private boolean isSubmenu = false;
    /**
     * Pixel sizes computed by initSizes; they stay zero until a constructor runs it.
     */
    private int itemSize = 0;
    private int closeButtonSize = 0;

    public ToolbarMenuLayout(Context context) {
        super(context);
        initSizes(context);
    }

    public ToolbarMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSizes(context);
    }

    public ToolbarMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSizes(context);
    }

    /**
     * Converts 48dp and 56dp to pixels, truncating; at a density of 2 they become 96 and 112.
     */
    private void initSizes(final Context context) {
        this.itemSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                context.getResources().getDisplayMetrics());
        this.closeButtonSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Returning true claims every touch that reaches this view, so the event is not passed on
        // to the parent's onTouchEvent.
        return true;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // The length along the toolbar is used as the starting value for both width and height.
        final int contentSize = getContentSize();

        int desiredWidth = contentSize;
        int desiredHeight = contentSize;

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        switch (widthMode) {
            case MeasureSpec.EXACTLY:
                desiredWidth = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST only shrinks the content size; UNSPECIFIED keeps it unchanged.
                desiredWidth = Math.min(widthSize, desiredWidth);
                break;
            default:
                break;
        }

        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                desiredHeight = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                desiredHeight = Math.min(heightSize, desiredHeight);
                break;
            default:
                break;
        }
        setMeasuredDimension(desiredWidth, desiredHeight);

        // Children get a fixed size; the close button is larger than the other items.
        final int itemMeasureSpec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        final int closeMeasureSpec =
                MeasureSpec.makeMeasureSpec(closeButtonSize, MeasureSpec.EXACTLY);
        final int childCount = getChildCount();
        for (int index = 0; index < childCount; ++index) {
            final ContextualToolbarMenuItem child = (ContextualToolbarMenuItem) getChildAt(index);
            // The close button is recognised only by its view id.
            final boolean closeButton = child.getId() == R.id.pspdf__toolbar_close_button;
            final int measureSpec = closeButton ? closeMeasureSpec : itemMeasureSpec;
            // The same spec on both axes makes every child square.
            child.measure(measureSpec, measureSpec);
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b) {
        // The style depends on width versus height, so it is refreshed only when the bounds
        // change.
        if (changed) applyLayoutStyle();

        final boolean isHorizontal = getWidth() >= getHeight();

        final int padding = getEdgePadding();
        final int totalWidth = getWidth();
        final int totalHeight = getHeight();

        {
            int startOffset = 0;
            boolean startedWithClose = false;
            for (final ContextualToolbarMenuItem item : startItems) {
                if (item.getVisibility() == View.GONE) {
                    continue;
                }
                // Only a close button in the first visible start slot gets the larger size.
                final boolean isClose =
                        item.getId() == R.id.pspdf__toolbar_close_button && startOffset == 0;
                if (isClose) {
                    startedWithClose = true;
                }
                // Items following a leading close button are shifted by its extra size.
                final int closePadding = startedWithClose && startOffset > 0
                        ? closeButtonSize - itemSize
                        : 0;
                final int size = isClose ? closeButtonSize : itemSize;

                // In a row with padding 16, a leading close button spans 16 to 128, and the item
                // at offset 1 starts at 96 + 16 + 16 = 128. GONE items are skipped without
                // advancing the offset, so there is no gap.
                final int left = isHorizontal
                        ? startOffset * size + padding + closePadding
                        : Math.max((totalWidth - size) / 2, 0);
                final int right = left + size;

                final int top = isHorizontal
                        ? Math.max(0, (totalHeight - size) / 2)
                        : startOffset * size + padding;
                final int bottom = top + size;
                item.layout(left, top, right, bottom);

                ++startOffset;
            }

            int endOffset = 0;
            // Walking from the last item means the last one sits nearest the far edge. With width
            // 1000, padding 16 and size 96, it lands at 888 and the one before it at 792.
            for (int index = endItems.size() - 1; index >= 0; --index) {
                final ContextualToolbarMenuItem item = endItems.get(index);
                if (item.getVisibility() == View.GONE) {
                    continue;
                }

                final int left = isHorizontal
                        ? totalWidth - (endOffset + 1) * itemSize - padding
                        : Math.max((totalWidth - itemSize) / 2, 0);
                final int right = left + itemSize;

                final int top = isHorizontal
                        ? Math.max(0, (totalHeight - itemSize) / 2)
                        : totalHeight - (endOffset + 1) * itemSize - padding;
                final int bottom = top + itemSize;
                item.layout(left, top, right, bottom);

                ++endOffset;
            }
        }
    }

    /**
     * Stores the colour for applyLayoutStyle, which decides whether it appears as a flat colour or
     * a rounded drawable.
     */
    @Override
    public void setBackgroundColor(final int color) {
        backgroundColor = color;
        applyLayoutStyle();
    }

    /**
     * Sets whether this menu is used as a submenu or not.
     *
     * @param isSubmenu Indicates whether this menu is used as a submenu or not.
     */
    public void setIsSubmenu(final boolean isSubmenu) {
        this.isSubmenu = isSubmenu;
        // Only the layout is requested; applyLayoutStyle runs from onLayout only when the bounds
        // change.
        requestLayout();
    }

    /**
     * Returns a new list with the start items first and then the end items, so changing it does
     * not touch the fields.
     */
    public List<ContextualToolbarMenuItem> getAllItems() {
        final List<ContextualToolbarMenuItem> allItems =
                new ArrayList<>(startItems.size() + endItems.size());
        allItems.addAll(startItems);
        allItems.addAll(endItems);
        return allItems;
    }

    /**
     * Sets the list of menu items.
     *
     * @param menuItems The menu items to display.
     */
    public void setMenuItems(final List<ContextualToolbarMenuItem> menuItems) {
        // Remember the previous items so they can be removed below.
        final List<ContextualToolbarMenuItem> oldItems = getAllItems();

        startItems.clear();
        endItems.clear();

        hasCloseButton = false;
        for (final ContextualToolbarMenuItem item : menuItems) {
            // The non-short-circuit OR keeps the flag true once any item has the close button id.
            hasCloseButton =
                    hasCloseButton | (item.getId() == R.id.pspdf__toolbar_close_button);
            // Items whose position is not START go to the end list.
            if (item.AudioAttributesImplApi21Parcelizer == ContextualToolbarMenuItem.Position.START) {
                startItems.add(item);
            } else {
                endItems.add(item);
            }
        }

        // Remove the previous items and reset their scale.
        for (final ContextualToolbarMenuItem oldItem : oldItems) {
            // Old items are detached and reset to full scale. Items that also appear in the new
            // list are added again by the loop below at zero scale.
            removeView(oldItem);
            oldItem.setScaleX(1.0f);
            oldItem.setScaleY(1.0f);
        }

        // Add the new items with zero scale so they can be animated in.
        for (final ContextualToolbarMenuItem item : menuItems) {
            // A view can have only one parent, so each item is removed from any other parent
            // before addView.
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            item.setScaleX(0.0f);
            item.setScaleY(0.0f);
            addView(item);
        }

    }

    /**
     * Returns the position of the toolbar this menu belongs to.
     */
    private ToolbarCoordinatorLayout.LayoutParams.Position getPosition() {
        // TOP is the default when the parent is neither a ContextualToolbar nor a
        // SubmenuContainer, or has no layout params.
        ToolbarCoordinatorLayout.LayoutParams.Position position =
                ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        if (getParent() instanceof ContextualToolbar) {
            final ToolbarCoordinatorLayout.LayoutParams layoutParams =
                    (ToolbarCoordinatorLayout.LayoutParams) ((ContextualToolbar) getParent())
                            .getLayoutParams();
            if (layoutParams != null) {
                position = layoutParams.read;
                // Fall back to the other position field if the first one is not set.
                if (position == null) {
                    position = layoutParams.AudioAttributesCompatParcelizer;
                }
            }
        } else if (getParent() instanceof SubmenuContainer) {
            final SubmenuContainer contextualParent =
                    (SubmenuContainer) getParent();
            position = contextualParent.getToolbarPosition();
        }
        return position;
    }

    /**
     * The padding at both ends of the menu.
     */
    private int getEdgePadding() {
        // Padding is zero only when the position is TOP, this is not a submenu and
        // l6.a(getContext(), 540) returns false.
        final boolean edgePadding =
                getPosition() != ToolbarCoordinatorLayout.LayoutParams.Position.TOP
                        || isSubmenu
                        || l6.a(getContext(), 540);
        return edgePadding ? qq.a(getContext(), 8) : 0;
    }

    /**
     * Returns the size necessary to render this view with correct padding.
     */
    int getContentSize() {
        // Counts every child, including GONE ones. With padding 16, a close button and three
        // children at density 2, the size is 32 + 112 + 2 * 96 = 336. With no children, it is 2 *
        // padding + firstSize - itemSize.
        final int itemSize = this.itemSize;
        final int childCount = getChildCount();
        final int firstSize = hasCloseButton ? closeButtonSize : this.itemSize;
        return 2 * getEdgePadding() + (firstSize + (childCount - 1) * itemSize);
    }

    /**
     * Snaps the given coordinate to the item grid, moved back by a quarter of an item.
     */
    int getItemIndexAt(final int curX) {
        // The result is a pixel position, not an index. With padding 16, size 96 and curX 250:
        // floor(234 / 96) = 2, minus 0.25 gives 1.75, and 1.75 * 96 + 16 = 184.
        final int itemSize = this.itemSize;
        final double indexDouble = (Math.floor((double) (curX - getEdgePadding()) / itemSize)
                - 0.25);
        return (int) (indexDouble * itemSize + getEdgePadding());
    }

    private void applyLayoutStyle() {
        final ToolbarCoordinatorLayout.LayoutParams.Position position = getPosition();
        final boolean isHorizontal = getWidth() >= getHeight();

        // Submenus are transparent. A horizontal menu gets a flat colour. A vertical one gets a
        // rectangle whose eight radii, an x and a y for each corner, are 8 pixels.
        if (isSubmenu) {
            super.setBackgroundColor(Color.TRANSPARENT);
        } else //noinspection ConstantConditions
            if (isHorizontal && !isSubmenu) {
                super.setBackgroundColor(backgroundColor);
            } else {
                final GradientDrawable background = new GradientDrawable();
                background.setShape(GradientDrawable.RECTANGLE);
                final float radius = 8.0f;
                background.setCornerRadii(
                        new float[] {radius, radius, radius, radius, radius, radius, radius,
                                radius});
                background.setColor(backgroundColor);
                ViewAnimations.setBackground(this, background);
            }

        // Only items from setMenuItems are updated. TOP and LEFT put the indicator bottom right,
        // RIGHT puts it bottom left, and any other position hides it.
        for (final ContextualToolbarMenuItem item : getAllItems()) {
            if (position == ToolbarCoordinatorLayout.LayoutParams.Position.TOP
                    || position == ToolbarCoordinatorLayout.LayoutParams.Position.LEFT) {
                item.MediaMetadataCompat =
                        ContextualToolbarMenuItem.SubmenuIndicatorPosition.BOTTOM_RIGHT;
            } else if (position == ToolbarCoordinatorLayout.LayoutParams.Position.RIGHT) {
                item.MediaMetadataCompat =
                        ContextualToolbarMenuItem.SubmenuIndicatorPosition.BOTTOM_LEFT;
            } else {
                item.MediaMetadataCompat =
                        ContextualToolbarMenuItem.SubmenuIndicatorPosition.NONE;
            }
            item.IconCompatParcelizer();
        }
    }

    /**
     * Each subscription animates every item to scale 1 or 0 and completes its emitter once
     * pendingCount reaches zero. pendingCount is set only in the constructor and is not reset by
     * subscribe.
     */
    static final class ItemsShowAnimation implements io.reactivex.CompletableOnSubscribe {

        private final List<ContextualToolbarMenuItem> items;
        private final long duration;
        private final boolean show;

        private io.reactivex.CompletableEmitter emitter;
        private int pendingCount;

        ItemsShowAnimation(final List<ContextualToolbarMenuItem> items, final long duration,
                final boolean show) {
            this.items = items;
            this.duration = duration;
            this.show = show;
            this.pendingCount = items.size();
        }

        @Override
        public void subscribe(final io.reactivex.CompletableEmitter emitter)
                throws Exception {
            // Complete the previously subscribed emitter, if any.
            if (this.emitter != null) {
                this.emitter.onComplete();
            }

            // An empty list completes at once, and the emitter is not stored.
            if (items.isEmpty()) {
                emitter.onComplete();
                return;
            }

            this.emitter = emitter;
            for (final ContextualToolbarMenuItem item : items) {
                ViewAnimations.animate(item)
                        .scaleX(show ? 1.0f : 0.0f)
                        .scaleY(show ? 1.0f : 0.0f)
                        .setDuration(duration)
                        .setInterpolator(new DecelerateInterpolator())
                        .setListener(new androidx.core.view.ViewPropertyAnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(final View view) {
                                // Ends and cancels both count down, so with three items the
                                // emitter completes after the third finishes either way.
                                if (ItemsShowAnimation.this.emitter != null) {
                                    --pendingCount;
                                    if (pendingCount == 0) {
                                        ItemsShowAnimation.this.emitter.onComplete();
                                    }
                                }
                                // Clearing the listener stops later animations on the same item
                                // from counting against this one.
                                ViewAnimations.animate(item).setListener(null);
                            }

                            @Override
                            public void onAnimationCancel(final View view) {
                                if (ItemsShowAnimation.this.emitter != null) {
                                    --pendingCount;
                                    if (pendingCount == 0) {
                                        ItemsShowAnimation.this.emitter.onComplete();
                                    }
                                }
                                ViewAnimations.animate(item).setListener(null);
                            }
                        }).start();
            }
        }
    }
}
