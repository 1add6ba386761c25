package o

import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * The home feed's older search bar names the software keyboard controller so: its `cancel()` ends
 * the typing (hides the keyboard), as the current bar's `keyboardController?.hide()` does.
 */
typealias Cancellable = SoftwareKeyboardController

fun Cancellable.cancel() = hide()
