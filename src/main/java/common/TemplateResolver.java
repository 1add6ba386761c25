package common;

/** Another name callers use for {@link shared.TemplateRenderer}. */
public class TemplateResolver extends shared.TemplateRenderer {
}
