// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.datastructures;

/** Text selected on a page; the callers only pass it along. */
public final class TextSelection {
}
