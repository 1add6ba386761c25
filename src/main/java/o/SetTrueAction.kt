package o

/**
 * Callback that sets the given boolean state to true on each call.
 */
class SetTrueAction(
    private val state: BooleanState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        state.set(true)
    }

}
