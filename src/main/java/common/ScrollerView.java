/*
 * A NestedScrollView with the three standard view constructors, so it can be made in code or
 * inflated from XML with attributes or a default style, plus reset.
 */
package common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/** The scroll view of a blocks screen; reset() takes it back to the top. */
public class ScrollerView extends NestedScrollView {

    public ScrollerView(Context context) {
        super(context);
    }

    public ScrollerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Scrolls back to the top, for instance when the blocks are laid out again. */
    public void reset() {
        // Jumps to the top without animation; the horizontal offset goes to 0 too.
        scrollTo(0, 0);
    }
}
