// Stand-in for PSPDFKit's ListBoxFormField (a list-box form field), under the name its callers use (renders nothing).
package o;

import com.pspdfkit.internal.jni.NativeFormField;

/** A form field of the list-box type. */
public final class ListBoxWidget extends FormFieldWrapper {
    ListBoxWidget(int index, NativeFormField nativeField) {
        super(index, nativeField);
    }
}
