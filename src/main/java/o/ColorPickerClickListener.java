/*
 * Click handler bound to one inspector view: each click hands that view's action listener a view
 * and a value read from the inspector, with true as the third argument.
 */
package o;

import android.view.View;

import com.pspdfkit.ui.inspector.views.ColorPickerInspectorView;

public final class ColorPickerClickListener implements View.OnClickListener {
    /**
     * Set only in the constructor.
     */
    private ColorPickerInspectorView inspectorView;

    @Override
    public final void onClick(View view) {
        createContent(inspectorView);
    }

    private static void createContent(ColorPickerInspectorView colorPickerInspectorView) {
        InspectorActionListener inspectorActionListener = colorPickerInspectorView.write;
        // The listener field may be null, and then the click does nothing.
        if (inspectorActionListener != null) {
            inspectorActionListener.onAction(colorPickerInspectorView.IconCompatParcelizer.getView(), colorPickerInspectorView.RemoteActionCompatParcelizer, true);
        }
    }

    public ColorPickerClickListener(ColorPickerInspectorView colorPickerInspectorView) {
        this.inspectorView = colorPickerInspectorView;
    }
}
