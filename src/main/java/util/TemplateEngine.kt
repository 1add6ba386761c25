package util

/** Another name callers use for [common.TemplateEngine]. */
typealias TemplateEngine = common.TemplateEngine
