/*
 * Plugs OkHttp into Glide for String models: the factory builds a loader that accepts every string
 * and fetches it as an InputStream through the given client.
 */
package app

import com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher
import com.bumptech.glide.load.Options as LoadOptions
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory as LoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory as LoaderContext
import com.bumptech.glide.signature.ObjectKey as UriKey
import java.io.InputStream
import okhttp3.OkHttpClient

class OkHttpModelLoader(private val client: OkHttpClient) : ModelLoader<String, InputStream> {
    override fun buildLoadData(
        model: String,
        width: Int,
        height: Int,
        options: LoadOptions,
    ): ModelLoader.LoadData<InputStream> {
        // The cache key is the model string alone, so width, height and options do not change how
        // the fetched data is keyed.
        return ModelLoader.LoadData(
            UriKey(model),
            OkHttpStreamFetcher(client, GlideUrl(model)),
        )
    }

    override fun handles(model: String): Boolean = true

    class Factory(private val client: OkHttpClient) : LoaderFactory<String, InputStream> {
        override fun build(multiFactory: LoaderContext): ModelLoader<String, InputStream> =
            OkHttpModelLoader(client)

        /**
         * Nothing to release; the client is passed in, not created here.
         */
        override fun teardown() {}
    }
}
