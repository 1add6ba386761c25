package o

/**
 * Callback that sets the given boolean state to false on each call.
 */
class SetFalseAction(
    private val state: BooleanState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        state.set(false)
    }

}
