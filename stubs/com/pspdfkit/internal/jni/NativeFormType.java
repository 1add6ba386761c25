// Stand-in for PSPDFKit's native form field types (com.pspdfkit.internal.jni, not on Maven Central).
package com.pspdfkit.internal.jni;

public enum NativeFormType {
    UNKNOWN, PUSHBUTTON, RADIOBUTTON, CHECKBOX, TEXT, LISTBOX, COMBOBOX, SIGNATURE
}
