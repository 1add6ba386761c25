// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.internal;

import android.content.Context;

/** The SDK's shared services. */
public final class uf {
    private static final LicenseFeatures LICENSE = new LicenseFeatures();
    private static final Analytics ANALYTICS = new Analytics();
    private static t mainThreadExecutor;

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
    /** The SDK's main-thread executor. */
    public static synchronized mp u() {
        if (mainThreadExecutor == null) {
            mainThreadExecutor = new t();
        }
        return mainThreadExecutor;
    }

    public static LicenseFeatures j() {
        return LICENSE;
    }

    /** The SDK's analytics: events go to the analytics clients the app adds (this project adds none). */
    public static Analytics c() {
        return ANALYTICS;
    }

    /** Builds analytics events. */
    public static final class Analytics {
        /** Starts an event of the given name. */
        public Event a(String name) {
            return new Event(name);
        }
    }

    /** An analytics event being built: its name and its data. */
    public static final class Event {
        private final String name;

        Event(String name) {
            this.name = name;
        }

        /** Adds a bookmark's details to the event; the event goes nowhere, so none is kept. */
        public Event a(o.Bookmark bookmark) {
            return this;
        }

        /** Sends the event to the app's analytics clients; there are none, so it goes nowhere. */
        public void a() {
        }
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
