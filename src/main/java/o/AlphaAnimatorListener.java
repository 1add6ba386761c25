/*
 * Drives a highlight drawable's animation: each animator frame sets its progress and invalidates
 * it so it redraws.
 */
package o;

import android.animation.ValueAnimator;

public final class AlphaAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    private HighlightDrawable drawable;
    
    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final HighlightDrawable drawable = this.drawable;
        // The animator must produce Float values, or this cast fails.
        drawable.progress = (float)valueAnimator.getAnimatedValue();
        drawable.invalidateSelf();
    }
    
    public AlphaAnimatorListener(final HighlightDrawable drawable) {
        this.drawable = drawable;
    }
}
