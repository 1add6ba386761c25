/*
 * Builds a vector animation spec for values of T, given the converter that defines their vector
 * form.
 */
package o

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter

internal interface AnimationSpecProvider<T> {
    fun <V : AnimationVector> specFor(converter: TwoWayConverter<T, V>): AnimationSpec<V>
}
