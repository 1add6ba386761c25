// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package com.pspdfkit.document;

/** PSPDFKit's document save options; the callers only pass them along. */
public class DocumentSaveOptions {
}
