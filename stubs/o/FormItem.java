// Stand-in for PSPDFKit's form option (com.pspdfkit.forms.FormOption, renamed; not on Maven Central).
package o;

/** One option of a choice form field: its label and value. */
public class FormItem {
    private final String label;
    private final String value;

    public FormItem(String label, String value) {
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
