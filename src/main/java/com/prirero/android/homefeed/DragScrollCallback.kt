/*
 * Accumulates the X component of each drag delta into a shared float state, clamped to the
 * configured offset, and reports zero for every drag and post-fling.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import o.PackedFloats
import common.ScrollCallback
import common.ShadowHelper

class DragScrollCallback internal constructor(private val state: MutableState<Float>, private val offset: Float) :
    ScrollCallback {
    override fun onDrag(l: Long, i: Int): Long {
        // Example: state -10, offset 50 and a drag of -60 give -70, which is clamped to -50.
        val f = PackedFloats.unpackX(l)
        // The stored offset stays between -offset and 0
        state.value = (state.value + f).coerceIn(-offset, 0f)
        return PackedFloats.zero()
    }
    override suspend fun onPreFling(l: Long, l2: Long): Any? =
        ShadowHelper.instance.box(ShadowHelper.shadowState())
    override fun onPostFling(l: Long, l2: Long, i: Int): Long = PackedFloats.zero()
    override suspend fun onStop(l: Long): Any? =
        ShadowHelper.instance.box(ShadowHelper.shadowState())
}
