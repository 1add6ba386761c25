// Stand-in for PSPDFKit's OnVisibilityChangedListener (com.pspdfkit, not on Maven Central), under the name its
// callers in this project use. No caller implements or calls its members.
package com.pspdfkit.listeners;

/** Told when a thumbnail bar is shown or hidden. */
public interface OnVisibilityChangedListener {
}
