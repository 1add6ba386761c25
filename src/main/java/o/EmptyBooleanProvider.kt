package o

/**
 * Each call builds a new Boolean state starting at false.
 */
object EmptyBooleanProvider : () -> Any? {
    override fun invoke(): Any? = Helpers.stateOf<Boolean>(false, null)
}
