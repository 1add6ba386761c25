/*
 * List-type form field built from an index and a native form field.
 */
package o;

import com.pspdfkit.forms.FormOption;
import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class FormFieldAuthList extends ItemListFormField {
    FormFieldAuthList(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }

    /**
     * Returns the parent's list retyped by an unchecked cast, so its elements are not checked or
     * converted when read.
     */
    @Override // o.EntryListFormField
    public final List<? extends FormOption> getItems() {
        return (List<? extends FormOption>) super.getItems();
    }
}
