/*
 * Returns each OkHttp response unchanged. A 500–599 status triggers a connectivity probe, unless
 * the request URL contains /api/v1/info.
 */
package o

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class ServerErrorInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (chain.request().url.toString().contains("/api/v1/info")) return response
        if (response.code in 500..599) {
            AppComponents.getConnectivityMapper().probe()
        }
        return response
    }
}
