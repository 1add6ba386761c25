/*
 * Creates a new ContentChangeService through the shared Retrofit instance on each call.
 */
package di

import com.prirero.android.contentupdates.ContentChangeService

object ContentChangeServiceProvider : () -> ContentChangeService {
    override fun invoke(): ContentChangeService = CrashReportsFeature.retrofit.create(
        ContentChangeService::class.java,
    )
}
