package o

import kotlinx.coroutines.delay

/** Triggers the connectivity action, then clears the state's flag two seconds later. */
class DelayedStateReset(
    private val viewModel: MenuViewModel
) {
    suspend operator fun invoke() {
        // The flag is cleared only after the delay finishes; if the coroutine is cancelled first,
        // the flag stays set.
        MenuViewModel.getConnectivity(viewModel).AudioAttributesCompatParcelizer()
        delay(2000L)

        val current = viewModel.state.write()
        MenuViewModel.setState(
            viewModel,
            `RumEventExtKt$WhenMappings`.RemoteActionCompatParcelizer(current, false, null, null, 6)
        )
    }
}
