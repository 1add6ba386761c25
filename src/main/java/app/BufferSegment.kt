package app

import java.util.Arrays

/**
 * Holds up to SIZE bytes. The readable bytes are data[pos until limit].
 */
class BufferSegment {
    /** The next segment in a linked or circularly-linked list. */
    var next: BufferSegment? = null

    /** The previous segment in a circularly-linked list. */
    var prev: BufferSegment? = null

    val data: ByteArray

    /** The next byte of application data byte to read in this segment. */
    var pos: Int = 0

    /** The first byte of available data ready to be written to. */
    var limit: Int = 0

    /** True if the byte array is shared, so its bytes must not be shifted. */
    var shared: Boolean = false

    /** True if this segment owns the byte array and can append to it, extending `limit`. */
    var owner: Boolean = false

    constructor() {
        this.data = ByteArray(SIZE)
        this.owner = true
        this.shared = false
    }

    constructor(data: ByteArray, pos: Int, limit: Int, shared: Boolean, owner: Boolean) {
        this.data = data
        this.pos = pos
        this.limit = limit
        this.shared = shared
        this.owner = owner
    }

    /**
     * Returns a new segment that owns a copy of this segment's byte array, with the same pos and limit.
     */
    fun copy(): BufferSegment {
        // The copy owns its own array, so it may be written and shifted even when this segment is
        // shared.
        return BufferSegment(Arrays.copyOf(data, data.size), pos, limit, shared = false, owner = true)
    }

    /**
     * Removes this segment of a circularly-linked list and returns its successor.
     * Returns null if the list is now empty.
     */
    fun unlink(): BufferSegment? {
        // Read before relinking: a lone segment links to itself, and the list becomes empty.
        val result = if (next === this) null else next

        prev!!.next = next
        next!!.prev = prev
        next = null
        prev = null

        return result
    }

    /**
     * Appends `segment` after this segment in the circularly-linked list.
     * Returns the pushed segment.
     */
    fun push(segment: BufferSegment): BufferSegment {
        // This segment must already be in a circular list, since next is dereferenced.
        segment.prev = this
        segment.next = next
        next!!.prev = segment
        next = segment
        return segment
    }

    /**
     * Moves `byteCount` bytes from this segment to `sink`.
     */
    fun append(sink: BufferSegment, byteCount: Int) {
        check(sink.owner) { "only owner can write" }
        // If the bytes don't fit after limit, the unread bytes move to index 0 first. With pos
        // 6000, limit 8000 and 1000 incoming, 2000 bytes move and the write starts at 2000.
        if (sink.limit + byteCount > SIZE)
        {
            // We can't fit `byteCount` bytes at the sink's current position. Shift sink first.
            if (sink.shared) throw IllegalArgumentException()
            val origin = sink.pos
            if (sink.limit + byteCount - origin > SIZE) throw IllegalArgumentException()
            sink.data.copyInto(sink.data, 0, origin, sink.limit)

            sink.limit -= sink.pos
            sink.pos = 0
        }

        // byteCount must not exceed limit - pos. Only the array bounds are checked here.
        data.copyInto(sink.data, sink.limit, pos, pos + byteCount)
        sink.limit += byteCount
        pos += byteCount

    }

    /**
     * Every failure, including an unregistered backend, is logged and passed to callback. A null
     * passed to callback means the event was persisted.
     */
    class ScheduleTask(
        private var scheduler: TransportScheduling.Scheduler?,
        private var target: DeliveryTarget?,
        private var callback: ScheduleCallback?,
        private var event: TransportEvent?
    ) : Runnable {
        private constructor() : this(null, null, null, null)

        override fun run() {
            try {
                val backendName = target!!.backendName()
                val backend = scheduler!!.backendRegistry.lookup(backendName)
                if (backend == null) {
                    val message = String.format("Transport backend '%s' is not registered", target!!.backendName())
                    TransportScheduling.Scheduler.LOGGER.warning(message)
                    callback!!.onSchedule(IllegalArgumentException(message))
                } else {
                    val decorated = backend.decorate(event)
                    // Persisting runs inside the guard's critical section.
                    scheduler!!.guard.runCriticalSection(PersistEventAction(scheduler!!, target!!, decorated))
                    callback!!.onSchedule(null)
                }
            } catch (e: Exception) {
                TransportScheduling.Scheduler.LOGGER
                    .warning("Error scheduling event ${e.message}")
                callback!!.onSchedule(e)
            }
        }
    }

    companion object {
        /** The size of all segments in bytes. */
        const val SIZE = 8192
    }
}
