/*
 * Declares a host-lookup contract and nests a Glide model loader that lets URL models reuse the
 * loader registered for GlideUrl. The factory gets that GlideUrl loader from
 * MultiModelLoaderFactory, and UrlLoader wraps each URL in a GlideUrl. Sizing, options and
 * fetching are all left to the wrapped loader.
 */
package o

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException

interface HostResolver {
    /**
     * The nullable return lets an implementation report a failed lookup by returning null as well
     * as by throwing.
     */
    @Throws(UnknownHostException::class)
    fun lookup(host: String): InetAddress?

    /**
     * Loads a [URL] by converting it to a [GlideUrl] and handing it to a loader for [GlideUrl] models.
     */
    class UrlLoader(loader: ModelLoader<GlideUrl, InputStream>) : ModelLoader<URL, InputStream> {
        private val loader: ModelLoader<GlideUrl, InputStream>

        init {
            this.loader = loader
        }

        /**
         * Transforms the [URL] to a [GlideUrl].
         */
        override fun buildLoadData(
            model: URL,
            width: Int,
            height: Int,
            options: Options,
        ): ModelLoader.LoadData<InputStream>? {
            // Returns whatever the wrapped loader returns, including null when it cannot load this
            // GlideUrl.
            return loader.buildLoadData(GlideUrl(model), width, height, options)
        }

        // Accepts every URL, so only the wrapped loader's buildLoadData result decides whether a
        // load can happen.
        override fun handles(model: URL): Boolean {
            return true
        }

        class Factory : ModelLoaderFactory<URL, InputStream> {
            override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<URL, InputStream> {
                // Glide's registry calls this to build the loader, which is why the
                // GlideUrl-to-InputStream loader is looked up here and not passed in directly.
                return UrlLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java))
            }

            override fun teardown() {
                // Nothing to release.
            }
        }
    }
}
