package app

/** The event server's content API, under the name ContentApiProvider builds it by. */
typealias ContentApi = com.prirero.android.contentupdates.ContentChangeService
