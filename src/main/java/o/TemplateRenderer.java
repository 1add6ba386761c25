package o;

/** Another name callers use for {@link shared.TemplateRenderer}. */
public class TemplateRenderer extends shared.TemplateRenderer {
}
