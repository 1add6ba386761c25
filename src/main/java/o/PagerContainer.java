/*
 * FrameLayout that hosts a ViewPager as its first child with child clipping off, so pages can draw
 * beyond the pager's bounds. Touches that reach the container are shifted and handed to the pager,
 * and the container redraws itself while the pager scrolls.
 */
package o;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    private ViewPager pager;
    private boolean needsRedraw = false;
    private Point center = new Point();
    private Point initialTouch = new Point();

    public PagerContainer(Context context) {
        super(context);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipChildren(false);
    }

    @Override protected void onFinishInflate() {
        try {
            // A missing first child, or one that is not a ViewPager, fails here and is reported as
            // IllegalStateException.
            pager = (ViewPager) getChildAt(0);
            pager.setOnPageChangeListener(this);
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }
    }

    /**
     * Unlike inflation, this does not register the container as the page change listener, so
     * needsRedraw is not updated for this pager.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Half the size; the touch offset moves events toward this point.
        center.x = w / 2;
        center.y = h / 2;
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        //We capture any touches not already handled by the ViewPager
        // to implement scrolling from a touch outside the pager bounds.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN falls through to the default branch, so the first touch is shifted
                // too. Example: a 400x200 container has center (200, 100); a down at (50, 30)
                // moves by (150, 70) to the center, and a later move at (60, 30) becomes (210,
                // 100), keeping the drag distance.
                initialTouch.x = (int)ev.getX();
                initialTouch.y = (int)ev.getY();
            default:
                ev.offsetLocation(center.x - initialTouch.x, center.y - initialTouch.y);
                break;
        }

        return pager.dispatchTouchEvent(ev);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //We need to redraw the page transformation when the view is scrolling
        if (needsRedraw) invalidate();
    }

    @Override public void onPageSelected(int position) {

    }

    @Override public void onPageScrollStateChanged(int state) {
        // Stays true while the pager is dragged or settling, so onPageScrolled keeps invalidating
        // until it is idle.
        needsRedraw = (state != ViewPager.SCROLL_STATE_IDLE);
    }

}
