// Stand-in for PSPDFKit's BlendMode (com.pspdfkit.annotations, not on Maven Central).
package com.pspdfkit.annotations;

/** How an annotation or merged page is blended with what lies under it. */
public enum BlendMode {
    NORMAL, MULTIPLY, SCREEN, OVERLAY, DARKEN, LIGHTEN, COLOR_DODGE, COLOR_BURN, HARD_LIGHT, SOFT_LIGHT,
    DIFFERENCE, EXCLUSION, HUE, SATURATION, COLOR, LUMINOSITY
}
