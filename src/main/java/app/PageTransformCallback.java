/*
 * Page-change callback that runs a PageTransformer on every scroll event. It covers each child the
 * layout manager currently holds and passes that page's offset from the scroll position. Selection
 * and scroll-state events do nothing.
 */
package app;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

public final class PageTransformCallback extends ViewPager2.OnPageChangeCallback {
    public ViewPager2.PageTransformer listener;
    private final androidx.recyclerview.widget.LinearLayoutManager layoutManager;

    public PageTransformCallback(androidx.recyclerview.widget.LinearLayoutManager linearLayoutManager) {
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With no transformer assigned, scroll events are ignored.
        if (this.listener == null) {
            return;
        }
        // Walks every attached page and applies the transformer relative to the current position
        for (int index = 0; index < this.layoutManager.getChildCount(); index++) {
            View child = this.layoutManager.getChildAt(index);
            if (child == null) {
                // A null child fails fast, reporting its index and the child count, instead of
                // reaching the transformer.
                throw new IllegalStateException(String.format(Locale.US,
                        "LayoutManager returned a null child at pos %d/%d while transforming pages",
                        index, this.layoutManager.getChildCount()));
            }
            // With the scroll at position 3 and offset 0.25, the child at adapter position 4 gets
            // 4 - 3 - 0.25 = 0.75. The child at position 3 gets -0.25.
            float transformPosition = (this.layoutManager.getPosition(child) - position) - positionOffset;
            this.listener.transformPage(child, transformPosition);
        }
    }

    @Override
    public final void onPageSelected(int i) {
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }
}
