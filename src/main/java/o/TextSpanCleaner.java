/*
 * Detach listener that, when the TextView leaves the window, clears its spans' invalidators,
 * unregisters itself and clears the view's table scheduler tag, so the cleanup runs once.
 */
package o;

import android.view.View;
import android.widget.TextView;

/**
 * Clean up spans once a view is detached
 */
final class TextSpanCleaner implements View.OnAttachStateChangeListener {
    private TextView textView;

    TextSpanCleaner(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        AbstractListPresenter.clearSpans(this.textView);
        this.textView.removeOnAttachStateChangeListener(this);
        this.textView.setTag(com.honda.travelhq.R.id.markwon_tables_scheduler, null);
    }
}
