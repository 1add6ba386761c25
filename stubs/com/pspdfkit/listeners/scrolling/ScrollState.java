// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.listeners.scrolling;

public enum ScrollState {
    IDLE, DRAGGED, SETTLING
}
