/*
 * Builds the main OkHttpClient: monitoring hooks, cookies, request and response interceptors,
 * authentication, redirect rules and the HTTP cache.
 */
package app

import com.datadog.android.DatadogEventListener
import com.datadog.android.rum.RumInterceptor
import com.datadog.android.tracing.TracingInterceptor
import kotlin.jvm.functions.Function0
import okhttp3.OkHttpClient

object OkHttpClientProvider : Function0<OkHttpClient> {
    override operator fun invoke(): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(RumInterceptor())
            .addNetworkInterceptor(TracingInterceptor())
            .eventListenerFactory(DatadogEventListener.Factory())
        // Application interceptors run in the order added, so RumInterceptor precedes
        // RequestInterceptor and ResponseInterceptor; with SSL redirects off, only same-scheme
        // redirects are followed.
        return builder.cookieJar(AppModule.cookieJar)
            .addInterceptor(RequestInterceptor())
            .addInterceptor(ResponseInterceptor())
            .authenticator(AppAuthenticator())
            .followSslRedirects(false)
            .followRedirects(true)
            .cache(AppModule.httpCache)
            .build()
    }
}
