// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.internal;

/** A view that can release what it holds when it is recycled. */
public interface xk {
    void recycle();
}
