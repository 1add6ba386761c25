/*
 * Runs once before the label's first draw: it offsets the text view and animates it back over 250
 * ms.
 */
package app;

import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;

/**
 * Moves the text view below its own height, then slides it back into place.
 */
public final class SlideInPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private SlideInLabel label;

    @Override
    public final boolean onPreDraw() {
        SlideInLabel target = this.label;
        // The listener is removed first so that the slide runs only once, not before every later
        // frame.
        target.textView.getViewTreeObserver().removeOnPreDrawListener(this);
        target.textView.setTranslationY((float) target.textView.getMeasuredHeight());
        ViewAnimations.animate(this.label.textView).translationY(0.0f).setDuration(250L).setInterpolator(new DecelerateInterpolator());
        // Returning true lets this frame draw with the view already offset.
        return true;
    }

    public SlideInPreDrawListener(SlideInLabel label) {
        this.label = label;
    }
}
