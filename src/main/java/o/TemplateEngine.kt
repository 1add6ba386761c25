package o

/** Another name callers use for [common.TemplateEngine]. */
typealias TemplateEngine = common.TemplateEngine
