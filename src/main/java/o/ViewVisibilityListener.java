/*
 * Callback pair that receives the View when it is hidden or shown.
 */
package o;

import android.view.View;

public interface ViewVisibilityListener
{
    void onHide(final View p0);

    void onShow(final View p0);
}
