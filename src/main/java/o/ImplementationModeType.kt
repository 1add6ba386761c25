package o

/**
 * Declares no members of its own and only fixes T for setImplementationMode.
 */
interface ImplementationModeType<T> : setImplementationMode<T>
