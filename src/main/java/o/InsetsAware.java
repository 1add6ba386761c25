/*
 * Lets a view report a changed Rect to a listener set through a setter.
 */
package o;

import android.graphics.Rect;

public interface InsetsAware {

    public interface OnInsetsChangedListener {
        void onInsetsChanged(Rect rect);
    }

    void setOnFitSystemWindowsListener(OnInsetsChangedListener onInsetsChangedListener);
}
