package o

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Scrolls the pager to the given page in a new coroutine.
internal class ActionScopeLaunchLambda(
    private val scope: CoroutineScope,
    private val payload: PagerState,
    private val pageIndex: Int
) : () -> Unit {
    /**
     * Each call starts its own coroutine in scope and returns at once, so repeated taps can queue
     * several scrolls.
     */
    override fun invoke() {
        scope.launch {
            payload.scrollToPage(pageIndex)
        }
    }
}
