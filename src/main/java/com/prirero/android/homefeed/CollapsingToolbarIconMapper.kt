package com.prirero.android.homefeed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import o.DrawFactory

internal class CollapsingToolbarIconMapper(
    private val offsetState: MutableState<Float>
) : Lambda<Any?>(1), Function1<Density, Any?> {

    /**
     * The parameter is ignored; only the current offset is read, so the icon follows the offset
     * state.
     */
    override fun invoke(density: Density): Any? {
        // The rounded offset goes into the low 32 bits of the packed value.
        return DrawFactory.createIcon(DrawFactory.fromBits(this.offsetState.value.roundToInt().toLong() and 0xffffffffL))
    }
}
