// Stand-in for Datadog 1.x's RUM OkHttp interceptor (com.datadog.android.rum.RumInterceptor), which
// is not served (Datadog 2.x renamed it): it passes each request on unchanged and records nothing.
package com.datadog.android.rum

import okhttp3.Interceptor
import okhttp3.Response

class RumInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
