/*
 * A mutable holder that pairs a plain current-sequence field with an atomic counter and a
 * listener, with all three exposed directly as Java fields.
 */
package o

import java.util.concurrent.atomic.AtomicInteger

/**
 * A sequence number taken from a counter; [listener] is told each time a new one is taken
 * (PlaybackStateCustomAction).
 */
class SequenceState(@JvmField val listener: Listener) {
    @JvmField
    var currentSequence: Int = 0

    @JvmField
    val sequenceCounter = AtomicInteger()

    fun interface Listener {
        fun onUpdate()
    }
}
