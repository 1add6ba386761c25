// Stand-in for PSPDFKit's SignatureSavingStrategy (com.pspdfkit, not on Maven Central).
package com.pspdfkit.configuration.signatures;

/** Whether a signature the user makes is kept for later use. */
public enum SignatureSavingStrategy {
    ALWAYS_SAVE, NEVER_SAVE, SAVE_IF_SELECTED
}
