/*
 * vectorize ignores the converter and wraps the stored SpecConfig in a ConfiguredVectorizedSpec.
 */
package o

class ElevationAdapter<T>(private val elevationAdapter: SpecConfig) :
    VectorizableSpec<T> {
    override fun <V : StreamState> vectorize(converter: BidirectionalConverter<T, V>): VectorizedSpec<V> {
        return ConfiguredVectorizedSpec<V>(elevationAdapter)
    }
}
