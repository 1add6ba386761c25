/*
 * Holds ordered lists of mappers, keyers, fetcher factories, decoder factories and interceptors,
 * and resolves data through them in list order. mapData passes the input through every matching
 * mapper in turn. findFetcher and findDecoder scan from a start index and also return the index of
 * the match, so a caller can resume the search just past it. The registry itself exposes read-only
 * lists. Changes go through Builder, which copies them into mutable lists and creates a new
 * registry from toImmutableList results.
 */
package o

public class ComponentRegistry private constructor(
    internal val interceptors: List<Interceptor>,
    internal val mappers: List<Pair<Mapper<*, *>, Class<*>>>,
    public val keyers: List<Pair<Keyer<*>, Class<*>>>,
    internal val fetcherFactories: List<Pair<Fetcher.Factory<*>, Class<*>>>,
    internal val decoderFactories: List<Decoder.Factory>,
) {

    public constructor() : this(
        interceptors = emptyList(),
        mappers = emptyList(),
        keyers = emptyList(),
        fetcherFactories = emptyList(),
        decoderFactories = emptyList(),
    )

    /** Runs every mapper whose type matches the current data; a null result keeps the previous data. */
    @Suppress("UNCHECKED_CAST")
    internal fun mapData(data: Any, options: Options): Any {
        // Each matching mapper receives the output of the previous one, so later mappers can match
        // a type produced earlier in the chain.
        var mappedData: Any = data
        for (index in mappers.indices) {
            val (mapper, type) = mappers[index]
            // The check uses the class of the current data, not the original input. For example,
            // if mapper 0 turns a String into a Uri, a mapper registered for Uri at index 1 then
            // runs on that Uri.
            if (type.isAssignableFrom(mappedData::class.java)) {
                val newData = (mapper as Mapper<Any, *>).map(mappedData, options)
                if (newData != null) mappedData = newData
            }
        }
        return mappedData
    }

    /** Returns the first fetcher from [startIndex] on that can handle [result], with its index. */
    @Suppress("UNCHECKED_CAST")
    internal inline fun findFetcher(
        result: Any,
        options: Options,
        eventListener: EventListener,
        startIndex: Int,
    ): Pair<Fetcher, Int>? {
        // A factory whose type matches but whose create returns null is skipped. Calling again
        // with the returned index plus one finds the next candidate.
        for (index in startIndex until fetcherFactories.size) {
            val (factory, type) = fetcherFactories[index]
            if (type.isAssignableFrom(result::class.java)) {
                val fetcher = (factory as Fetcher.Factory<Any>).create(result, options)
                if (fetcher != null) return fetcher to index
            }
        }
        return null
    }

    /** Returns the first decoder from [startIndex] on that can handle [source], with its index. */
    @Suppress("UNCHECKED_CAST")
    internal inline fun findDecoder(
        source: SourceResult,
        options: Options,
        startIndex: Int,
    ): Pair<Decoder, Int>? {
        // Decoder factories carry no type filter, so each factory is asked in order, and a null
        // from create means it declined the source.
        for (index in startIndex until decoderFactories.size) {
            val factory = decoderFactories[index]
            val decoder = factory.create(source, options)
            if (decoder != null) return decoder to index
        }
        return null
    }

    public class Builder private constructor(
        private val interceptors: MutableList<Interceptor>,
        internal val mappers: MutableList<Pair<Mapper<*, *>, Class<*>>>,
        internal val keyers: MutableList<Pair<Keyer<*>, Class<*>>>,
        public val fetcherFactories: MutableList<Pair<Fetcher.Factory<*>, Class<*>>>,
        public val decoderFactories: MutableList<Decoder.Factory>,
    ) {

        public constructor() : this(
            interceptors = mutableListOf(),
            mappers = mutableListOf(),
            keyers = mutableListOf(),
            fetcherFactories = mutableListOf(),
            decoderFactories = mutableListOf(),
        )

        /**
         * Copies every list of the given registry, so edits on this builder leave that registry
         * unchanged.
         */
        internal constructor(registry: ComponentRegistry) : this(
            interceptors = registry.interceptors.toMutableList(),
            mappers = registry.mappers.toMutableList(),
            keyers = registry.keyers.toMutableList(),
            fetcherFactories = registry.fetcherFactories.toMutableList(),
            decoderFactories = registry.decoderFactories.toMutableList(),
        )

        public fun build(): ComponentRegistry {
            return ComponentRegistry(
                interceptors = interceptors.toImmutableList(),
                mappers = mappers.toImmutableList(),
                keyers = keyers.toImmutableList(),
                fetcherFactories = fetcherFactories.toImmutableList(),
                decoderFactories = decoderFactories.toImmutableList(),
            )
        }
    }
}
