/*
 * Callers pass text to write; each subclass alone chooses where it ends up.
 */
package o

/** Where log text goes: each subclass writes it to its own target. */
abstract class LogSink {
    abstract fun write(str: String)
}
