/*
 * Forwards a color chosen in a picker to the ColorPickerInspectorView it was built with, calling
 * setColor with true as the second argument.
 */
package o;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickerInspectorListener implements ColorPickerInspectorView.read {

    private ColorPickerInspectorView colorPickerView;

    @Override
    public final void onColorPicked(o.ColorPicker picker, int color) {
        colorPickerView.setColor(color, true);
    }

    public ColorPickerInspectorListener(ColorPickerInspectorView colorPickerView) {
        this.colorPickerView = colorPickerView;
    }

}
