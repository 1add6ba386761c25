/*
 * Stores one value per thread in a shared slot table keyed by thread id. Both await and set first
 * get a Thread through reflection, using class and method names that decodeString builds from
 * STRING_DATA, and then take its id. await reads the current table without locking. set runs under
 * lock and either overwrites an existing slot in place or stores a table extended with the new
 * entry.
 */
package o

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds one value per thread, keyed by the id of the calling thread.
 */
class FirstLayoutWaiter<T : Any> {
    /**
     * Holds the slot table that await reads without the lock; when an id is new, set stores here
     * the table returned by withEntry.
     */
    private val slots = AtomicReference(SlotsFactory.create())
    /**
     * Guards set only; await never takes it.
     */
    private val lock = Any()

    fun await(): T? {
        val slotsHolder = slots.get()
        // Calls a static no-argument method found by reflection and casts its result to Thread;
        // decodeString supplies both names.
        val thread = try {
            val classSeed = (-STRING_DATA[15]).toByte()
            val className = arrayOfNulls<Any>(1)
            decodeString(classSeed.toInt(), classSeed.toInt(), classSeed.toInt(), className)
            val targetClass = Class.forName(className[0] as String)
            val methodSeed = (STRING_DATA[15] + 1).toByte()
            val methodName = arrayOfNulls<Any>(1)
            decodeString(methodSeed.toInt(), methodSeed.toInt(), methodSeed.toInt(), methodName)
            targetClass.getMethod(methodName[0] as String).invoke(null) as Thread
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        val index = slotsHolder.indexOf(thread.id)

        // A negative index means this id has no slot, so the result is null; the unchecked cast
        // relies on set storing only T values.
        return if (index >= 0) slotsHolder.slots[index] as T? else null
    }


    fun set(contentType: T?) {
        val thread = try {
            val classSeed = (-STRING_DATA[15]).toByte()
            val className = arrayOfNulls<Any>(1)
            decodeString(classSeed.toInt(), classSeed.toInt(), classSeed.toInt(), className)
            val targetClass = Class.forName(className[0] as String)
            val methodSeed = (STRING_DATA[15] + 1).toByte()
            val methodName = arrayOfNulls<Any>(1)
            decodeString(methodSeed.toInt(), methodSeed.toInt(), methodSeed.toInt(), methodName)
            targetClass.getMethod(methodName[0] as String).invoke(null) as Thread
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        val id = thread.id
        synchronized(lock) { // Make sure no two `set` operations are running at the same time.
            var slotsHolder = slots.get()
            val index = slotsHolder.indexOf(id)

            // An existing slot is written in place in the shared table, so await sees it without a
            // new table being published.
            val replaced = if (index < 0) {
                false
            } else {
                slotsHolder.slots[index] = contentType
                true
            }

            // Publishing inside the lock stops a second set from reading the old table and
            // dropping this entry.
            if (!replaced) {
                slotsHolder = slotsHolder.withEntry(id, contentType)
                slots.set(slotsHolder)
            }
        }
        return
    }

    companion object {
        private val STRING_DATA = byteArrayOf(
            103, 73, 74, 28, -16, 5, 2, 15, -7, -4, 34, -18, -8, 15, 6,
            -1, 11, -19, 23, 53, -60, 13, -11, 9, 59, -36, -18, -8, 15, 6, -1
        )

        @JvmField
        val MARKER = 37

        // Builds a string from STRING_DATA, starting at an offset derived from the arguments.
        private fun decodeString(first: Int, second: Int, third: Int, out: Array<Any?>) {
            val data = STRING_DATA
            // For a seed s, the start value is 7s+99, the table offset is 12s+4 and the length is
            // 3s+13; s = 0 gives 99, 4 and 13.
            var current = third * 7 + 99
            var index = first * 12 + 4
            val length = second * 3 + 13
            val result = ByteArray(length)
            var position = -1
            val last = length - 1
            if (data == null) {
                var next = index
                next++
                current = index - current + 2
                index = next
            }
            // Each pass writes the current value as one byte, then adds 2 minus the next table
            // byte, so n characters use n-1 table bytes.
            while (true) {
                position++
                result[position] = current.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte to one char, so the string has exactly length
                    // characters.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val step = data[index]
                index++
                current = current - step + 2
            }
        }
    }
}
