package app

// The home feed's list items under the name its UI state gives them.
typealias HomeFeedItem = o.FeedItem

/** This value as a [T], or null when it is null or of another type. */
inline fun <reified T> Any?.cast(): T? = this as? T
