// Stand-in for PSPDFKit's internal document type com.pspdfkit.internal.ob (not on Maven Central; renders nothing).
package com.pspdfkit.internal;

/** PSPDFKit's own document implementation; callers only test and cast for it. */
public interface ob {
    /** The variant that callers share as processed. */
    interface a extends ob {
    }
}
