package o

/**
 * Empty sealed root type, so its set of subclasses is closed at compile time.
 */
sealed class KeySource
