// Stand-in for PSPDFKit's native text field flags (com.pspdfkit.internal.jni, not on Maven Central).
package com.pspdfkit.internal.jni;

public enum NativeFormTextFlags {
    MULTI_LINE, PASSWORD, FILE_SELECT, DO_NOT_SPELL_CHECK, DO_NOT_SCROLL, COMB, RICH_TEXT
}
