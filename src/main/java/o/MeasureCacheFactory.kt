/*
 * Builds MeasureCache instances from a max size (default 300), a step size and an eviction
 * strategy, returning a new cache for either cache kind and ignoring the request. Two factories
 * are equal when all three settings match.
 */
package o

class MeasureCacheFactory<T : Any>(
        private val maxSize: Int = 300,
        private val stepSize: Int = 0,
        private val strategy: EvictionStrategy = EvictionStrategies.getDefault()
) : Factory<T> {
    override fun createSizeOf(request: Request): SizedCache = MeasureCache(maxSize, stepSize, strategy)

    override fun createMaxSize(request: Request): MaxSizeCache = MeasureCache(maxSize, stepSize, strategy)

    override fun equals(other: Any?) = (other is MeasureCacheFactory<*>)
            && maxSize == (other as MeasureCacheFactory<*>).maxSize
            && stepSize == (other as MeasureCacheFactory<*>).stepSize
            && strategy == (other as MeasureCacheFactory<*>).strategy

    /**
     * Hashes the same three fields that equals compares, so equal factories produce the same hash.
     */
    override fun hashCode(): Int {
        var result = maxSize
        result = 31 * result + strategy.hashCode()
        result = 31 * result + stepSize
        return result
    }

}
