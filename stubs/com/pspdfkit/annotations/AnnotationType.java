// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.annotations;

public enum AnnotationType {
    /**
     * Lacks PSPDFKit's WIDGET type.
     */
    NONE, NOTE, LINK, FREETEXT, LINE, SQUARE, CIRCLE, POLYGON, POLYLINE, HIGHLIGHT, UNDERLINE, SQUIGGLY,
    STAMP, INK, FILE, SOUND, REDACT
}
