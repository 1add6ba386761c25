package o

/** Something a [DetachedHolder] keeps after it was detached. */
interface Detachable
