// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call (obfuscated members keep their names). It renders nothing.
package com.pspdfkit.internal.ui;

/** Popups shown over the document. */
public final class a {
    private a() {
    }

    /** A hold on the screen while a popup is shown. */
    public static final class b {
    }
}
