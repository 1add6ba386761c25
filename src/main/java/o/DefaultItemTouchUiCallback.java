/*
 * Moves a RecyclerView item view while it is touched and resets it afterwards. onDraw shifts the
 * view by dx and dy. On API 21 and later, when z is true, it also lifts the view just above its
 * siblings and saves the earlier elevation in a view tag. clearView puts that elevation back,
 * clears the tag and sets both translations to zero.
 */
package o;

import android.os.Build;
import android.view.View;

final class DefaultItemTouchUiCallback implements ItemTouchUiCallback {
    static final ItemTouchUiCallback INSTANCE = new DefaultItemTouchUiCallback();

    DefaultItemTouchUiCallback() {
    }

    @Override
    public final void onDraw(androidx.recyclerview.widget.RecyclerView recyclerView, View view, float dx, float dy, boolean z) {
        // The null tag check means the elevation is raised only on the first onDraw of a drag;
        // later calls just move the view until clearView removes the tag.
        if (Build.VERSION.SDK_INT >= 21 && z && view.getTag(com.honda.travelhq.R.id.item_touch_helper_previous_elevation) == null) {
            float previousElevation = ElevationCompat.getElevation(view);
            int childCount = recyclerView.getChildCount();
            float childElevation = 0.0f;
            for (int i = 0; i < childCount; i++) {
                View childAt = recyclerView.getChildAt(i);
                if (childAt != view) {
                    float elevation = ElevationCompat.getElevation(childAt);
                    if (elevation > childElevation) {
                        childElevation = elevation;
                    }
                }
            }
            // If the other children have elevations 2 and 4, the dragged view gets 5, so it draws
            // above all of them.
            ElevationCompat.setElevation(view, childElevation + 1.0f);
            view.setTag(com.honda.travelhq.R.id.item_touch_helper_previous_elevation, Float.valueOf(previousElevation));
        }
        view.setTranslationX(dx);
        view.setTranslationY(dy);
    }

    @Override
    public final void clearView(View view) {
        if (Build.VERSION.SDK_INT >= 21) {
            Object tag = view.getTag(com.honda.travelhq.R.id.item_touch_helper_previous_elevation);
            // A tag that is not a Float, including null when onDraw never raised the view, leaves
            // the elevation unchanged.
            if (tag instanceof Float) {
                ElevationCompat.setElevation(view, ((Number) tag).floatValue());
            }
            view.setTag(com.honda.travelhq.R.id.item_touch_helper_previous_elevation, null);
        }
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
    }
}
