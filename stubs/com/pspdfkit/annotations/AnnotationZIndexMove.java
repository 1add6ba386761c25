// Stand-in for PSPDFKit's AnnotationZIndexMove (com.pspdfkit.annotations, not on Maven Central).
package com.pspdfkit.annotations;

/** A move of an annotation in its page's z-order. */
public enum AnnotationZIndexMove {
    MOVE_TO_FRONT, MOVE_FORWARD, MOVE_BACKWARD, MOVE_TO_BACK
}
