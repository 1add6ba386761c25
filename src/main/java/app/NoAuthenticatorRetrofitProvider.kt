/*
 * Derives a Retrofit whose client copies the shared OkHttpClient but uses Authenticator.NONE, so
 * 401 responses reach callers without a retry.
 */
package app

import kotlin.jvm.functions.Function0
import okhttp3.Authenticator
import retrofit2.Retrofit

object NoAuthenticatorRetrofitProvider : Function0<Retrofit> {
    override operator fun invoke(): Retrofit {
        return AppModule.retrofit.newBuilder()
            .client(AppModule.okHttpClient.newBuilder().authenticator(Authenticator.NONE).build())
            .build()
    }
}
