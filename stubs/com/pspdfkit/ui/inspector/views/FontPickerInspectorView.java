// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call (obfuscated members keep their names). It renders nothing.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.widget.FrameLayout;

/** An inspector row that picks a font from a list. */
public class FontPickerInspectorView extends FrameLayout {
    public FontPickerInspectorView(Context context) {
        super(context);
    }

    /** Scrolls the list to the selected font; the stand-in shows no list, so there is nothing to scroll. */
    public void RemoteActionCompatParcelizer(boolean animated) {
    }
}
