package o

/**
 * Spec that builds a [FiniteVectorSpec] for values handled by a [TwoWayConverter].
 */
public interface Converter<T> : BaseSpec<T> {
    public fun <V : AnimationVector> sizeFor(converter: TwoWayConverter<T, V>): FiniteVectorSpec<V>
}
