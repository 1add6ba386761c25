// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.internal.views.forms;

import android.content.Context;
import android.widget.EditText;

/** The text field that edits a text form field on the page. */
public class e extends EditText {
    public e(Context context) {
        super(context);
    }

    /** The text size the given text is drawn at; the stand-in does not shrink text to fit, so it is the field's size. */
    public float a(String text) {
        return getTextSize();
    }
}
