// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.ui.special_mode.controller;

/** The annotation creation tools of the toolbar. */
public enum AnnotationTool {
    NONE, HIGHLIGHT, UNDERLINE, SQUIGGLY, NOTE, FREETEXT, INK, LINE, SQUARE, CIRCLE, POLYGON, POLYLINE,
    STAMP, SIGNATURE, ERASER, INSTANT_COMMENT_MARKER, INSTANT_HIGHLIGHT_COMMENT
}
