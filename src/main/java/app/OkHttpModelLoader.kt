package app

import java.io.InputStream
import okhttp3.OkHttpClient

class OkHttpModelLoader(private val client: OkHttpClient) : ModelLoader<String, InputStream> {
    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: LoadOptions,
    ): ModelLoader.LoadData<InputStream> {
        // The cache key is built from the model string alone.
        return ModelLoader.LoadData(
            UriKey(model),
            OkHttpDataFetcher(client, model),
        )
    }

    /**
     * Every string model is accepted, whatever its scheme.
     */
    override fun handles(model: String): Boolean = true

    class Factory(private val client: OkHttpClient) : LoaderFactory<String, InputStream> {
        override fun build(multiFactory: LoaderContext): ModelLoader<String, InputStream> =
            OkHttpModelLoader(client)
    }
}
