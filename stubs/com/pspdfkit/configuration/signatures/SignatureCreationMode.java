// Stand-in for PSPDFKit's SignatureCreationMode (com.pspdfkit, not on Maven Central).
package com.pspdfkit.configuration.signatures;

/** A way of making a signature: drawing it, picking an image or typing it. */
public enum SignatureCreationMode {
    DRAW, IMAGE, TYPE
}
