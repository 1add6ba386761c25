/*
 * Builds the Coil ImageLoader: a disk cache supplied through AppModule, an animated-image decoder
 * chosen by API level, and network loading through the shared OkHttpClient.
 */
package app

import android.os.Build
import coil.ComponentRegistry
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import okhttp3.Call
import kotlin.jvm.functions.Function0

object ServiceProvider : Function0<ImageLoader> {
    override operator fun invoke(): ImageLoader {
        val serviceAwareBuilder = ImageLoader.Builder(ApplicationHolder.app())
        // Passed as a lambda, so getGlideModule is not called while this loader is being built.
        serviceAwareBuilder.diskCache { AppModule.getGlideModule() }
        val listBuilder = ComponentRegistry.Builder()
        listBuilder.add(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ImageDecoderDecoder.Factory()
            } else {
                GifDecoder.Factory()
            }
        )
        serviceAwareBuilder.components(listBuilder.build())
        // The shared client is read from AppModule here, not deferred.
        serviceAwareBuilder.callFactory(AppModule.okHttpClient as Call.Factory)
        return serviceAwareBuilder.build()
    }
}
