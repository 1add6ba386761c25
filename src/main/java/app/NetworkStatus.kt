package app

/** Network kind lookup, under the name the live stream view model uses. */
typealias NetworkStatus = o.NetworkUtils
