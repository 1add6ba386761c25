// Stand-in for PSPDFKit's text form field (com.pspdfkit.forms.TextFormField, renamed; not on Maven Central).
package o;

import com.pspdfkit.internal.fd;
import com.pspdfkit.internal.jni.NativeFormField;

/** A text form field; internalField is the field's accessor under the name its element uses. */
public class TextFormFieldData extends FormFieldWrapper {
    public final fd internalField;

    public TextFormFieldData(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
        this.internalField = this.fieldAccessor;
    }
}
