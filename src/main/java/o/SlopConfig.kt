package o

import androidx.compose.animation.core.SpringSpec as ValueSpec
import o.Dimensions as DpFactory

/**
 * Shared defaults: a 4f dimension and a [ValueSpec] built from (1f, 50f, 0.001f).
 */
object SlopConfig {
    /**
     * Both values are created once at object initialization and shared by every caller.
     */
    private val slopValue = DpFactory.of(4f)
    private val radiusValue = ValueSpec(1f, 50f, 1e-3f)

    fun slop(): Float = slopValue

    fun radiusRange(): ValueSpec<Float> = radiusValue
}
