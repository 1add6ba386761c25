package o

/** The item an [AnimationCallbacks] set currently applies to. */
interface CurrentItem
