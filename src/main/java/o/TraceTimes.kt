/*
 * Holds a start and an end time in nanoseconds.
 */
package o

class TraceTimes {
    @JvmField
    var startNanos: Long = 0

    @JvmField
    var endNanos: Long = 0
}
