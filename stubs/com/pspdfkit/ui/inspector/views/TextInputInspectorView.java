// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call (obfuscated members keep their names). It renders nothing.
package com.pspdfkit.ui.inspector.views;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

/** An inspector row with a text field. */
public class TextInputInspectorView extends FrameLayout {
    /** The text field. */
    public final EditText RemoteActionCompatParcelizer;

    public TextInputInspectorView(Context context) {
        super(context);
        RemoteActionCompatParcelizer = new EditText(context);
        addView(RemoteActionCompatParcelizer);
    }

    /** Sets the text, and puts the cursor at its end when asked. */
    public void RemoteActionCompatParcelizer(String text, boolean moveCursorToEnd) {
        RemoteActionCompatParcelizer.setText(text);
        if (moveCursorToEnd && text != null) {
            RemoteActionCompatParcelizer.setSelection(text.length());
        }
    }

    /** The state kept across configuration changes: the text. */
    public static class SavedState {
        public String AudioAttributesCompatParcelizer;
    }
}
