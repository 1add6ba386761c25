package o

import com.prirero.android.ui.livestream.state.QnASorting

/**
 * State of the Q&A sorting menu: the chosen order and whether the menu is open.
 */
class SortingViewModel(
    val sortingState: BooleanState<QnASorting>,
    val menuState: BooleanState<Boolean>,
)
