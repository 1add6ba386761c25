/*
 * A holder namespace that cannot be instantiated; BaseHolder keeps the root view of an inflated
 * layout for subclasses to search.
 */
package common;

import android.view.View;

/** Holders of the views of a layout. */
public final class ViewHolders {
    private ViewHolders() {
    }

    /** Keeps the root of the layout; subclasses find their views in it. */
    public static class BaseHolder {
        public final View rootView;

        public BaseHolder(View rootView) {
            this.rootView = rootView;
        }
    }
}
