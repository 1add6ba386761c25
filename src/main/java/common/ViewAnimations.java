/*
 * Extends ViewCompat, so its static members can also be reached through this class name. It adds
 * wrappers under other names, each forwarding one-to-one to a ViewCompat method.
 */
package common;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

/**
 * {@link ViewCompat} under the name the app uses, with the names some callers give its members.
 * o.ViewAnimations and app.ViewAnimations are other names of it.
 */
@SuppressWarnings("deprecation")
public class ViewAnimations extends ViewCompat {

    /**
     * The protected constructor stops outside code from creating instances, while subclasses can
     * still extend the class.
     */
    protected ViewAnimations() {
    }

    /**
     * Gives the MIME types set for the view's receive-content listener, or null when none is set.
     */
    public static String[] getContentReceiver(View view) {
        return ViewCompat.getOnReceiveContentMimeTypes(view);
    }

    /**
     * Returns the part of payload the view did not consume, or null when it consumed all of it.
     */
    public static ContentInfoCompat receiveContent(View view, ContentInfoCompat payload) {
        return ViewCompat.performReceiveContent(view, payload);
    }

    public static boolean fitsSystemWindows(View view) {
        return ViewCompat.getFitsSystemWindows(view);
    }

    /**
     * Despite the name, this sets the whole accessibility delegate, replacing any earlier one.
     */
    public static void applyClickDelegate(View view, AccessibilityDelegateCompat delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    /**
     * A deprecated ViewCompat call, which is why the class suppresses deprecation warnings.
     */
    public static void applyDrawable(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }
}
