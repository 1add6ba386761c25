/*
 * Copies each animated value into the target ProgressView's progress and invalidates the view so
 * it redraws.
 */
package o;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private ProgressView target;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        ProgressView view = this.target;
        // The animator must produce Float values, or this cast fails.
        view.progress = ((Float) animator.getAnimatedValue()).floatValue();
        view.invalidate();
    }

    public ProgressUpdateListener(ProgressView view) {
        this.target = view;
    }
}
