/*
 * FormElement subclass whose form type is always FormType.UNDEFINED; the constructor passes its
 * arguments straight to the superclass.
 */
package o;

import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.forms.FormElement;
import com.pspdfkit.forms.FormType;

public final class UndefinedFormProvider extends FormElement {
    UndefinedFormProvider(FormFieldWrapper source, WidgetAnnotation options) {
        super(source, options);
    }

    @Override
    public final FormType getFormType() {
        return FormType.UNDEFINED;
    }
}
