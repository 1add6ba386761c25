/*
 * Callbacks for when a contextual toolbar is shown, hidden, or moved, receiving its old and new
 * positions.
 */
package o;

import com.pspdfkit.ui.toolbar.ContextualToolbar;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

public interface ToolbarCoordinatorListener {
    void onHide();

    void onPositionChanged(ContextualToolbar toolbar, ToolbarCoordinatorLayout.LayoutParams.Position oldPosition, ToolbarCoordinatorLayout.LayoutParams.Position newPosition);

    void onShow();
}
