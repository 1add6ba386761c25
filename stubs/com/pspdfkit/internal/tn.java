// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.internal;

import io.reactivex.observers.DisposableSingleObserver;

/** Observes the single result of a sharing job. */
public abstract class tn extends DisposableSingleObserver<Object> {
}
