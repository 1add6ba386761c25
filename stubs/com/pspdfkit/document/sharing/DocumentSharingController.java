// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call.
package com.pspdfkit.document.sharing;

import android.content.Context;
import android.net.Uri;

/** Runs the sharing of a document and hears how it ended. */
public abstract class DocumentSharingController {
    public Context context;

    protected DocumentSharingController(Context context) {
        this.context = context;
    }

    public abstract void onSharingFinished(Uri uri);

    public abstract void onSharingError();
}
