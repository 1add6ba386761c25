/*
 * Animator listener that sets its view to GONE when an animation ends, so a fade-out finishes
 * before the view leaves the layout.
 */
package o;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideViewListener extends AnimatorListenerAdapter {
    private View view;

    HideViewListener(View aView) {
        view = aView;
    }

    @Override
    public void onAnimationEnd(Animator aAnimator) {
        view.setVisibility(View.GONE);
    }
}
