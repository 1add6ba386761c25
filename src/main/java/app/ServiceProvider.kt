package app

import android.os.Build
import okhttp3.Call
import kotlin.jvm.functions.Function0

/**
 * Builds the service each time it is invoked; callers that need one shared instance must cache the
 * result themselves.
 */
object ServiceProvider : Function0<Any> {
    override operator fun invoke(): Any {
        val serviceAwareBuilder = Service.Builder(ApplicationHolder.app())
        serviceAwareBuilder.lazyResource = lazy(LazyResourceProvider)
        val listBuilder = Registry.ListBuilder()
        listBuilder.items.add(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                FragmentDetachListener.Factory()
            } else {
                FragmentStopListener.Factory()
            }
        )
        serviceAwareBuilder.detachListeners = listBuilder.build()
        // Wrapped with lazyOf, so the shared client is read from AppModule here, not deferred.
        serviceAwareBuilder.clientLazy = lazyOf<Call.Factory>(AppModule.okHttpClient)
        return serviceAwareBuilder.build()
    }
}
