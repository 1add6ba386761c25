/*
 * The 200 ms fade runs on the indicator's ViewPropertyAnimator, and removal is its end action, so
 * the view leaves only after the fade ends.
 */
package o;

import android.view.ViewGroup;

/**
 * Ends a focus indicator once the focus result has been shown: it fades out and leaves its parent.
 */
final class DismissFocusIndicator implements Runnable {
    private final FocusIndicator indicator;

    DismissFocusIndicator(FocusIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public final void run() {
        // An end action runs only when the animation ends normally; if another animation on the
        // indicator cancels this one, the view is not removed.
        indicator.animate().alpha(0.0f).setDuration(200L).withEndAction(new Runnable() {
            @Override
            public final void run() {
                ViewGroup parent = indicator.parentGroup;
                // With a null parentGroup removal is skipped, and the view stays in place fully
                // transparent.
                if (parent != null) {
                    parent.removeView(indicator);
                }
            }
        }).start();
    }
}
