/*
 * Form field subclass that passes an int and a native field to FormFieldBase and narrows getItems
 * to FormFieldItem elements.
 */
package o;

import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class FormFieldWrapper extends FormFieldBase
{
    FormFieldWrapper(final int n, final NativeFormField nativeFormField) {
        super(n, nativeFormField);
    }

    @Override
    public final List<? extends FormFieldItem> getItems() {
        return (List<? extends FormFieldItem>) super.getItems();
    }
}
