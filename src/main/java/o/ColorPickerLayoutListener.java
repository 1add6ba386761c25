/*
 * Global-layout callback that, after each layout pass of the observed view tree, passes the held
 * color picker's view and its RemoteActionCompatParcelizer value to the picker's write target.
 */
package o;

import android.view.ViewTreeObserver;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private ColorPickerInspectorView colorPickerView;

    public ColorPickerLayoutListener(ColorPickerInspectorView colorPickerInspectorView) {
        this.colorPickerView = colorPickerInspectorView;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ColorPickerInspectorView colorPickerInspectorView = this.colorPickerView;
        // Skips the call while write is null, so layout passes before it is set do nothing.
        if (colorPickerInspectorView.write != null) {
            colorPickerInspectorView.write.IconCompatParcelizer(colorPickerInspectorView.IconCompatParcelizer.getView(), colorPickerInspectorView.RemoteActionCompatParcelizer, false);
        }
    }
}
