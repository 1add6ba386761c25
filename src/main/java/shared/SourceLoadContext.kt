package shared

/** What a navigation action reads while it answers a source load: the app's switches, [o.ConfigurationManager]. */
typealias SourceLoadContext = o.ConfigurationManager
