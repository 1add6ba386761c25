/*
 * Creates the LogAttributesApi implementation from the shared AppModule Retrofit instance.
 */
package app

import kotlin.jvm.functions.Function0

object LogAttributesApiProvider : Function0<LogAttributesApi> {
    override operator fun invoke(): LogAttributesApi {
        return AppModule.retrofit.create(LogAttributesApi::class.java)
    }
}
