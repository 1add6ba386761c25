/*
 * A FrameLayout that lets the base View apply window insets as usual but reports them as
 * unconsumed, so the view hierarchy goes on passing the same insets along.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class InsetFrameLayout extends FrameLayout {
    public InsetFrameLayout(Context context) {
        super(context);
    }

    public InsetFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public InsetFrameLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    // Lets the insets be applied but never reports them as consumed.
    @Override
    protected boolean fitSystemWindows(Rect rect) {
        // The base call still applies the insets, for example as padding when the view fits system
        // windows, while its own return value is dropped so the false below decides.
        super.fitSystemWindows(rect);
        return false;
    }
}
