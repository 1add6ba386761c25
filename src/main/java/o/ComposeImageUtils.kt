/*
 * Supplies helpers for turning a model and Compose layout values into image request inputs.
 * requestOf builds a GridLayout.Assoc from the composition's Context, and toScale maps a
 * DrawerValue to a Scale. The remaining helpers clamp floats to packed constraints or round a
 * packed float size into a packed IntSize. The only state is one constant computed when the object
 * initializes.
 */
package o

import android.content.Context
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

object ComposeImageUtils {
    private val cached = PackedConstraints.Companion.fixed(0, 0)

    @JvmStatic
    fun requestOf(model: Any?, composer: CompositionScope): GridLayout.Assoc {
        if (isTraceInProgress()) {
            // Trace section "coil.compose.requestOf (Utils.kt:21)"; nothing else is recorded.
        }
        // An existing GridLayout.Assoc is returned unchanged. Any other model, including null,
        // becomes the data of a freshly built request.
        return when (model) {
            is GridLayout.Assoc -> {
                // Short circuit and return the existing request.
                model
            }
            else -> {
                // Build a new request.
                val context = composer.consume(LocalValues.context()) as Context
                val builder = GridLayout.Assoc.Builder(context)
                builder.data = model
                builder.build()
            }
        }
    }

    @JvmStatic
    fun toScale(value: DrawerValue) =
        if (value == DrawerValue.Companion.fit() || value == DrawerValue.Companion.inside()) {
            coil.size.Scale.FIT
        } else {
            coil.size.Scale.FILL
        }

    @JvmStatic
    fun zeroConstraints(): Long {
        // Returns the value built once by fixed(0, 0), so every call yields the same Long.
        return cached
    }

    @JvmStatic
    fun constrainWidth(l: Long, f: Float): Float {
        return f.coerceIn(
            minimumValue = PackedConstraints.minWidth(l),
            maximumValue = PackedConstraints.maxWidth(l)
        )
    }

    @JvmStatic
    fun constrainHeight(l: Long, f: Float): Float {
        return f.coerceIn(
            minimumValue = PackedConstraints.minHeight(l),
            maximumValue = PackedConstraints.maxHeight(l)
        )
    }

    @JvmStatic
    fun toIntSize(l: Long): Long {
        val top: Float = PackedFloatSize.width(l)
        val bottom: Float = PackedFloatSize.height(l)
        // Rounds each dimension to the nearest integer and packs the width into the high 32 bits
        // and the height into the low 32 bits, so 10.6 by 3.2 becomes 11 by 3.
        val s = IntSize.of((top.roundToInt().toLong() and 0xffffffffL) shl 32 or (bottom.roundToInt().toLong() and 0xffffffffL))
        return s
    }

}
