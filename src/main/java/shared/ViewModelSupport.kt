package shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope

/** What view models reach for: their coroutine scope, and running an action (a function map). */
object ViewModelSupport {
    /** The scope cancelled when [viewModel] is cleared. */
    @JvmStatic
    fun scope(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

    /** Runs an action ("method" and "params") as a prirero function. */
    @JvmStatic
    fun perform(action: Map<String, Any?>) = o.ActionHandler.handle(action)
}
