// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import o.PropertyInspectorContainer;

/** The panel that shows an annotation's editable properties. */
public class PropertyInspector extends FrameLayout {
    /** The item decorations (renamed field), drawn under and over the inspector's items. */
    public final List<AudioAttributesCompatParcelizer> IconCompatParcelizer = new ArrayList<>();

    /** An item decoration of the inspector (renamed): offsets items and draws under and over them. */
    public abstract static class AudioAttributesCompatParcelizer {
        public void getItemOffsets(Rect outRect, PropertyInspectorContainer item, PropertyInspector inspector) {
        }

        public void onDraw(Canvas canvas, PropertyInspector inspector) {
        }

        public void onDrawOver(Canvas canvas, PropertyInspector inspector) {
        }
    }

    /** The bottom inset the inspector keeps clear (renamed field), in pixels. */
    public int RemoteActionCompatParcelizer;
    /** Whether a touch outside the inspector cancels it (renamed field). */
    public boolean write;
    private CancelListener cancelListener;

    /** Told when the user cancels the inspector. */
    public interface CancelListener {
        void onCancel(PropertyInspector inspector);
    }

    public PropertyInspector(Context context) {
        super(context);
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /** Cancels the inspector: its cancel listener is told. */
    public void cancel() {
        if (cancelListener != null) {
            cancelListener.onCancel(this);
        }
    }

    /** Called when the inspector leaves the screen (renamed): it gives up focus. */
    public void RemoteActionCompatParcelizer() {
        clearFocus();
    }
}
