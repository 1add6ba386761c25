package shared

/** Another name callers use for [TemplateRenderer]: resolves a template in a context. */
typealias TemplateValues = TemplateRenderer
