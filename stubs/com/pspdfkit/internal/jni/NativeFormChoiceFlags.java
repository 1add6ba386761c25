// Stand-in for PSPDFKit's native choice field flags (com.pspdfkit.internal.jni, not on Maven Central).
package com.pspdfkit.internal.jni;

public enum NativeFormChoiceFlags {
    COMBO, EDIT, SORT, MULTI_SELECT, DO_NOT_SPELL_CHECK, COMMIT_ON_SEL_CHANGE
}
