/*
 * Changes the length of programmatic scrolls by a factor and leaves all other Scroller behaviour
 * alone.
 */
package o;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** A Scroller whose scrolls last durationFactor times as long as asked. */
public class ScaledScroller extends Scroller {
    double durationFactor = 1.0;

    public ScaledScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // For example, a 250 ms scroll with a factor of 2.0 takes 500 ms, and the product is
        // truncated to an int.
        super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
    }
}
