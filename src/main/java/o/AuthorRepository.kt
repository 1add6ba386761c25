package o

import app.Injection

/** The author screens' repository: the event repository that keeps blocked users ([EventApiClient]). */
typealias AuthorRepository = EventApiClient

/** Another name callers use for [app.Injection]. */
typealias Repositories = Injection

/**
 * Hands the author screens the same event API client that the injection locator returns.
 */
fun Injection.authorRepository(): AuthorRepository = getEventApiClient()
