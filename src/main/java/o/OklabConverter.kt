package o

import androidx.compose.ui.graphics.Color
import kotlin.math.pow

/**
 * Converts colors to and from Oklab vectors.
 */
object OklabConverter{

    // 3x3 matrices; dotRow reads the entries i, i + 3 and i + 6
    private val linearToLms = floatArrayOf(
        0.80405736f, 0.026893456f, 0.04586542f,
        0.3188387f, 0.9319606f, 0.26299807f,
        -0.11419419f, 0.05105356f, 0.83999807f
    )

    private val lmsToLinear = floatArrayOf(
        1.2485008f, -0.032856926f, -0.057883114f,
        -0.48331892f, 1.1044513f, -0.3194066f,
        0.19910365f, -0.07159331f, 1.202023f
    )

    /**
     * Combines column entries i, i + 3 and i + 6, which gives row i of the matrix applied to the
     * vector.
     */
    private fun FloatArray.dotRow(i: Int, a: Float, y: Float, z: Float) =
        a * this[i] + y * this[i + 3] + z * this[i + 6]

    /**
     * The color-space argument only selects the target of convertBack. A negative LMS sum gives
     * NaN from pow(1f / 3f). On the way back, alpha is kept within 0 to 1 and each component
     * within -2 to 2 before conversion.
     */
    private val toOklab: ((SelectionHandleKey) -> BidirectionalConverter<Color, OklabColor>) = { colorSpace ->
        bidirectionalConverter<Color, OklabColor>(
            convert = { color ->
                // (1) Convert to the intermediate color space
                // (2) Multiply by the LMS matrix and take the cube roots
                val (x, y, z) = color.convert(SelectionHandleDefaults.xyz)
                val lCone = linearToLms.dotRow(0, x, y, z).pow(1f / 3f)
                val mCone = linearToLms.dotRow(1, x, y, z).pow(1f / 3f)
                val sCone = linearToLms.dotRow(2, x, y, z).pow(1f / 3f)
                OklabColor(color.alpha, lCone, mCone, sCone)
            },
            convertBack = { oklabColor ->
                // (1) Undo the cube roots
                val lCone = oklabColor.l.pow(3f)
                val mCone = oklabColor.m.pow(3f)
                val sCone = oklabColor.s.pow(3f)

                // (2) Multiply by the inverse matrix
                val x = lmsToLinear.dotRow(0, lCone, mCone, sCone)
                val y = lmsToLinear.dotRow(1, lCone, mCone, sCone)
                val z = lmsToLinear.dotRow(2, lCone, mCone, sCone)

                // (3) Clamp and convert to the requested color space
                val alphaCoerced = oklabColor.alpha.coerceIn(0f, 1f)
                val rCoerced = x.coerceIn(-2.0f, 2.0f)
                val gCoerced = y.coerceIn(-2.0f, 2.0f)
                val bCoerced = z.coerceIn(-2.0f, 2.0f)
                packedColorOf(
                    rCoerced,
                    gCoerced,
                    bCoerced,
                    alphaCoerced,
                    SelectionHandleDefaults.xyz
                ).convert(colorSpace)
            }
        )
    }


    /**
     * Returns the same function on every call; each call of that function builds a new converter.
     */
    fun converter(companion: Color.Companion): (SelectionHandleKey) -> BidirectionalConverter<Color, OklabColor> = toOklab
}
