/*
 * Adds renderString, which forwards to the inherited render with value as the template and values
 * as the data.
 */
package common;

import shared.TemplateRenderer;

/** Another name callers use for {@link TemplateRenderer}, rendering single values too. */
public class ValueRenderer extends TemplateRenderer {
    /** Renders a template value; an absent one renders as "". */
    public static String renderString(String value, Object values) {
        return render(value, values);
    }
}
