// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.ui.inspector;

import android.content.Context;
import android.widget.FrameLayout;

/** The panel that shows an annotation's editable properties. */
public class PropertyInspector extends FrameLayout {
    public PropertyInspector(Context context) {
        super(context);
    }
}
