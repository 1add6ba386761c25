/*
 * Provides the OkHttp response cache, kept in an http_cache folder under the app's cache
 * directory.
 */
package app

import kotlin.jvm.functions.Function0
import okhttp3.Cache
import java.io.File

object HttpCacheProvider : Function0<Cache> {
    override operator fun invoke(): Cache {
        // 100 MiB
        return Cache(File(ApplicationHolder.app().cacheDir, "http_cache"), 104857600L)
    }
}
