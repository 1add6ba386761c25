// Stand-in for a PSPDFKit internal (the contextual toolbar's submenu view, renamed; not on Maven Central): renders nothing.
package o;

import android.content.Context;
import android.widget.FrameLayout;

import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

/** The view that holds a toolbar item's submenu; its toolbar is docked at the top (nothing here docks it elsewhere). */
public class SubmenuContainer extends FrameLayout {
    private ToolbarCoordinatorLayout.LayoutParams.Position toolbarPosition = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;

    public SubmenuContainer(Context context) {
        super(context);
    }

    public ToolbarCoordinatorLayout.LayoutParams.Position getToolbarPosition() {
        return toolbarPosition;
    }
}
