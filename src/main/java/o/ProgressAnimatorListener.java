/*
 * Pushes each animation frame's value into a ProgressIndicatorView's progress field and requests a
 * redraw. The animator must produce Float values, or the cast in onAnimationUpdate fails.
 */
package o;

import android.animation.ValueAnimator;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private ProgressIndicatorView view;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ProgressIndicatorView view = this.view;
        view.progress = ((Float) animator.getAnimatedValue()).floatValue();
        view.invalidate();
    }

    public ProgressAnimatorListener(ProgressIndicatorView popupWindowProgressView) {
        // Take reference of view from parameter.
        this.view = popupWindowProgressView;
    }
}
