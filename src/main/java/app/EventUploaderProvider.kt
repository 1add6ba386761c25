/*
 * Builds an EventUploader whose EventApi comes from dataRetrofit, not the shared retrofit.
 */
package app

import kotlin.jvm.functions.Function0

object EventUploaderProvider : Function0<EventUploader> {
    override operator fun invoke(): EventUploader {
        return EventUploader(AppModule.dataRetrofit.create(EventApi::class.java))
    }
}
