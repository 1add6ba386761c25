package o;

import com.pspdfkit.forms.FormOption;
import com.pspdfkit.internal.jni.NativeFormField;

import java.util.List;

public final class FormFieldList extends ItemListFormField {
    FormFieldList(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }

    /**
     * An unchecked cast narrows the inherited item list to FormOption elements.
     */
    @Override // o.ItemListFormField
    public final List<? extends FormOption> getItems() {
        return (List<? extends FormOption>) super.getItems();
    }
}
