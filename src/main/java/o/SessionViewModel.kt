/*
 * View model holding session credentials, a tracking source and observable signals.
 */
package o

import com.opentok.android.Session

class SessionViewModel(val token: String, val apiKey: String, val sessionId: String, val tracking: Tracking = CrashReportsFeature.getViewModelStore()) : ViewModel() {
    class Factory(private val token: String, private val apiKey: String, private val sessionId: String) : ViewModelProvider.Factory {
        /**
         * The factory leaves tracking at its default, and the cast to T is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>) = SessionViewModel(token, apiKey, sessionId) as T
    }
    val sessionSignal = BooleanSignal<Session>()
    /**
     * Converted to LiveData once, when the view model is built.
     */
    val items = tracking.mediaItem.toLiveData()
    val ratings = tracking.sun
    val events = EventSignal<Void>()
}
