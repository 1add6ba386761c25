package app

/** The service locator under the name the image loader reaches it by. */
typealias AppState = Injection
