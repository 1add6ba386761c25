/*
 * Invalidator that redraws a TextView by resetting its own text via the view's message queue;
 * invalidate drops any pending refresh before posting, so rapid calls yield one refresh.
 */
package o;

import android.widget.TextView;

/**
 * Refresh TextView
 */
final class TextRefresher implements io.noties.markwon.ext.tables.TableRowSpan.Invalidator, Runnable {
    private TextView textView;
    private Runnable refreshTask;

    TextRefresher(TextView textView) {
        this.textView = textView;
        this.refreshTask = this;
    }

    @Override
    public final void invalidate() {
        this.textView.removeCallbacks(this.refreshTask);
        this.textView.post(this.refreshTask);
    }

    @Override
    public final void run() {
        this.textView.setText(this.textView.getText());
    }
}
