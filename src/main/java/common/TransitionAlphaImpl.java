package common;

import android.view.View;

class TransitionAlphaImpl extends ViewAlphaImpl {
    /**
     * Static, so once any call finds the method missing, every instance uses the View API from
     * then on.
     */
    private static boolean transitionAlphaSupported = true;

    @Override
    public void setAlpha(View view, float alpha) {
        if (transitionAlphaSupported) {
            try {
                // Returns early so the plain View alpha is left untouched.
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                // Transition API unsupported on this platform,
                // fall back to View API
                transitionAlphaSupported = false;
            }
        }
        view.setAlpha(alpha);
    }

    @Override
    public float getAlpha(View view) {
        if (transitionAlphaSupported) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                // Transition API unsupported on this platform,
                // fall back to View API
                transitionAlphaSupported = false;
            }
        }
        return view.getAlpha();
    }

    /**
     * Alpha writes need no preparation around a transition.
     */
    @Override
    public void startTransition(View parentView) {
        // No-op.
    }

    @Override
    public void endTransition(View parentView) {
        // No-op.
    }
}
