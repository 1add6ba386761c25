/*
 * Click handler that flips the preview-mode flag on a shared PreviewModeController. It has the
 * controller apply the change, then reports the new state to the controller's listener if one is
 * set.
 */
package o;

import android.view.View;

public final class PreviewModeToggleListener implements View.OnClickListener {
    private PreviewModeController state;

    public PreviewModeToggleListener(PreviewModeController controller) {
        this.state = controller;
    }

    @Override
    public final void onClick(View view) {
        PreviewModeController controller = this.state;
        controller.previewModeEnabled = !controller.previewModeEnabled;
        // Runs before the listener is told, so the notification comes after the update.
        controller.updatePreviewMode();
        PreviewModeController.PreviewModeListener listener = controller.previewModeListener;
        if (listener != null) {
            listener.onPreviewModeChanged(controller.previewModeEnabled);
        }
    }
}
