/*
 * Form element for a list box that reports FormType.LISTBOX and returns its field typed as
 * ListBoxWidget.
 */
package o;

import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.forms.FormType;

public final class ListBoxFormField extends FormElement {
    ListBoxFormField(ListBoxWidget formElement, WidgetAnnotation defaults) {
        super(formElement, defaults);
    }

    @Override
    public final FormType getFormType() {
        return FormType.LISTBOX;
    }

    @Override
    public final ListBoxWidget getField() {
        // Narrows the superclass result to ListBoxWidget by a cast.
        return (ListBoxWidget) super.getField();
    }
}
