/*
 * Declares how an x/y float pair is packed into one Long and read back per axis. It also nests
 * listener interfaces for three-string events and for confirm, cancel, reset, close, messages and
 * per-field changes keyed by LockFieldType.
 */
package app

import com.prirero.android.lock.data.LockFieldType

interface OffsetConverter {
    fun toPackedOffset(x: Float, y: Float): Long
    fun toFloatX(packed: Long): Float
    fun toFloatY(packed: Long): Float

    interface TextEventListener {
        fun onEvent(first: String, second: String, third: String)
    }

    interface Callbacks {
        fun onConfirm()
        fun onCancel()
        fun onReset()
        fun onFieldChanged(field: LockFieldType, value: String)
        fun onClose()
        fun onMessage(text: String)
    }
}
