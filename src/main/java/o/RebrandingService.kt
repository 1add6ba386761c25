/*
 * Wraps the branding lookup and the stored brand id. submit fetches on the given scope, and track
 * writes straight into the brand settings.
 */
package o

import com.prirero.android.models.result.NetworkResult
import core.BrandSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Brands the app: [submit] asks the directory for the brand's branding (a brand it doesn't know
 * fails), [track] keeps the brand the activation pages run for (an empty one clears it).
 */
class RebrandingService(private val brandSettings: BrandSettings, private val scope: CoroutineScope) {

    fun track(brand: String) {
        brandSettings.setBrandId(brand)
    }

    /** The callback is called on the main thread. */
    fun submit(brand: String, callback: CallbackHolder.ActivationCallback) {
        scope.launch {
            val result = Branding(brand).fetch()
            withContext(Dispatchers.Main) {
                // Any result other than Success reaches onError, and the callback gets no detail
                // of the failure.
                if (result is NetworkResult.Success) callback.onSuccess() else callback.onError()
            }
        }
    }
}
