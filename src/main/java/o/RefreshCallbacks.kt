/*
 * Adapts three lambdas to ToggleActionListener, forwarding each toggle, confirm or cancel event
 * unchanged to its matching callback.
 */
package o

class RefreshCallbacks(
    private var toggleCallback: (isChecked: Boolean) -> Unit,
    private var confirmCallback: () -> Unit,
    private var cancelCallback: () -> Unit
) : ToggleActionListener {

    override fun onToggled(isChecked: Boolean) = toggleCallback(isChecked)

    override fun onConfirmed() = confirmCallback()

    override fun onCancelled() = cancelCallback()
}
