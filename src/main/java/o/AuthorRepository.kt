package o

import app.Injection

/** The author screens' repository: the event repository that keeps blocked users ([ViewEventMapper]). */
typealias AuthorRepository = ViewEventMapper

/** Another name callers use for [app.Injection]. */
typealias Repositories = Injection

fun Injection.authorRepository(): AuthorRepository = getViewEventMapper()
