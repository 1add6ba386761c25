// Stand-in for PSPDFKit's LineEndType (com.pspdfkit.annotations, not on Maven Central).
package com.pspdfkit.annotations;

/** The shape at an end of a line annotation. */
public enum LineEndType {
    NONE, SQUARE, CIRCLE, DIAMOND, OPEN_ARROW, CLOSED_ARROW, BUTT, REVERSE_OPEN_ARROW, REVERSE_CLOSED_ARROW, SLASH
}
