// Stand-in for PSPDFKit's choice form field (com.pspdfkit.forms.ChoiceFormField, renamed; not on Maven Central).
package o;

import com.pspdfkit.forms.FormOption;
import com.pspdfkit.internal.jni.NativeFormField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A form field whose value is picked from a list of options. */
public abstract class ItemListFormField extends FormFieldWrapper {
    private final List<FormOption> items = new ArrayList<>();

    protected ItemListFormField(int index, NativeFormField nativeFormField) {
        super(index, nativeFormField);
    }

    public List<? extends FormOption> getItems() {
        return Collections.unmodifiableList(items);
    }

    public void setItems(List<FormOption> newItems) {
        items.clear();
        items.addAll(newItems);
    }
}
