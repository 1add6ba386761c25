package o

/**
 * Base of the vital listeners; the no-op listeners (CPU, frame rate, stop view) add nothing to it.
 */
open class VitalListener
