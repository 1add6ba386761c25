// Stand-in for PSPDFKit's internal form field accessor com.pspdfkit.internal.fd (not on Maven Central).
package com.pspdfkit.internal;

import com.pspdfkit.internal.jni.NativeFormChoiceFlags;
import com.pspdfkit.internal.jni.NativeFormControl;
import com.pspdfkit.internal.jni.NativeFormField;
import com.pspdfkit.internal.jni.NativeFormFlags;
import com.pspdfkit.internal.jni.NativeFormTextFlags;

import java.util.EnumSet;

/** Access to a form field's native field, control and flags. */
public interface fd {
    EnumSet<NativeFormChoiceFlags> getChoiceFlags();

    EnumSet<NativeFormFlags> getFlags();

    NativeFormControl getNativeFormControl();

    NativeFormField getNativeFormField();

    EnumSet<NativeFormTextFlags> getTextFlags();

    void setChoiceFlags(EnumSet<NativeFormChoiceFlags> flags);

    void setFlags(EnumSet<NativeFormFlags> flags);

    void setTextFlags(EnumSet<NativeFormTextFlags> flags);
}
