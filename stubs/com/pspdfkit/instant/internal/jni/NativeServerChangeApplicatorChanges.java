// Stand-in for PSPDFKit Instant's internal NativeServerChangeApplicatorChanges (com.pspdfkit, not on Maven
// Central): the record the native change applicator returns. No caller in this project reads its members.
package com.pspdfkit.instant.internal.jni;

/** The changes a server change applicator applied to the document. */
public final class NativeServerChangeApplicatorChanges {
}
