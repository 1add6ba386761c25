// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.internal;

import android.content.Context;

/** The SDK's shared services. */
public final class uf {
    private static final LicenseFeatures LICENSE = new LicenseFeatures();

    private uf() {
    }

    /**
     * The application context the SDK was initialised with. Initialising needs a licence key, which
     * is not present here, so this is always null.
     */
    public static Context e() {
        return null;
    }

    /** The licence's features. No licence key is present here, so no licensed feature is granted. */
    public static LicenseFeatures j() {
        return LICENSE;
    }

    /** Features are granted by a licence key; none is present, so every check answers no. */
    public static final class LicenseFeatures {
        /** Digital signatures. */
        public boolean f() {
            return false;
        }

        /** Redaction. */
        public boolean o() {
            return false;
        }
    }
}
