// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call (obfuscated members keep their names). It renders nothing.
package com.pspdfkit.internal;

import android.content.Context;

import com.pspdfkit.internal.ui.a;

/** Holds on the screen while a popup is shown. */
public final class qb {
    private qb() {
    }

    /** Takes a hold, or keeps the one already taken. */
    public static a.b a(Context context, a.b held) {
        return held != null ? held : new a.b();
    }

    /** Releases a hold. */
    public static void b(Context context, a.b held) {
    }
}
