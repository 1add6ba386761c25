/*
 * Selects descending time sorting on the view model, then closes the menu by setting the shared
 * menu-open state to false.
 */
package o

import androidx.compose.runtime.MutableState
import com.prirero.android.ui.livestream.state.QnASorting

class SortTimeDescendingAction(
    private val viewModel: SortingViewModel,
    private val menuOpen: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        viewModel.sortingState.value = QnASorting.TimeDescending
        menuOpen.value = false
    }

}
