package o

/**
 * Base of the tracked actions; it holds nothing itself, subclasses such as ErrorTrackingAction name the kind.
 */
open class BaseTrackedAction
