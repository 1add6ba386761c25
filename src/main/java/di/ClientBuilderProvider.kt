/*
 * Builds a new ClientBuilderApi from the shared Retrofit instance on each call.
 */
package di

object ClientBuilderProvider : () -> ClientBuilderApi {
    override fun invoke(): ClientBuilderApi = CrashReportsFeature.retrofit.create(
        ClientBuilderApi::class.java,
    )
}
