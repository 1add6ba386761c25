/*
 * Button that stores the value ce.a returns for 16 when it gains focus, and passes that stored
 * value back to ce.a and then calls ce.c when it loses focus.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.pspdfkit.internal.ce;

public class TintedButton extends BaseButton {

    public TintedButton(Context context) {
        super(context);
    }

    public TintedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Starts at 48, so losing focus without an earlier gain passes 48 to ce.a.
     */
    private int savedHeight = 48;

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Base focus handling runs before the saved value is read or replaced.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            savedHeight = ce.a(getContext(), 16);
        } else {
            ce.a(getContext(), savedHeight);
            ce.c(this);
        }
    }
}
