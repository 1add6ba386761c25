// Stand-in for PSPDFKit's internal form type conversion com.pspdfkit.internal.eg (not on Maven Central).
package com.pspdfkit.internal;

import com.pspdfkit.forms.FormType;
import com.pspdfkit.internal.jni.NativeFormType;

/** Converts native form types to the public ones. */
public final class eg {
    private eg() {
    }

    public static FormType a(NativeFormType type) {
        switch (type) {
            case PUSHBUTTON:
                return FormType.PUSHBUTTON;
            case RADIOBUTTON:
                return FormType.RADIOBUTTON;
            case CHECKBOX:
                return FormType.CHECKBOX;
            case TEXT:
                return FormType.TEXT;
            case LISTBOX:
                return FormType.LISTBOX;
            case COMBOBOX:
                return FormType.COMBOBOX;
            case SIGNATURE:
                return FormType.SIGNATURE;
            default:
                return FormType.UNDEFINED;
        }
    }
}
