/*
 * Assembles a new ContentUpdateManagerImpl on each call from eight shared CrashReportsFeature
 * dependencies, passed in constructor order: event client, key resolver, broadcast manager,
 * coroutine scope, change service, database, context provider and action tracker.
 */
package di

import com.prirero.android.contentupdates.ContentUpdateManagerImpl

object ContentUpdateManagerProvider : () -> ContentUpdateManagerImpl {
    override fun invoke(): ContentUpdateManagerImpl = ContentUpdateManagerImpl(
        CrashReportsFeature.eventApiClient,
        CrashReportsFeature.keyResolver,
        CrashReportsFeature.broadcastManager,
        CrashReportsFeature.coroutineScope,
        CrashReportsFeature.contentChangeService,
        CrashReportsFeature.prireRoDB,
        CrashReportsFeature.contextProvider,
        CrashReportsFeature.userActionTracker,
    )
}
