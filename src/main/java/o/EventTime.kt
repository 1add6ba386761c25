/*
 * Defines a closed set of two singleton values, Write and Read.
 */
package o

sealed class EventTime {
    object Write : EventTime()
    object Read : EventTime()
}
