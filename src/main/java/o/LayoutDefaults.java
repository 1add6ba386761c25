/*
 * Fixed layout values: zero horizontal and vertical offsets and centred gravity, all set by the
 * no-argument constructor.
 */
package o;

import android.view.Gravity;

public final class LayoutDefaults {
    public final float horizontalOffset;
    public final float verticalOffset;
    public final int gravity;

    public LayoutDefaults() {
        horizontalOffset = 0.0f;
        verticalOffset = 0.0f;
        gravity = Gravity.CENTER;
    }
}
