/*
 * Handles a color picked in one of the inspector's palettes. It clears the selection indicator on
 * the three palettes reached through the owner's outer view, marks the tapped palette, and passes
 * the color on through the outer view's static helpers.
 */
package o;

import com.pspdfkit.internal.ui.inspector.ColorPaletteView;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView;
import com.pspdfkit.ui.inspector.views.CustomColorPickerInspectorDetailView$1;

public final class ColorSelectionListener implements ColorPaletteView.a {
    private CustomColorPickerInspectorDetailView$1 owner;

    public ColorSelectionListener(CustomColorPickerInspectorDetailView$1 customColorPickerInspectorDetailView$1) {
        this.owner = customColorPickerInspectorDetailView$1;
    }

    @Override
    public final void a(ColorPaletteView colorPaletteView, int i) {
        CustomColorPickerInspectorDetailView$1 owner = this.owner;
        CustomColorPickerInspectorDetailView.IconCompatParcelizer(owner.this$0).setShowSelectionIndicator(false);
        CustomColorPickerInspectorDetailView.write(owner.this$0).setShowSelectionIndicator(false);
        CustomColorPickerInspectorDetailView.AudioAttributesImplBaseParcelizer(owner.this$0).setShowSelectionIndicator(false);
        // Set after the three clears, so the tapped palette keeps its indicator even when it is
        // one of the three.
        colorPaletteView.setShowSelectionIndicator(true);
        CustomColorPickerInspectorDetailView.read(owner.this$0, i);
        // The second helper call is skipped when the tap came from the palette returned by
        // AudioAttributesImplBaseParcelizer.
        if (colorPaletteView != CustomColorPickerInspectorDetailView.AudioAttributesImplBaseParcelizer(owner.this$0)) {
            CustomColorPickerInspectorDetailView.AudioAttributesCompatParcelizer(owner.this$0, i);
        }
    }
}
