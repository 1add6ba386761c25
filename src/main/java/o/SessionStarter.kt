/*
 * Starts and ends a search on the home feed view model; a null query becomes the empty search, the
 * same as ending.
 */
package o

import common.HomeFeedViewModel

/**
 * The home feed's older search bar names its view model so: a search "session" starts with the
 * query typed and ends with an empty one (every block again), as the current bar's
 * `viewModel.search(...)` calls do.
 */
typealias SessionStarter = HomeFeedViewModel

fun SessionStarter.start(query: String?) = search(query.orEmpty())

fun SessionStarter.end() = search("")
