/*
 * Forwards each animation frame's value to the target as an int; the animator must produce Integer
 * values, or the cast throws.
 */
package o;

import android.animation.ValueAnimator;

final class StackFromEndAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private ValueAnimationTarget target;

    StackFromEndAnimatorListener(ValueAnimationTarget target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.target.setAnimatedValue(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
