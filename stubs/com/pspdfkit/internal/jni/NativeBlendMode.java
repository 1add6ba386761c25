// Stand-in for PSPDFKit's native blend modes (com.pspdfkit.internal.jni, not on Maven Central).
package com.pspdfkit.internal.jni;

/** The native side of BlendMode, in the same order. */
public enum NativeBlendMode {
    NORMAL, MULTIPLY, SCREEN, OVERLAY, DARKEN, LIGHTEN, COLOR_DODGE, COLOR_BURN, HARD_LIGHT, SOFT_LIGHT,
    DIFFERENCE, EXCLUSION, HUE, SATURATION, COLOR, LUMINOSITY
}
