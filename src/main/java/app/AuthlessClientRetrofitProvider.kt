/*
 * Derives a Retrofit from the shared one, keeping its base URL and converters but routing calls
 * through AppModule's authlessClient.
 */
package app

import kotlin.jvm.functions.Function0
import retrofit2.Retrofit

object AuthlessClientRetrofitProvider : Function0<Retrofit> {
    override operator fun invoke(): Retrofit {
        val builder = AppModule.retrofit.newBuilder()
        return builder.client(AppModule.authlessClient).build()
    }
}
