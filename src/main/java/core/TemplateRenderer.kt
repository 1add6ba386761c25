package core

/** Another name callers use for [shared.TemplateRenderer]. */
typealias TemplateRenderer = shared.TemplateRenderer
