package o

internal interface AnimationSpecProvider<T> {
    fun <V : AnimationVector> specFor(converter: TwoWayConverter<T, V>): AnimationSpec<V>
}
