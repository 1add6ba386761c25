// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.ui.dialog;

import androidx.appcompat.app.AppCompatDialogFragment;

/** Base of the dialog that asks how to print the document. */
public abstract class BaseDocumentPrintDialog extends AppCompatDialogFragment {
}
