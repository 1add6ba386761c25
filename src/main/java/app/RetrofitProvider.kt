/*
 * Builds the shared Retrofit over AppModule's OkHttpClient, converting bodies with
 * EventRepository's converter factory.
 */
package app

import kotlin.jvm.functions.Function0
import retrofit2.Retrofit

object RetrofitProvider : Function0<Retrofit> {
    override operator fun invoke(): Retrofit {
        // Retrofit rejects a base URL that does not end in a slash.
        return Retrofit.Builder().baseUrl("https://www.company.example/")
            .client(AppModule.okHttpClient)
            .addConverterFactory(EventRepository.converterFactory)
            .build()
    }
}
