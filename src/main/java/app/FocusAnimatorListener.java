/*
 * Update listener that copies each animated float into the edit text's colorProgress field and
 * invalidates the view, so every animation frame redraws with the new value.
 */
package app;

import android.animation.ValueAnimator;

/** Fades FloatingHintEditText's hint colour in and out as its focus animator runs (1: focused). */
final class FocusAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final FloatingHintEditText editText;

    FocusAnimatorListener(FloatingHintEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The unboxing cast expects a float animator; any other value type throws
        // ClassCastException.
        editText.colorProgress = (Float) animation.getAnimatedValue();
        editText.invalidate();
    }
}
