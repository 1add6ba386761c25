package app

/** The event API client under the name the notification scheduler takes it by. */
typealias EventSession = o.EventApiClient
