/*
 * Callback pair notified when a View is attached or detached.
 */
package common;

import android.view.View;

public interface ViewListener {
    void onViewAttached(View view);
    void onViewDetached(View view);
}
