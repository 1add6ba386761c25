package o

/**
 * A decoder that converts the source into a [DecodedImage].
 */
interface SourceDecoder {

    suspend fun decode(): DecodedImage

    /**
     * A factory class that creates decoders that handle a given source.
     */
    fun interface Factory {

        /**
         * Create a new instance of a [SourceDecoder] that handles the given [source].
         */
        fun create(source: coil.fetch.SourceResult, appLock: coil.request.Options): SourceDecoder?
    }
}
