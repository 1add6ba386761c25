// Stand-in for PSPDFKit's internal view utilities com.pspdfkit.internal.ce (not on Maven Central; renders nothing).
package com.pspdfkit.internal;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** View helpers: dp to pixels, hiding the soft keyboard. */
public final class ce {
    private ce() {
    }

    /** The given density-independent pixels in pixels for the context's display. */
    public static int a(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Told when the soft keyboard shows or hides over a view. */
    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean visible);
    }

    /** A registered keyboard visibility listener. */
    public static final class d {
        private final View view;
        private final android.view.ViewTreeObserver.OnGlobalLayoutListener layoutListener;
        private boolean visible;

        d(View view, KeyboardVisibilityListener listener) {
            this.view = view;
            this.visible = isKeyboardShown(view);
            this.layoutListener = () -> {
                boolean shown = isKeyboardShown(view);
                if (shown != visible) {
                    visible = shown;
                    listener.onKeyboardVisibilityChanged(shown);
                }
            };
            view.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }

        /** Whether the keyboard was shown at the last layout pass. */
        public boolean b() {
            return visible;
        }

        /** Stops listening. */
        public void d() {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    private static boolean isKeyboardShown(View view) {
        androidx.core.view.WindowInsetsCompat insets = androidx.core.view.ViewCompat.getRootWindowInsets(view);
        return insets != null && insets.isVisible(androidx.core.view.WindowInsetsCompat.Type.ime());
    }

    /** Listens for the soft keyboard showing or hiding over the view, until the returned handle's d(). */
    public static d a(View view, KeyboardVisibilityListener listener) {
        return new d(view, listener);
    }

    /** Hides the soft keyboard shown for the view's focused descendant (or the view). */
    public static void e(View view) {
        View focused = view.findFocus();
        c(focused != null ? focused : view);
    }

    /** Takes focus away from the view's focused descendant. */
    public static void f(View view) {
        View focused = view.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    /** Hides the soft keyboard shown for the view. */
    public static void c(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
