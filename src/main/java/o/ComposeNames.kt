package o

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

// Renamed members, forwarded to the real ones.


// IntSize and IntOffset as the packed Long that their value classes hold.
val IntSize.packedValue: Long get() = (width.toLong() shl 32) or (height.toLong() and 0xffffffffL)
fun IntSize.Companion.unpackX(packed: Long): Int = (packed shr 32).toInt()
fun IntSize.Companion.unpackY(packed: Long): Int = (packed and 0xffffffffL).toInt()
fun IntSize.Companion.create(packed: Long): Long = packed
fun IntSize.Companion.box(packed: Long): IntSize = IntSize(unpackX(packed), unpackY(packed))
fun IntOffset.Companion.create(packed: Long): Long = packed
fun IntOffset.Companion.box(packed: Long): IntOffset = IntOffset((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())

// The check the decompiled composables make before a trace event: is composition tracing on?
object CompositionTracing {
    val tracer: CompositionTraceCheck? get() = CompositionTraceCheck
}

object CompositionTraceCheck {
    fun isTracing(): Boolean = androidx.compose.runtime.isTraceInProgress()
    fun isTraceInProgress(): Boolean = isTracing()
}

// The same tracing check under its obfuscated name: `IntrinsicMeasureBlocks$VerticalMinHeight$1$1`.read.
object `IntrinsicMeasureBlocks$VerticalMinHeight$1$1` {
    val read: CompositionTraceCheck? get() = CompositionTraceCheck
}

fun CompositionTraceCheck.AudioAttributesCompatParcelizer(): Boolean = isTracing()

// Composer members under the names the decompiled composables call (startRestartGroup,
// startReplaceableGroup/endReplaceableGroup, consume of a CompositionLocal, skipping, skipToGroupEnd).
