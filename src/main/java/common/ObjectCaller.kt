package common

/** Another name callers use for [shared.TemplateRenderer]: renders a template in a context. */
typealias ObjectCaller = shared.TemplateRenderer
