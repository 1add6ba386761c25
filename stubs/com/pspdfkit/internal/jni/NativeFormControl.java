// Stand-in for PSPDFKit's native form control (com.pspdfkit.internal.jni, not on Maven Central): no native core.
package com.pspdfkit.internal.jni;

/** The control that edits one form field. */
public class NativeFormControl {
    private final NativeFormField formField;

    private NativeFormControl(NativeFormField formField) {
        this.formField = formField;
    }

    public static NativeFormControl create(NativeFormField formField) {
        return new NativeFormControl(formField);
    }

    public NativeFormField getFormField() {
        return formField;
    }
}
