// Stand-in for PSPDFKit's form element base class (com.pspdfkit.forms.FormElement, not on Maven Central): renders nothing.
package com.pspdfkit.forms;

import com.pspdfkit.annotations.WidgetAnnotation;

import o.FormFieldWrapper;

/** One widget of a form field on a page. */
public abstract class FormElement {
    private final FormFieldWrapper field;
    private final WidgetAnnotation widget;

    protected FormElement(FormFieldWrapper field, WidgetAnnotation widget) {
        this.field = field;
        this.widget = widget;
    }

    public abstract FormType getFormType();

    public FormFieldWrapper getField() {
        return field;
    }
}
