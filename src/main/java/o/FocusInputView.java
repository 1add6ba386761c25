/*
 * Extends InputView with extra focus handling: gaining focus stores the result of ce.a(context,
 * 16) in padding, and losing focus passes the stored padding back to ce.a and then calls ce.c with
 * this view.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.pspdfkit.internal.ce;

public class FocusInputView extends InputView {
    /**
     * Holds 48 until the first focus gain replaces it, so a focus loss before any gain passes 48.
     */
    private int padding = 48;

    public FocusInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusInputView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public FocusInputView(final Context context) {
        super(context);
    }

    @Override
    protected void onFocusChanged(final boolean hasFocus, final int direction, final Rect previouslyFocusedRect) {
        // The parent handler runs first, so InputView's own focus behaviour happens before the
        // extra steps.
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);

        if (hasFocus) {
            padding = ce.a(getContext(), 16);
        } else {
            ce.a(getContext(), padding);
            ce.c(this);
        }
    }
}
