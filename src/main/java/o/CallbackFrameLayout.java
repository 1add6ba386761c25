/*
 * A FrameLayout that lets one listener observe the system-window insets it receives before the
 * default fitting is applied. The listener runs first, and the result returned is always the
 * superclass's, so the listener cannot change whether the insets count as consumed.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.FitWindowsViewGroup;
import androidx.appcompat.widget.FitWindowsViewGroup.OnFitSystemWindowsListener;

public class CallbackFrameLayout extends FrameLayout implements FitWindowsViewGroup {
    private OnFitSystemWindowsListener listener;

    public CallbackFrameLayout(Context context) {
        super(context);
    }

    public CallbackFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void setOnFitSystemWindowsListener(OnFitSystemWindowsListener listener) {
        this.listener = listener;
    }

    @Override
    protected boolean fitSystemWindows(Rect rect) {
        // Copied to a local so the null check and the call use the same reference; with no
        // listener set, only the default fitting runs.
        OnFitSystemWindowsListener listener = this.listener;
        if (listener != null) {
            listener.onFitSystemWindows(rect);
        }
        return super.fitSystemWindows(rect);
    }
}
