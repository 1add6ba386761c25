package o;

import com.pspdfkit.forms.FormType;

public final class ListBoxFormField extends FormFieldBase {
    ListBoxFormField(ListBoxWidget formElement, FormFieldDefaults defaults) {
        super(formElement, defaults);
    }

    @Override
    public final FormType getFormType() {
        return FormType.LISTBOX;
    }

    /**
     * Throws ClassCastException if the element is not a ListBoxWidget.
     */
    @Override
    public final FormElement getState() {
        return (ListBoxWidget) super.getElement();
    }
}
