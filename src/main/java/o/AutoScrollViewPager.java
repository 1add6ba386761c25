/*
 * A ViewPager that turns pages on a timer, slows or speeds its slide animation through a
 * swapped-in scroller, and pauses the timer while a finger is down. startAutoScroll posts message
 * 0 after interval; ScrollHandler moves one page in the chosen direction and posts the next
 * message itself, so the loop runs until stopAutoScroll, a touch or detaching removes the pending
 * message. onTouchEvent also decides, on the first and last pages, whether the parent may take the
 * swipe or the pager jumps to the other end. The setters only store fields, which are read again
 * at each tick or touch.
 */
package o;

import common.ErrorLogger;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class AutoScrollViewPager extends ViewPager {

    private long interval = 1500;

    /**
     * 0 moves backward; any other value moves forward, since the handler only tests for 0.
     */
    int direction = 1;

    /**
     * When true, a tick that steps past either end wraps to the opposite end; when false the pager
     * stays put but keeps ticking.
     */
    boolean cycle = true;

    private boolean stopScrollWhenTouch = true;

    /**
     * Only 1 (jump to the opposite end) and 2 (let the parent take the gesture) are acted on; any
     * other value leaves border swipes to ViewPager.
     */
    private int slideBorderMode = 0;

    boolean borderAnimation = true;

    /**
     * True from startAutoScroll until stopAutoScroll or a pausing ACTION_DOWN, so touches only
     * pause a timer that is actually running.
     */
    private boolean scrollPending = false;

    /**
     * Set only when a touch paused the timer, so ACTION_UP restarts scrolling just in that case.
     */
    private boolean touching = false;

    private float touchX = 0;

    private float downX = 0;

    /**
     * Stays null if the reflection in initScroller fails.
     */
    private ScaledScroller scroller = null;

    /**
     * Created during field initialisation, so it is bound to the looper of the thread that
     * constructs the view.
     */
    private Handler handler = new ScrollHandler();

    public AutoScrollViewPager(Context paramContext) {
        super(paramContext);
        initScroller();
    }

    public AutoScrollViewPager(Context paramContext, AttributeSet paramAttrs) {
        super(paramContext, paramAttrs);
        initScroller();
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Dropping every queued message ends the self-posting loop, so no tick reaches a
            // detached pager.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public final void startAutoScroll() {
        scrollPending = true;
        long paramInt = interval;
        // Removing first keeps at most one pending tick, so repeated calls restart the delay
        // instead of stacking ticks.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, paramInt);
    }

    public final void stopAutoScroll() {
        scrollPending = false;
        handler.removeMessages(0);
    }

    public void setScrollDurationFactor(double paramFloat) {
        // Depends on initScroller having installed the scroller.
        scroller.durationFactor = paramFloat;
    }

    // Swaps ViewPager's private scroller for one whose scroll duration can be scaled.
    private void initScroller() {
        try {
            // Both are ViewPager's private fields; sInterpolator is static, hence get(null), and
            // reusing it keeps ViewPager's easing curve.
            Field localField1 = ViewPager.class.getDeclaredField("mScroller");
            localField1.setAccessible(true);
            Field localField2 = ViewPager.class.getDeclaredField("sInterpolator");
            localField2.setAccessible(true);
            this.scroller = new ScaledScroller(getContext(), (Interpolator)localField2.get(null));
            localField1.set(this, this.scroller);
            return;
        } catch (Exception localException) {
            // On failure ViewPager keeps its own scroller.
            ErrorLogger.error(localException);
        }
    }

    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        if (stopScrollWhenTouch) {
            // Pausing on ACTION_DOWN stops a tick from moving the page under the finger.
            if ((paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) && (scrollPending)) {
                touching = true;
                scrollPending = false;
                handler.removeMessages(0);
            } else if ((paramMotionEvent.getAction() == MotionEvent.ACTION_UP) && (touching)) {
                touching = false;
                startAutoScroll();
            }
        }
        if ((slideBorderMode == 2) || (slideBorderMode == 1)) {
            touchX = paramMotionEvent.getX();
            if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }
            // j stays 0 when there is no adapter.
            int i = getCurrentItem();
            PagerAdapter localPagerAdapter = getAdapter();
            int j = 0;
            if (localPagerAdapter != null) {
                j = localPagerAdapter.getCount();
            }
            // Swiping past the first or last page: mode 2 hands the gesture to the parent,
            // mode 1 jumps to the opposite end.
            if (((i == 0) && (downX <= touchX)) || ((i == j - 1) && (downX >= touchX))) {
                if (slideBorderMode == 2) {
                    // Passing false lets an enclosing scrollable view intercept the rest of the
                    // swipe.
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (j > 1) {
                        // The target mirrors the index: with 5 pages, page 0 goes to 5 - 0 - 1 = 4
                        // and page 4 goes to 5 - 4 - 1 = 0.
                        setCurrentItem(j - i - 1, borderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(paramMotionEvent);
            }
        }
        // Away from the borders the pager keeps the whole gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(paramMotionEvent);
    }
    
    public void setInterval(long paramLong) {
        interval = paramLong;
    }
    
    public void setDirection(int paramInt) {
        direction = paramInt;
    }
    
    public void setCycle(boolean paramBoolean) {
        cycle = paramBoolean;
    }
    
    public void setStopScrollWhenTouch(boolean paramBoolean) {
        stopScrollWhenTouch = paramBoolean;
    }
    
    public void setSlideBorderMode(int paramInt) {
        slideBorderMode = paramInt;
    }
    
    public void setBorderAnimation(boolean paramBoolean) {
        this.borderAnimation = paramBoolean;
    }
    
    // Advances one page per message and schedules the next one.
    final class ScrollHandler extends Handler {
        private AutoScrollViewPager owner;
        
        private ScrollHandler() {
            super();
            owner = AutoScrollViewPager.this;
        }
        
        public final void handleMessage(Message paramMessage) {
            super.handleMessage(paramMessage);
            // Only message 0 is handled; it is the only one the outer class posts.
            if (paramMessage.what == 0) {
                PagerAdapter localPagerAdapter = owner.getAdapter();
                int j = owner.getCurrentItem();
                int i = 0;
                int k = 0;
                // After this block i holds the current page and j the page count, with j = 0 when
                // there is no adapter.
                if (localPagerAdapter != null) {
                    i = localPagerAdapter.getCount();
                    k = j;
                    j = i;
                    i = k;
                } else {
                    j = 0;
                    i = k;
                }
                // With 0 or 1 pages there is nothing to move to, but the next tick is still
                // scheduled below.
                if (j > 1) {
                    if (owner.direction == 0) {
                        i--;
                    } else {
                        i++;
                    }
                    // Example: 3 pages, backward from page 0 gives i = -1 and jumps to page 2;
                    // forward from page 2 gives i = 3 = j and jumps to page 0.
                    if (i < 0) {
                        if (owner.cycle) {
                            owner.setCurrentItem(j - 1, owner.borderAnimation);
                        }
                    }
                    else if (i == j) {
                        if (owner.cycle) {
                            owner.setCurrentItem(0, owner.borderAnimation);
                        }
                    } else {
                        // Ordinary steps always animate; only the wrap jumps follow
                        // borderAnimation.
                        owner.setCurrentItem(i, true);
                    }
                }
                // Rescheduling on every tick keeps the loop alive until a stop, a touch or
                // detaching removes the message.
                owner.handler.removeMessages(0);
                owner.handler.sendEmptyMessageDelayed(0, owner.interval);
            }
        }
    }
}
