// Stand-in for PSPDFKit's form element base class (com.pspdfkit.forms.FormElement, renamed; not on Maven Central): renders nothing.
package o;

import com.pspdfkit.annotations.WidgetAnnotation;
import com.pspdfkit.forms.FormType;

/** One widget of a form field on a page. */
public abstract class FormElementWrapper {
    private final FormFieldWrapper field;
    private final WidgetAnnotation widget;

    protected FormElementWrapper(FormFieldWrapper field, WidgetAnnotation widget) {
        this.field = field;
        this.widget = widget;
    }

    public abstract FormType getFormType();

    public FormFieldWrapper getField() {
        return field;
    }
}
