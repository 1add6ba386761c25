package o

/**
 * The source a VitalFrameCallback belongs to.
 */
interface CallbackSource
