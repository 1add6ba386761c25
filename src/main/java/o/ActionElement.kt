package o

/** A block element with its own id and the app-script action a tap on it runs. */
typealias ActionElement = common.FeedElement
