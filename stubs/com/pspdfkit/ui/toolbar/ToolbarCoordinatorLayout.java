// Stand-in for PSPDFKit's ToolbarCoordinatorLayout (com.pspdfkit, not on Maven Central): only the members this
// project's files use (obfuscated members keep their names). It lays out nothing of its own.
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.widget.FrameLayout;

/** The layout that docks contextual toolbars at a side of the screen. */
public class ToolbarCoordinatorLayout extends FrameLayout {
    public ToolbarCoordinatorLayout(Context context) {
        super(context);
    }

    /** Where a toolbar in the layout is docked. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** The sides a toolbar can dock at. */
        public enum Position {
            LEFT, TOP, RIGHT
        }

        /** The side the toolbar is docked at now; null until it has been placed. */
        public Position read;
        /** The side the toolbar is docked at by default. */
        public Position AudioAttributesCompatParcelizer;

        public LayoutParams(int width, int height) {
            super(width, height);
            this.AudioAttributesCompatParcelizer = Position.TOP;
        }
    }
}
