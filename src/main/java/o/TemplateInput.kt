package o

/** The section of a template that a [TemplateFunction] renders. */
typealias TemplateInput = shared.TemplateNode.Section
