package com.prirero.android.homefeed

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import o.AutofillType
import o.BooleanState
import o.DrawFactory

internal class CollapsingToolbarIconMapper(
    private val offsetState: BooleanState<Float>
) : Lambda<Any?>(1), Function1<AutofillType, Any?> {

    /**
     * The parameter is ignored; only the current offset is read, so the icon follows the offset
     * state.
     */
    override fun invoke(autofillType: AutofillType): Any? {
        // The rounded offset goes into the low 32 bits of the packed value.
        return DrawFactory.createIcon(DrawFactory.fromBits(this.offsetState.value.roundToInt().toLong() and 0xffffffffL))
    }
}
