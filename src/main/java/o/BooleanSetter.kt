package o

/**
 * Writes the given value into the wrapped flag holder.
 */
class BooleanSetter(private val state: MutableFlagHolder<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = state.update(value)
}
