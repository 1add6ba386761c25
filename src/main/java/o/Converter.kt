package o

import androidx.compose.animation.core.AnimationSpec as BaseSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedFiniteAnimationSpec as FiniteVectorSpec

/**
 * Spec that builds a [FiniteVectorSpec] for values handled by a [TwoWayConverter].
 */
public interface Converter<T> : BaseSpec<T> {
    public fun <V : AnimationVector> sizeFor(converter: TwoWayConverter<T, V>): FiniteVectorSpec<V>
}
