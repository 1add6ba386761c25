/*
 * Process-wide holder. setInstance stores one instance in a companion field, and getInstance
 * returns it. getInstance throws IllegalStateException until setInstance has run, and a later
 * setInstance replaces the earlier instance.
 */
package app

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/** The app-wide holder Injection sets at start: the shared HTTP client, the app scope and the context. */
class FragmentLifecycleCallbacks(
    val client: OkHttpClient,
    val scope: CoroutineScope,
    val context: Context,
) {
    companion object {
        /**
         * Plain static field: setInstance must run before any thread calls getInstance.
         */
        private var current: FragmentLifecycleCallbacks? = null

        @JvmStatic
        fun getInstance(): FragmentLifecycleCallbacks =
            current ?: throw IllegalStateException("Injection#initInjection has not run")

        @JvmStatic
        fun setInstance(instance: FragmentLifecycleCallbacks) {
            current = instance
        }
    }
}
