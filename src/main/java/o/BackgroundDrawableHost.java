/*
 * Contract for a host that holds a drawable and sets its bounds.
 */
package o;

import android.graphics.drawable.Drawable;

public interface BackgroundDrawableHost {
    void setDrawable(Drawable drawable);

    boolean hasDrawable();

    void setBounds(int left, int top, int right, int bottom);
}
