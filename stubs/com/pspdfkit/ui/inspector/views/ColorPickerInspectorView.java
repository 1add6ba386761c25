// Stand-in for PSPDFKit's ColorPickerInspectorView (com.pspdfkit, not on Maven Central): only the members this
// project's files use (obfuscated members keep their names). It keeps the colour it is given; it renders nothing.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.widget.FrameLayout;

import o.ColorPicker;
import o.InspectorActionListener;

/** An inspector row that picks a colour, with a detail view for the full picker. */
public class ColorPickerInspectorView extends FrameLayout {
    /** Told when the row's detail picker is to be shown. */
    public InspectorActionListener write;
    /** The detail picker the row opens. */
    public ColorPicker IconCompatParcelizer;
    /** The row's label, the title of the detail picker. */
    public String RemoteActionCompatParcelizer;

    private int color;

    /** Told of the colour picked in the detail picker. */
    public interface read {
        void onColorPicked(ColorPicker picker, int color);
    }

    public ColorPickerInspectorView(Context context) {
        super(context);
    }

    /** Sets the row's colour; {@code fromUser} tells a picked colour from one set by code. */
    public void setColor(int color, boolean fromUser) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }
}
