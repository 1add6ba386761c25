// Stand-in for Datadog 1.x's tracing OkHttp interceptor (com.datadog.android.tracing.TracingInterceptor),
// which is not served (Datadog 2.x renamed it): it passes each request on unchanged and adds no trace headers.
package com.datadog.android.tracing

import okhttp3.Interceptor
import okhttp3.Response

class TracingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
