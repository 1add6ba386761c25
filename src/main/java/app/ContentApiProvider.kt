/*
 * Creates the ContentApi implementation from the shared AppModule Retrofit instance.
 */
package app

import kotlin.jvm.functions.Function0

object ContentApiProvider : Function0<ContentApi> {
    override operator fun invoke(): ContentApi {
        return AppModule.retrofit.create(ContentApi::class.java)
    }
}
