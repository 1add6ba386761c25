// Stand-in for PSPDFKit's ContextualToolbar (com.pspdfkit, not on Maven Central): only the members this project's
// files use. It renders nothing.
package com.pspdfkit.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A toolbar docked in a ToolbarCoordinatorLayout that holds contextual menu items. */
public class ContextualToolbar extends FrameLayout {
    public ContextualToolbar(Context context) {
        super(context);
    }

    public ContextualToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
