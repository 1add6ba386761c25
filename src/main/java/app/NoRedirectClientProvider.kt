/*
 * Copies the shared OkHttpClient with redirects disabled, so callers receive 3xx responses
 * themselves.
 */
package app

import kotlin.jvm.functions.Function0
import okhttp3.OkHttpClient

object NoRedirectClientProvider : Function0<OkHttpClient> {
    override operator fun invoke(): OkHttpClient {
        return AppModule.okHttpClient.newBuilder().followRedirects(false).build()
    }
}
