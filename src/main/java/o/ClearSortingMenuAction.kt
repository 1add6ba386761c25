/*
 * Closes the sorting menu by setting the view model's menuState to false.
 */
package o

internal class ClearSortingMenuAction(
    private val viewModel: SortingViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.menuState.value = false
    }

}
