// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.ui.special_mode.controller;

import java.util.Objects;

/** A named variant of an annotation tool; the default variant has no name. */
public final class AnnotationToolVariant {
    private static final AnnotationToolVariant DEFAULT = new AnnotationToolVariant(null);
    private final String name;

    private AnnotationToolVariant(String name) {
        this.name = name;
    }

    public static AnnotationToolVariant defaultVariant() {
        return DEFAULT;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AnnotationToolVariant && Objects.equals(name, ((AnnotationToolVariant) o).name);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(name);
    }
}
