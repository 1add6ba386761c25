/*
 * Update listener that writes each animated float into the edit text's hintProgress field and
 * invalidates the view, so the hint is redrawn at its new place on every frame.
 */
package app;

import android.animation.ValueAnimator;

/** Moves FloatingHintEditText's floating hint as its hint animator runs (0: resting, 1: floated). */
final class HintAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    private final FloatingHintEditText editText;

    HintAnimatorListener(FloatingHintEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast to Float expects a float animator; any other value type throws
        // ClassCastException.
        editText.hintProgress = (Float) animation.getAnimatedValue();
        editText.invalidate();
    }
}
