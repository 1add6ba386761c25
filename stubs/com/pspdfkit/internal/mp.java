// Stand-in for PSPDFKit's internal executor type com.pspdfkit.internal.mp (not on Maven Central).
package com.pspdfkit.internal;

/** An executor of the SDK; callers cast it to its main-thread implementation t. */
public interface mp {
}
