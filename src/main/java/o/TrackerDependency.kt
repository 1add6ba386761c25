package o

/** A collaborator handed to o.NodeAnalyticsTracker.Params by injection (its origin and direction). */
interface TrackerDependency
