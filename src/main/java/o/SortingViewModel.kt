package o

import androidx.compose.runtime.MutableState
import com.prirero.android.ui.livestream.state.QnASorting

/**
 * State of the Q&A sorting menu: the chosen order and whether the menu is open.
 */
class SortingViewModel(
    val sortingState: MutableState<QnASorting>,
    val menuState: MutableState<Boolean>,
)
