// Stand-in for PSPDFKit's form option (com.pspdfkit.forms.FormOption, not on Maven Central).
package com.pspdfkit.forms;

/** One option of a choice form field: its label and value. */
public class FormOption {
    private final String label;
    private final String value;

    public FormOption(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
