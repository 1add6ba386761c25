package o

/** The handling of values of type T that a HandlingWrapper wraps. */
interface Handling<T>
